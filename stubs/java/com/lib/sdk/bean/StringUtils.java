package com.lib.sdk.bean;

/**
 * Stand-in for the camera SDK's text helper: a null, empty or blank text counts as none.
 */
public class StringUtils {

    public static boolean isStringNULL(String s) {
        return s == null || s.trim().isEmpty();
    }
}
