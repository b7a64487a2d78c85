package com.dalrotor.happiness2.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrotor.happiness2.basic.base.BaseApplication;

/**
 * Small string settings shared between screens, in the "config" preferences.
 */
public class SPUtils {

    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void SetConfigString(String key, String value) {
        // apply() writes to disk in the background, but GetConfigString sees the value at once. A
        // null value removes the key.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public static String GetConfigString(String key) {
        // An absent key gives "", never null.
        return preferences().getString(key, "");
    }
}
