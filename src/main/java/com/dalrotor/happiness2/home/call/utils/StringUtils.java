package com.dalrotor.happiness2.home.call.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cutting device numbers out of the "elder-device number" lines the roll-call forms show.
 */
public class StringUtils {

    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    /**
     * Each run of digits in the text, each after a "-": "张三-866104052345671李四-866104052345672"
     * gives "-866104052345671-866104052345672".
     */
    public static String getLongLoadPermit1(String text) {
        StringBuilder out = new StringBuilder();
        Matcher m = DIGITS.matcher(text);
        while (m.find()) {
            out.append('-').append(m.group());
        }
        return out.toString();
    }

    /**
     * The text between the first strStart and the first strEnd after it; from strStart to the end
     * when strEnd does not follow, the whole text when strStart is not in it.
     */
    public static String subString(String str, String strStart, String strEnd) {
        int start = str.indexOf(strStart);
        if (start < 0) {
            return str;
        }
        start += strStart.length();
        int end = str.indexOf(strEnd, start);
        return end < 0 ? str.substring(start) : str.substring(start, end);
    }
}
