package com.lib.sdk.struct;

/**
 * Stand-in for the description of a wide lens whose distortion is corrected: the camera kind.
 */
public class SDK_FishEyeFrameCM extends SDK_FishEyeFrame {
    public byte st_0_camera;
}
