package com.dalrotor.happiness2.basic.utils;

/**
 * Base64 text of bytes and back (standard alphabet, no line breaks), by the platform's codec.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP: no line breaks anywhere in the output.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT still accepts line breaks in the input. Bad padding throws
        // IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
