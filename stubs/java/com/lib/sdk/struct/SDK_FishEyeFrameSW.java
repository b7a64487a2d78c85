package com.lib.sdk.struct;

/**
 * Stand-in for the fish-eye description of a lens corrected in software: lens type (1, 2: 360
 * degrees, 3: 180 degrees), the image circle's centre and radius, and the image size.
 */
public class SDK_FishEyeFrameSW extends SDK_FishEyeFrame {
    public byte st_0_version;
    public byte st_1_lensType;
    public short st_2_centerOffsetX;
    public short st_3_centerOffsetY;
    public short st_4_radius;
    public short st_5_imageWidth;
    public short st_6_imageHeight;
    public byte st_7_viewAngle;
    public byte st_8_viewMode;
}
