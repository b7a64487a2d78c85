/*
 * Keeps one shared helper that picks a log directory when it is built and passes that directory,
 * with the current process id, to a worker object that start creates and stop releases.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

// 捕获日志工具
public class LogcatHelper {

	private static LogcatHelper instance = null;
	private e dumper = null;
	private int pid;

	private static String logDir = null;

	/**
	 * 初始化logDir目录
	 * 
	 * @param context
	 */
	private LogcatHelper(Context context) {
		init(context);
		pid = android.os.Process.myPid();
	}

	public static LogcatHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatHelper(context);
		}
		return instance;
	}

	public void init(Context context) {

		// 如果SD卡正常
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// External storage is used only when it is mounted; otherwise the directory goes under
			// the app's private files folder.
			logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "LogStore";
		} else {
			logDir = context.getFilesDir().getAbsolutePath() + File.separator
					+ "miniGPS";
		}
		// 定义存储日志的目录
		File file = new File(logDir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public void start() {
		if (dumper == null)
			dumper = new e(this, String.valueOf(pid), logDir);
		dumper.start();
	}

	public void stop() {
		if (dumper != null) {
			dumper.a();
			// Cleared so that the next start builds a new worker rather than reusing the stopped
			// one.
			dumper = null;
		}
	}

}
