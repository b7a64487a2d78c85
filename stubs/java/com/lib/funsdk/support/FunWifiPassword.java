package com.lib.funsdk.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's store of Wi-Fi passwords per network name, kept in memory.
 */
public class FunWifiPassword {

    private static final FunWifiPassword INSTANCE = new FunWifiPassword();

    private final Map<String, String> passwords = new HashMap<>();

    public static FunWifiPassword getInstance() {
        return INSTANCE;
    }

    public void saveWifiPassword(String ssid, String password) {
        passwords.put(ssid, password);
    }
}
