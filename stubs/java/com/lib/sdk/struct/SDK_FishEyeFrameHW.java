package com.lib.sdk.struct;

/**
 * Stand-in for the fish-eye description of a lens corrected by the camera itself: its scene code.
 */
public class SDK_FishEyeFrameHW extends SDK_FishEyeFrame {
    public byte st_0_secene;
}
