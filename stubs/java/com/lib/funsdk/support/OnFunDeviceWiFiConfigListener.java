package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

/**
 * Stand-in for the camera SDK's quick-config event: a camera took the Wi-Fi settings sent.
 */
public interface OnFunDeviceWiFiConfigListener {

    void onDeviceWiFiConfigSetted(FunDevice funDevice);
}
