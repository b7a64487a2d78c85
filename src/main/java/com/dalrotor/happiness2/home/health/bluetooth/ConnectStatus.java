package com.dalrotor.happiness2.home.health.bluetooth;

/**
 * Where a Bluetooth meter's connection stands, from scanning to ready to measure.
 */
public enum ConnectStatus {
    /**
     * Listed from scanning to ready to measure, then the states that end a connection.
     */
    STATUS_SCANNING,
    STATUS_PAIRING,
    STATUS_PAIRED,
    STATUS_CONNECTED,
    STATUS_MEASURE_PREPARED,
    STATUS_DEVICE_OFF,
    STATUS_CONNECT_FAILED,
    STATUS_CONNECT_ERROR
}
