package com.dalrotor.happiness2.basic.utils;

/**
 * XXTEA decryption of scanned codes, by the served org.xxtea library.
 */
public class XXTEA {

    /**
     * The UTF-8 text of the decrypted data; null when the data does not decrypt with the key.
     */
    public static String decryptToString(byte[] data, String key) {
        return org.xxtea.XXTEA.decryptToString(data, key);
    }
}
