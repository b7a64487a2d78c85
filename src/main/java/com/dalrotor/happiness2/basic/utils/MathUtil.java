package com.dalrotor.happiness2.basic.utils;

import com.dalrotor.happiness2.basic.api.HttpApi;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and the number, card and time conversions the screens share.
 */
public class MathUtil {
    public static final String TAG = "MathUtil";

    /**
     * Parses "key=value" strings into a map and signs it (see {@link #getParams(Map)}).
     */
    public static Map<String, String> getParams(String... strings) {
        Map<String, String> map = new HashMap<>();
        for (String string : strings) {
            // Each string must contain "=". It is split at the first "=", so a value may itself
            // hold "=". A repeated key keeps its last value.
            map.put(string.substring(0, string.indexOf("=")), string.substring(string.indexOf("=") + 1));
        }
        return getParams(map);
    }

    /**
     * Adds from=app when absent and a token: the MD5 of the key-sorted "k=v&..." string followed
     * by HttpApi.MD5KEY.
     */
    public static Map<String, String> getParams(Map<String, String> map) {
        // From here on the map is never empty, so the trailing "&" cut below always exists.
        if (!map.containsKey("from")) {
            map.put("from", "app");
        }
        // TreeMap orders keys by natural String order. An old token is left out, so signing the
        // same map again gives the same token.
        Map<String, String> sorted = new TreeMap<>(map);
        sorted.remove("token");
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // An entry prints as "key=value". For example, {b=2, a=1, from=app} signs
            // "a=1&b=2&from=app" followed by the key.
            builder.append(entry).append("&");
        }
        String token = MD5(builder.substring(0, builder.length() - 1) + HttpApi.MD5KEY);
        DalrotorLog.log_d(TAG, "getParams: " + builder + "token=" + token);
        // The map passed in is changed and returned, not copied.
        map.put("token", token);
        return map;
    }

    public static String MD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Lower-case hex, 32 digits. Null only when MD5 or UTF-8 is unavailable.
            return bytesToHex(md.digest(text.getBytes("UTF-8")), false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unix time in seconds (as text) to a date in the given pattern; "" when it is not a number.
     */
    public static String TimeStamp2Date(String timestampString, String formats) {
        try {
            // Seconds become milliseconds, formatted in the device's default time zone.
            long timestamp = Long.parseLong(timestampString.trim()) * 1000;
            return new SimpleDateFormat(formats).format(new Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A duration in seconds as hours, minutes and seconds, e.g. 3725 gives "1小时2分5秒".
     */
    public static String secondToTime(long second) {
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        // Minutes are shown whenever hours are: 3605 gives "1小时0分5秒" and 65 gives "1分5秒".
        if (hours > 0 || minutes > 0) {
            builder.append(minutes).append("分");
        }
        return builder.append(seconds).append("秒").toString();
    }

    /**
     * The tag id that NFCApi reads (upper-case hex, last byte first, bytes may be separated by
     * spaces) as the 10-digit decimal number printed on the card.
     */
    public static String get10CardNumber(String hexId) {
        if (hexId == null) {
            return "";
        }
        // For example, "FF FF FF FF" gives 4294967295, exactly 10 digits. A value above
        // Long.MAX_VALUE throws NumberFormatException.
        return cardid10(String.valueOf(Long.parseLong(hexId.replace(" ", ""), 16)));
    }

    /**
     * A decimal card number left-padded with zeros to 10 digits.
     */
    public static String cardid10(String cardId) {
        if (cardId == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(cardId.trim());
        // Only pads; a number longer than 10 digits comes back unchanged.
        while (builder.length() < 10) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * A byte read as an unsigned number, 0..255.
     */
    public static int charTo10(byte b) {
        // For example, (byte) 0xF0 gives 240, not -16.
        return b & 0xFF;
    }

    /**
     * a - b without float rounding noise, kept to two decimals.
     */
    public static float floatSubtraction(float a, float b) {
        // Float.toString gives the short decimal form, so 0.3f - 0.1f is worked as 0.3 - 0.1 =
        // 0.20 before converting back to float.
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b)))
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Age in whole years from an 18-digit id card number (birth date in digits 7-14); "" when the
     * number has no readable birth date.
     */
    public static String getAgeByIdCard(String idCard) {
        try {
            String birth = idCard.trim().substring(6, 14);
            Calendar now = Calendar.getInstance();
            int year = Integer.parseInt(birth.substring(0, 4));
            int monthDay = Integer.parseInt(birth.substring(4));
            int age = now.get(Calendar.YEAR) - year;
            // MMDD is compared as a number. Born 0615, on 10 March: 310 < 615, so the birthday is
            // still ahead and one year comes off.
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] hexString2Bytes(String hex) {
        String clean = hex.replace(" ", "");
        // An odd-length input drops the last digit, e.g. "0AF" gives {0x0A}. A non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Upper-case hex, two digits a byte, e.g. {0x0A, 0xFF} gives "0AFF".
     */
    public static String byteArrayToHexStr(byte[] bytes) {
        return bytes == null ? "" : bytesToHex(bytes, true);
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : bytesToHex(bytes, false);
    }

    private static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps every byte to exactly two digits.
            builder.append(String.format(upperCase ? "%02X" : "%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
