package com.dalrotor.happiness2.basic.utils;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;

/**
 * Tells the health meters apart by their Bluetooth names: "rbp" blood pressure meters, "telronia"
 * ECG meters (also sold as "yicheng").
 */
public class BluetoothUtils {

    private BluetoothUtils() {
    }

    /** A device name in the form the checks compare: trimmed, lower case ("" for none). */
    public static String exChange(String name) {
        // Locale.ROOT keeps lower-casing independent of the device language. Null becomes "", so
        // every isOK_ check is false for a device with no name.
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    /** Whether the device speaks Bluetooth LE only. */
    public static boolean isBLEDevice(BluetoothDevice device) {
        // Dual-mode devices (DEVICE_TYPE_DUAL) give false.
        return device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
    }

    /** Whether the device name fits the filter a screen asks for ("rbp", "telronia", "yicheng"). */
    public static boolean isOK(String deviceName, String filter) {
        if (filter == null) {
            return false;
        }
        // The filter must match exactly and in lower case. The name only needs the prefix, e.g. "
        // RBP-01" passes "rbp".
        switch (filter) {
            case "rbp":
                return isOK_RBP(deviceName);
            case "telronia":
                return isOK_TelroNia(deviceName);
            case "yicheng":
                return isOK_yicheng(deviceName);
            default:
                return false;
        }
    }

    public static boolean isOK_RBP(String deviceName) {
        return exChange(deviceName).startsWith("rbp");
    }

    public static boolean isOK_TelroNia(String deviceName) {
        return exChange(deviceName).startsWith("telronia");
    }

    public static boolean isOK_yicheng(String deviceName) {
        return exChange(deviceName).startsWith("yicheng");
    }
}
