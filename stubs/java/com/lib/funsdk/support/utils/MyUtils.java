package com.lib.funsdk.support.utils;

/**
 * Stand-in for the camera SDK's network helpers.
 */
public class MyUtils {

    /**
     * The encryption a network's scan capabilities name, as the cameras take it: 0 open, 1 WEP,
     * 2 WPA or WPA2.
     */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.contains("WPA")) {
            return 2;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /**
     * An address as the platform's DHCP record keeps it (first byte lowest) in dotted form.
     */
    public static String formatIpAddress(int address) {
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "."
                + ((address >>> 24) & 0xff);
    }
}
