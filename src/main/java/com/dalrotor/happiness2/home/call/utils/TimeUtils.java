package com.dalrotor.happiness2.home.call.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text and timestamps.
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm" (local time) to milliseconds since the epoch, as text; "" when the text is
     * not such a time.
     */
    public static String dateToStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A timestamp in seconds (as text) to its day, "yyyy-MM-dd"; "" when the text is no number.
     */
    public static String dateToStamp2(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
