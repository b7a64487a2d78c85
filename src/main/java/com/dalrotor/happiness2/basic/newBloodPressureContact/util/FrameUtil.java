package com.dalrotor.happiness2.basic.newBloodPressureContact.util;

/**
 * Frame helpers for the blood pressure meters' commands.
 */
public class FrameUtil {

    private FrameUtil() {
    }

    /**
     * ASCII hex digits, two per byte, as the bytes they spell: "cc80".getBytes() gives
     * {0xcc, 0x80}.
     */
    public static byte[] hex2byte(byte[] hex) {
        // Odd lengths are refused instead of silently dropping the last digit.
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < hex.length; i += 2) {
            // parseInt throws NumberFormatException on a non-hex digit. The cast keeps the low 8
            // bits, so "cc" (204) becomes -52.
            out[i / 2] = (byte) Integer.parseInt(new String(hex, i, 2), 16);
        }
        return out;
    }
}
