package com.lib.sdk.struct;

/**
 * Stand-in for the camera SDK's record of one file stored on a device (struct, see com.basic.G):
 * channel, size in KB, name, start and end time (seconds, as FunSDK.ToTimeType gives them).
 */
public class H264_DVR_FILE_DATA {
    public int st_0_ch;
    public int st_1_size;
    public byte[] st_2_fileName = new byte[108];
    public int st_3_beginTime;
    public int st_4_endTime;
}
