package com.ezviz.stream;

import android.util.Log;

/**
 * Stand-in for the log helper of the EZVIZ stream SDK (not served): writes to the platform log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
