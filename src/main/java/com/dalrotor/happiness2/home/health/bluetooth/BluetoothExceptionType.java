package com.dalrotor.happiness2.home.health.bluetooth;

/**
 * Why the phone's Bluetooth could not be used.
 */
public enum BluetoothExceptionType {
    /** the phone has no Bluetooth adapter */
    TYPE_NO_AVAILABLE_BT,
    /** Bluetooth is off and could not be switched on */
    TYPE_BT_ENABLED_FAILED
}
