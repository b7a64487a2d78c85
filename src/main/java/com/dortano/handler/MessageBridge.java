package com.dortano.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * Carries the SDK's events from its parsers, timers and links to the registered handler
 * ({@link SN_MainHandler}): a byte array under "msgbuf", any other argument under "msgarg".
 * Events sent before a handler is registered are dropped.
 */
public class MessageBridge {

    /**
     * volatile, so a handler registered on one thread is seen by senders on other threads.
     */
    private static volatile Handler handler;

    public static void register(Handler target) {
        handler = target;
    }

    public static void send(int what) {
        send(what, null);
    }

    public static void send(int what, Object arg) {
        Handler target = handler;
        if (target == null) {
            return;
        }
        Message message = target.obtainMessage(what);
        Bundle bundle = new Bundle();
        // Byte arrays and boxed numbers get typed entries, and any other Serializable goes under
        // msgarg. An argument of another type is left out, but the message is still sent.
        if (arg instanceof byte[]) {
            bundle.putByteArray("msgbuf", (byte[]) arg);
        } else if (arg instanceof Integer) {
            bundle.putInt("msgarg", (Integer) arg);
        } else if (arg instanceof Byte) {
            bundle.putByte("msgarg", (Byte) arg);
        } else if (arg instanceof Serializable) {
            bundle.putSerializable("msgarg", (Serializable) arg);
        }
        message.setData(bundle);
        target.sendMessage(message);
    }
}
