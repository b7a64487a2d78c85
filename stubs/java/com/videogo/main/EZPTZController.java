package com.videogo.main;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

/**
 * Stand-in for the EZVIZ SDK's pan/tilt control of one camera: START turns the camera in a
 * direction (0 up, 1 down, 2 left, 3 right) until STOP. Answers whether the camera, on line, took
 * the command.
 */
public class EZPTZController {

    private final String deviceSerial;

    public EZPTZController(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
    }

    public boolean ptzControl(int direction, String action, int speed, int channel) {
        EZOpenSDK.Camera camera = EZOpenSDK.getInstance().findCamera(deviceSerial);
        if (camera == null || direction < 0 || direction > 3) {
            return false;
        }
        camera.turn(direction, EZConstants.EZPTZAction.EZPTZActionSTART.getAction().equals(action));
        return true;
    }
}
