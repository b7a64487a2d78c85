package cn.com.fmsh.util;

/**
 * Stand-in for the card-reader maker's byte helper (not served): hex text to bytes and back, and
 * big-endian bytes to an int.
 */
public class FM_Bytes {

    /** "55aa01" or "55AA01" to {0x55, 0xAA, 0x01}; null for null or a string of odd length. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** {0x55, 0xAA} to "55AA". */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            builder.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return builder.toString();
    }

    /** The bytes read as an unsigned big-endian number, e.g. {0x01, 0x02} to 258. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
