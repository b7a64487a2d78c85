package com.lib.funsdk.support.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Stand-in for the camera SDK's Wi-Fi helper: looks up a network among the phone's last Wi-Fi
 * scan.
 */
public class DeviceWifiManager {

    private final WifiManager wifiManager;

    private DeviceWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static DeviceWifiManager getInstance(Context context) {
        return new DeviceWifiManager(context);
    }

    /**
     * The scan result of the network with that name (quotes aside), or null when the last scan
     * did not see it.
     */
    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || ssid == null) {
            return null;
        }
        String name = ssid.replace("\"", "");
        for (ScanResult result : results) {
            if (result.SSID != null && result.SSID.replace("\"", "").equals(name)) {
                return result;
            }
        }
        return null;
    }
}
