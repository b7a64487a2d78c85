package com.lib.sdk.bean.cloudmedia;

/**
 * Stand-in for one recording kept in the camera maker's cloud: where it starts in its day and how
 * long it runs, both in seconds.
 */
public class CloudMediaFileInfoBean {

    private final long startTimes;
    private final long fileTimeLong;

    CloudMediaFileInfoBean(long startTimes, long fileTimeLong) {
        this.startTimes = startTimes;
        this.fileTimeLong = fileTimeLong;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public long getFileTimeLong() {
        return fileTimeLong;
    }

    @Override
    public String toString() {
        return "start=" + startTimes + "s length=" + fileTimeLong + "s";
    }
}
