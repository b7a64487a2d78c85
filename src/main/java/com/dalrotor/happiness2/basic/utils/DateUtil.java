package com.dalrotor.happiness2.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date arithmetic on "yyyy-MM-dd HH:mm:ss" texts.
 */
public class DateUtil {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Time from start to end (now when end is null) as "HH:mm:ss"; "" when start can't be read.
     */
    public static String get_time_difference(String start, String end) {
        try {
            // A new formatter on every call, because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(PATTERN);
            long from = format.parse(start).getTime();
            long to = end == null ? new Date().getTime() : format.parse(end).getTime();
            // An end before the start gives "00:00:00". Hours do not wrap at 24: 90000 s gives
            // "25:00:00".
            long seconds = Math.max(0, (to - from) / 1000);
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        } catch (Exception e) {
            return "";
        }
    }
}
