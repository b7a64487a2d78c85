package com.manager.db;

import com.lib.FunSDK;

/**
 * What to look for among the files a device recorded: a channel, a file kind (0 all) and a time
 * span, as year, month, day, hour, minute, second.
 */
public class SearchFileInfo {

    /** The search as the SDK takes it (a struct, see com.basic.G). */
    public static class RecordFileInfo {
        public int st_0_channel;
        public int st_1_fileType;
        public int st_2_startTime;
        public int st_3_endTime;
    }

    private final int channel;
    private final int fileType;
    private final int[] startTime;
    private final int[] endTime;

    public SearchFileInfo(int channel, int fileType, int[] startTime, int[] endTime) {
        this.channel = channel;
        this.fileType = fileType;
        // The arrays are kept as given, not copied; changing them later changes the search.
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public RecordFileInfo getRecordFileInfo() {
        RecordFileInfo info = new RecordFileInfo();
        info.st_0_channel = channel;
        info.st_1_fileType = fileType;
        // Each year-to-second array becomes the SDK's single int time when the struct is built.
        info.st_2_startTime = FunSDK.ToTimeType(startTime);
        info.st_3_endTime = FunSDK.ToTimeType(endTime);
        return info;
    }
}
