// Stand-in for FastBle (com.clj.fastble, not served): written from the app's calls, over Android's own BLE classes.
package com.clj.fastble.utils;

/** Bytes as hex text. */
public class HexUtil {
    private HexUtil() {
    }

    /** lower-case hex, two digits a byte, no separators: {0xcc, 0x80} gives "cc80" */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
