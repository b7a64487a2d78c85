package com.lib.cloud;

import com.lib.FunSDK;

/**
 * Stand-in for the camera SDK's search of recordings kept in the maker's cloud, which can't be
 * had: the search answers FunSDK.CLOUD_SEARCH with FunSDK.ERROR_NO_CLOUD.
 */
public class CloudDirectory {

    public static int SearchMediaByTime(int userId, String devSn, int channel, String fileType,
                                        int startTime, int endTime, int seq) {
        return FunSDK.searchCloud(userId, devSn, seq);
    }
}
