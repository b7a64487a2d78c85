package com.lib.funsdk.support.utils;

/**
 * Stand-in for the camera SDK support library's text helper: a null, empty or blank text
 * counts as none.
 */
public class StringUtils {

    public static boolean isStringNULL(String s) {
        return s == null || s.trim().isEmpty();
    }
}
