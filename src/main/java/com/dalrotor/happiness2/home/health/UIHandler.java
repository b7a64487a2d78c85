package com.dalrotor.happiness2.home.health;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the given looper that hands each message to the one callback set last.
 */
public class UIHandler extends Handler {

    private IHandler handler;

    public UIHandler(Looper looper) {
        super(looper);
    }

    public void setHandler(IHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive before a callback is set, or after it is set to null, are dropped.
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
