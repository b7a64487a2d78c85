package com.dortano.utils;

/**
 * Byte helpers of the meter protocols.
 */
public class ByteUtil {

    /** The bytes as hex digits, e.g. "534E06". */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // & 0xFF keeps negative bytes to two digits, e.g. -1 gives FF.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** The bytes as hex pairs split by spaces, e.g. "53 4E 06". */
    public static String bytesToString(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 3);
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** The sum of the bytes from start up to end (exclusive), as a byte. */
    public static byte checksum(byte[] data, int start, int end) {
        byte sum = 0;
        // Indices past the array end are ignored, and a start past it gives 0.
        for (int i = start; i < end && i < data.length; i++) {
            // The sum wraps modulo 256, e.g. 0x80 + 0x90 gives 0x10.
            sum += data[i];
        }
        return sum;
    }
}
