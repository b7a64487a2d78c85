/*
 * Callback for signalling that a spinner interaction has finished.
 */
package com.dalrotor.happiness2.home.call.listener;

public interface OnSpinnerClickListener {

    /**
     * 完成点击处理
     */
    void OnFinished();
}
