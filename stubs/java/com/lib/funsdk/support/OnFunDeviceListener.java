package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

/**
 * Stand-in for the camera SDK's device events.
 */
public interface OnFunDeviceListener {

    void onDeviceListChanged();

    void onDeviceStatusChanged(FunDevice funDevice);

    void onDeviceAddedSuccess();

    void onDeviceAddedFailed(Integer errId);

    void onDeviceRemovedSuccess();

    void onDeviceRemovedFailed(Integer errId);

    void onAPDeviceListChanged();

    void onLanDeviceListChanged();
}
