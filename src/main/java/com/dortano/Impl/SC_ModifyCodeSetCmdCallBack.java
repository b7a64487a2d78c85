package com.dortano.Impl;

/**
 * Receives the correction code the meter now uses.
 */
public interface SC_ModifyCodeSetCmdCallBack {
    /**
     * code is the value the meter confirms after the change.
     */
    void onModifyCodeCmdFeedback(byte code);
}
