package com.dalrotor.happiness2.home.health.bluetooth;

/**
 * A problem with the phone's Bluetooth, reported to a connector's exception listener.
 */
public class BluetoothException extends Exception {

    private final BluetoothExceptionType type;

    public BluetoothException(BluetoothExceptionType type) {
        // The message is the type's name, for example "TYPE_NO_AVAILABLE_BT".
        super(type.name());
        this.type = type;
    }

    public BluetoothExceptionType getType() {
        return type;
    }
}
