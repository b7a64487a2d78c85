package com.dalrotor.happiness2.home.health.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls on a remote device, made through reflection on the device's class as the
 * connectors pass it.
 */
public class ClsUtils {

    private ClsUtils() {
    }

    /** Starts bonding with the device; true when the request was accepted. */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        // getMethod finds public methods only, and throws NoSuchMethodException when the class has
        // none by this name.
        Method createBond = btClass.getMethod("createBond");
        // The Boolean the call returns is unboxed for the caller.
        return (Boolean) createBond.invoke(device);
    }

    /** Confirms an incoming pairing request for the device. */
    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device) throws Exception {
        Method confirm = btClass.getMethod("setPairingConfirmation", boolean.class);
        return (Boolean) confirm.invoke(device, true);
    }

    /** Answers the device's pairing request with a PIN such as "1234". */
    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        // The PIN's bytes, in the platform default charset, are passed as the one byte[] argument.
        return (Boolean) setPin.invoke(device, new Object[]{pin.getBytes()});
    }
}
