package com.manager.device;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK layer's device settings. It knows the devices whose picture is shown as the camera
 * sends it, without correcting their lens (isDontDewarpDevice); a device's configuration requests
 * report to an OnDevManagerListener.
 */
public class DeviceManager {

    private static DeviceManager instance;

    /**
     * Holds only devices marked; a device never marked reads as false from isDontDewarpDevice.
     */
    private final Set<String> dontDewarpDevices = new HashSet<>();

    /** Hears how a device configuration request ended. */
    public interface OnDevManagerListener {
        void onSuccess(String devId, int operationType, Object result);

        void onFailed(String devId, int msgId, String jsonName, int errorId);
    }

    private DeviceManager() {
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Marking twice, or unmarking a device not marked, changes nothing.
     */
    public synchronized void setDontDewarpDevice(String devId, boolean dontDewarp) {
        if (dontDewarp) {
            dontDewarpDevices.add(devId);
        } else {
            dontDewarpDevices.remove(devId);
        }
    }

    public synchronized boolean isDontDewarpDevice(String devId) {
        return dontDewarpDevices.contains(devId);
    }
}
