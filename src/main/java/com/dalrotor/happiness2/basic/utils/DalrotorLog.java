package com.dalrotor.happiness2.basic.utils;

import android.util.Log;

import com.dalrotor.happiness2.basic.base.AppContext;

/**
 * App log: debug and info lines are written only while AppContext.IS_DEBUG is on; errors always.
 */
public class DalrotorLog {

    /**
     * String.valueOf logs a null message as "null" instead of passing null to Log.
     */
    public static void log_d(String tag, String msg) {
        if (AppContext.IS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log_i(String tag, String msg) {
        if (AppContext.IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Errors skip the IS_DEBUG check, so they are written in every build.
     */
    public static void log_e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log_e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
