package com.dalrotor.happiness2.home.QRService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The spoken reminder of an order's shortest service time: an alarm set some time ahead which,
 * while its receiver is registered, says that the shortest service time is near.
 */
public class HaiMenVoiceTimer {

    static final String ACTION = "com.dalrotor.happiness2.QR_SERVICE_VOICE_TIMER";
    private static final String MESSAGE = "服务即将达到最短服务时长，请注意服务时间";

    /**
     * Static state: at most one pending alarm, one receiver and one speech engine per process.
     */
    private static AlarmManager alarmManager;
    private static PendingIntent pendingIntent;
    private static BroadcastReceiver receiver;
    private static TextToSpeech speech;

    public static void sendVoiceTimerAlarm(Context context, int delayMs) {
        // The application context is kept so these static fields never hold on to an Activity.
        Context app = context.getApplicationContext();
        // A new alarm replaces any pending one.
        cancelVoiceTimerAlarm();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The package restriction limits delivery of the broadcast to this app.
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        // Android 12 and later require every PendingIntent to declare whether it is mutable.
        pendingIntent = PendingIntent.getBroadcast(app, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A negative delay is treated as 0 and fires at once. Elapsed realtime keeps counting
        // while the device sleeps, and WAKEUP wakes it. For example, 300000 ms fires five minutes
        // from now.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Math.max(0, delayMs), pendingIntent);
    }

    public static void registerVoiceTimerAlarmReceiver(Context context) {
        Context app = context.getApplicationContext();
        // Registering twice is ignored, so the reminder is spoken once per alarm.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                speak(c.getApplicationContext());
            }
        };
        // From Android 13 an export flag can be given. NOT_EXPORTED stops other apps from
        // triggering the reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    public static void unregisterVoiceTimerReceiver(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * An alarm that fires while no receiver is registered speaks nothing.
     */
    public static void cancelVoiceTimerAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }
        alarmManager = null;
        pendingIntent = null;
    }

    private static void speak(Context context) {
        // The engine is created once and reused. The first reminder is spoken only after
        // initialisation reports SUCCESS.
        if (speech != null) {
            speech.speak(MESSAGE, TextToSpeech.QUEUE_FLUSH, null, "voice_timer");
            return;
        }
        speech = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // Set to Chinese to match MESSAGE.
                speech.setLanguage(Locale.CHINA);
                speech.speak(MESSAGE, TextToSpeech.QUEUE_FLUSH, null, "voice_timer");
            }
        });
    }
}
