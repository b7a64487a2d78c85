/*
 * Callback that receives one selected-state flag per spinner entry on confirm.
 */
package com.dalrotor.happiness2.home.call.listener;

import java.util.ArrayList;

public interface OnSpinnerConfirmClickListener {

    /**
     * 确认点击处理: 传入各项的选中状态
     */
    void OnConfirmed(ArrayList<Boolean> selectedStates);
}
