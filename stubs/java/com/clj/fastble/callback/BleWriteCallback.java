// Stand-in for FastBle (com.clj.fastble, not served): written from the app's calls, over Android's own BLE classes.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

/** What a write reports, on the main thread. */
public abstract class BleWriteCallback {
    /** packet current of total was written; justWrite is that packet */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
