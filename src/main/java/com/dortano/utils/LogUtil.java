package com.dortano.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        // Debug level, under the caller's tag.
        Log.d(tag, message);
    }
}
