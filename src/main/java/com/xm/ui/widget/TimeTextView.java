/*
 * Shows a time value that the view advances by itself. startTimer creates a single-thread
 * scheduled executor that runs the inner Timer once per PERIOD; each run bumps mDevSysTime on that
 * background thread and posts a UI-thread runnable that shows it either as a date-time string or
 * through TimeUtils.formatTimes. setDevSysTime seeds the value, startTimer replaces any running
 * executor, and stopTimer, detaching or becoming non-visible shut it down.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @function 显示时间UI控件
 */
public class TimeTextView extends TextView {

	private long mDevSysTime = System.currentTimeMillis();
	private ScheduledExecutorService mService;
	private Timer mTimer;
	public final static int PERIOD = 1000;
	private int mShowTimeFormat = SHOW_DATE;
	public final static int SHOW_DATE = 0;
	public final static int SHOW_TIMES = 1;

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	public void setShowTimeFormat(int format) {
		mShowTimeFormat = format;
	}

	public long getDevSysTime() {
		return mDevSysTime;
	}

	public void setDevSysTime(long devTime) {
		synchronized (this) {
			mDevSysTime = devTime;
		}
	}

	public void startTimer() {
		synchronized (this) {
			// The old executor is shut down before a new one is made, so at most one ticker runs;
			// shutdown stops further periodic runs but lets a run already in progress finish.
			if (null != mTimer && null != mService) {
				mService.shutdown();
				mService = null;
				mTimer = null;
			}
			mTimer = new Timer();
			mService = Executors.newScheduledThreadPool(1);
			// The first tick comes one PERIOD after starting, so the text is not updated until
			// then.
			mService.scheduleAtFixedRate(mTimer, PERIOD, PERIOD,
					TimeUnit.MILLISECONDS);
		}
	}

	public void stopTimer() {
		synchronized (this) {
			if (null != mTimer && null != mService) {
				mService.shutdown();
				mService = null;
				mTimer = null;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int v) {
		super.onVisibilityChanged(changedView, v);
		if (v != View.VISIBLE) {
			// Stop timer thread
			stopTimer();

			// Reset system time value
			mDevSysTime = System.currentTimeMillis();
		}
	}

	class Timer implements Runnable {

		@Override
		public void run() {
			synchronized (this) 
			{
				if (mShowTimeFormat == SHOW_DATE) {
					// In date mode the value is milliseconds, so each one-second tick adds 1000.
					mDevSysTime += 1000;
				} else if (mShowTimeFormat == SHOW_TIMES) {
					// In times mode the value counts ticks, so it goes from 59 to 60 after one
					// second and is cast to int when it is formatted.
					mDevSysTime += 1;
				}
				// setText must run on the UI thread, so the formatting is posted; the posted
				// runnable reads mDevSysTime when it runs, not when it was posted.
				post(new Runnable() {

					@Override
					public void run() {
						if (mShowTimeFormat == SHOW_DATE) {
							final SimpleDateFormat dataFmt = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							setText(dataFmt.format(new Date(mDevSysTime)));
						} else if (mShowTimeFormat == SHOW_TIMES) {
							setText(TimeUtils.formatTimes((int)mDevSysTime));
						}
					}
				});
			}
		}
	}
}
