/*
 * Callback that receives messages forwarded by the shared UI handler.
 */
package com.dalrotor.happiness2.home.health;

import android.os.Message;

public interface IHandler {
    void handleMessage(Message msg);
}
