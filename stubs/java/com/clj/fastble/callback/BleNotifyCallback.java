// Stand-in for FastBle (com.clj.fastble, not served): written from the app's calls, over Android's own BLE classes.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** What a subscription to a characteristic reports, on the main thread. */
public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** the characteristic's new value */
    public abstract void onCharacteristicChanged(byte[] data);
}
