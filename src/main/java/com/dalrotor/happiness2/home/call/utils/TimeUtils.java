package com.dalrotor.happiness2.home.call.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between the server's second timestamps and dates.
 */
public class TimeUtils {

    /**
     * A second timestamp (as the server sends a birthday) as its date, "yyyy-MM-dd"; "" when there
     * is none.
     */
    public static String dateToStamp2(String stamp) {
        if (TextUtils.isEmpty(stamp)) {
            return "";
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(Long.parseLong(stamp) * 1000));
    }

    /**
     * "yyyy-MM-dd HH:mm" (local time) as milliseconds since the epoch, in text; "" when the text is
     * no such time.
     */
    public static String dateToStamp(String date) {
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
