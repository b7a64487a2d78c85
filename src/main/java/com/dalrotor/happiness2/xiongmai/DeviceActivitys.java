package com.dalrotor.happiness2.xiongmai;

import android.content.Context;
import android.content.Intent;

import com.lib.funsdk.support.models.FunDevice;

/**
 * Opens the screen for a camera-SDK device: the live view of its camera.
 */
public class DeviceActivitys {

    public static final String EXTRA_DEV_SN = "FUN_DEVICE_SN";
    public static final String EXTRA_OLDMAN_NAME = "oldman_name";

    /**
     * Only the serial and the oldman name go along; the camera screen titles itself with the name,
     * or with the serial when the name is null.
     */
    public static void startDeviceActivity(Context context, FunDevice funDevice) {
        Intent intent = new Intent(context, DeviceCameraActivity.class);
        intent.putExtra(EXTRA_DEV_SN, funDevice.getDevSn());
        intent.putExtra(EXTRA_OLDMAN_NAME, funDevice.getOldmanName());
        context.startActivity(intent);
    }
}
