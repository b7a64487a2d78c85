package com.dortano.Impl;

import java.util.Date;

/**
 * Receives the time the meter now keeps.
 */
public interface SC_TimeSetCmdCallBack {
    /**
     * date is the time the meter reports after being set.
     */
    void onTimeSetCmdFeedback(Date date);
}
