package com.manager.device.fisheye;

/**
 * The kinds of picture a device's lens gives, each shown by its own renderer: plain video, a
 * wide-angle picture whose distortion is corrected, 180 or 360 degree panoramas corrected by the
 * app (GENERAL_*) or by the camera (FISHEYE_*); UNSTEED while the kind is not known yet.
 */
public enum FishEyeVidType {
    /**
     * Holds until the device's kind is known.
     */
    UNSTEED,
    GENERAL_VIDEO,
    GENERAL_DISTORTION,
    GENERAL_180VR,
    GENERAL_360VR,
    FISHEYE_180VR,
    FISHEYE_360VR
}
