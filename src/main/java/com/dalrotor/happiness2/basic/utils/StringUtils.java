package com.dalrotor.happiness2.basic.utils;

/**
 * Text for display: null becomes "".
 */
public class StringUtils {

    public static String getText(Object value) {
        // For example, 0 gives "0" and null gives "".
        return value == null ? "" : String.valueOf(value);
    }
}
