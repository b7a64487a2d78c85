package com.dalrotor.happiness2.basic.views.loading;

import android.app.ProgressDialog;

/**
 * A screen that can show and hide a modal wait dialog.
 */
public interface DialogControl {

    ProgressDialog showWaitDialog();

    /**
     * resid is a string resource for the message.
     */
    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String message);

    void hideWaitDialog();
}
