/*
 * Static logging wrapper that forwards messages to android.util.Log under one fixed tag, but only
 * while the shared debug flag is on.
 */
package com.dalledor.qpos.sdk.unionpay.utils;

import android.util.Log;

public class Logger {
	
	public static final String TAG = "掌芯宝-蓝牙SDK";

	/**
	 * This is off by default, so nothing is logged until setDebug(true) is called, and the flag
	 * applies to every caller.
	 */
	private static boolean sDebug = false;
	
	public static void setDebug(boolean isDebug) {
		sDebug = isDebug;
	}
	
	public static void v(String msg) {
		if (sDebug) {
			Log.v(TAG, msg);
		}
	}
	
	public static void d(String msg) {
		if (sDebug) {
			Log.d(TAG, msg);
		}
	}
	
	public static void i(String msg) {
		if (sDebug) {
			Log.i(TAG, msg);
		}
	}
	
	public static void w(String msg) {
		if (sDebug) {
			Log.w(TAG, msg);
		}
	}
	
	public static void e(String msg) {
		if (sDebug) {
			Log.e(TAG, msg);
		}
	}

}
