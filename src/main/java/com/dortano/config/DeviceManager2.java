package com.dortano.config;

import android.bluetooth.BluetoothDevice;

/**
 * The meter chosen to connect to, and whether it is reached over Bluetooth LE.
 */
public class DeviceManager2 {

    private static BluetoothDevice currentDevice;
    private static boolean bleDevice;

    /** Chooses the device; the connect itself follows on the handler. */
    public static void connect(BluetoothDevice device, int rssi, boolean isBleDevice) {
        // Only records the choice. Nothing connects here.
        currentDevice = device;
        bleDevice = isBleDevice;
    }

    /**
     * Null until connect is first called.
     */
    public static BluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    public static boolean isBleDevice() {
        return bleDevice;
    }
}
