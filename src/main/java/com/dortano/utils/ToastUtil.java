package com.dortano.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time.
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String text) {
        // The former toast is replaced, not cancelled. cancel() hides only the latest.
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
