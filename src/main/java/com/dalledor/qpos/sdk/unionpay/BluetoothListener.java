/*
 * Callbacks from BluetoothController: adapter, discovery and bond events come from its receiver,
 * while connect-state changes and error codes are posted to the main thread.
 */
package com.dalledor.qpos.sdk.unionpay;

import android.bluetooth.BluetoothDevice;

public interface BluetoothListener {

    void onStateChanged(int bluetoothState);

    void onDeviceFound(BluetoothDevice device, short rssi);

    void onDiscoveryStarted();

    void onDiscoveryFinished();

    void onBondStateChanged(BluetoothDevice device, int bondState);

    void onConnectStateChanged(BluetoothDevice device, int connectState);

    void onError(int errorType);
}
