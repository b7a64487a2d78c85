package com.dortano.Impl;

/**
 * Tells how a connect request ended: 0x10 connected, 0x11 failed.
 */
public interface SC_BlueToothCallBack {
    /**
     * Called once per connect request, with 0x10 or 0x11.
     */
    void onConnectFeedBack(int result);
}
