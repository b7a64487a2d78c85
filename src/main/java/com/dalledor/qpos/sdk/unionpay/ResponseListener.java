/*
 * Receives each complete response packet that BluetoothController reads, delivered on the main
 * thread.
 */
package com.dalledor.qpos.sdk.unionpay;

public interface ResponseListener {

    void onResponse(byte[] result);

}
