package com.lib.funsdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's store of device passwords, kept in memory.
 */
public class FunDevicePassword {

    private static final FunDevicePassword INSTANCE = new FunDevicePassword();

    private final Map<String, String> passwords = new HashMap<>();

    public static FunDevicePassword getInstance() {
        return INSTANCE;
    }

    public void saveDevicePassword(String devSn, String password) {
        passwords.put(devSn, password);
    }
}
