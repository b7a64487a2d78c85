package com.lib;

import android.os.Message;

/**
 * Stand-in for the camera SDK's result receiver: results come as messages to the user that
 * registered with FunSDK.RegUser.
 */
public interface IFunSDKResult {

    int OnFunSDKResult(Message msg, MsgContent ex);
}
