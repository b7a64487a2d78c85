package com.dalrotor.happiness2.basic.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Application base: keeps the application context and shows toasts from anywhere.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, and every toast helper uses it, so none of them may run before the
        // application's onCreate.
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * showToast always shows the short toast.
     */
    public static void showToast(String message) {
        showToastShort(message);
    }

    public static void showToast(int resId) {
        showToastShort(resId);
    }

    public static void showToastShort(String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
