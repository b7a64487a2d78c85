package com.videogo.openapi;

/**
 * Stand-in for the EZVIZ SDK's player of one camera channel, here for its talk-back: talk-back
 * turns on when the camera is on line (answers whether it did) and off again.
 */
public class EZPlayer {

    private final String deviceSerial;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
    }

    public boolean startVoiceTalk() {
        EZOpenSDK.Camera camera = EZOpenSDK.getInstance().findCamera(deviceSerial);
        if (camera == null) {
            return false;
        }
        camera.talking = true;
        return true;
    }

    public boolean stopVoiceTalk() {
        EZOpenSDK.Camera camera = EZOpenSDK.getInstance().findCamera(deviceSerial);
        if (camera == null) {
            return false;
        }
        camera.talking = false;
        return true;
    }
}
