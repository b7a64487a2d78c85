package com.utils;

import java.util.Locale;

/**
 * Stand-in for the camera SDK's time helper (not served).
 */
public class TimeUtils {

    /** A count of seconds as hours, minutes and seconds, e.g. 3725 gives "01:02:05". */
    public static String formatTimes(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
