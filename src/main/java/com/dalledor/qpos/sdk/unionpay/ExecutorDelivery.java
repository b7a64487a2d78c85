/*
 * Moves listener callbacks onto the thread of a given Handler. Each post method wraps one listener
 * call in a Runnable and queues it through an Executor that calls handler.post.
 * BluetoothController builds this with a main-looper Handler, so its socket threads never call
 * listeners directly.
 */
package com.dalledor.qpos.sdk.unionpay;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery {

    private Executor mResponsePoster;

    public ExecutorDelivery(final Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * The array is passed on as it is, so the caller must not reuse or change it after posting.
     */
    public void postResponse(final ResponseListener listener, final byte[] bytes) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(bytes);
            }
        });
    }

    public void postConnectStateChanged(final BluetoothListener listener, final BluetoothDevice device, final int connectState) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onConnectStateChanged(device, connectState);
            }
        });
    }

    public void postError(final BluetoothListener listener, final int errorType) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorType);
            }
        });
    }
}
