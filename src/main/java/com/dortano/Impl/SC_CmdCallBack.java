package com.dortano.Impl;

/**
 * Receives the meter's answer to a command: 1 done, 0 refused.
 */
public interface SC_CmdCallBack {
    /**
     * result is 1 when the meter carried out the command, otherwise 0.
     */
    void onCmdFeedback(int result);
}
