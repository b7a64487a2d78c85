package com.dortano.protocols;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * The meters' protocols: WL_1 sends the meter's own frames as they are; WL_WEIXIN (classic
 * Bluetooth) and WL_WEIXIN_BLE wrap them in framed protocol-buffers messages; TRIVIDIA_BLE is the
 * standard Bluetooth LE glucose service.
 */
public enum ProtocolVersion {
    WL_1, WL_WEIXIN, WL_WEIXIN_BLE, TRIVIDIA_BLE;

    /** The wrapped protocol over the link the device at this address offers: LE only, or classic. */
    public static ProtocolVersion parseMacAddress(String address) {
        // No adapter, a malformed address or a classic or dual-mode device all give WL_WEIXIN.
        return isLeOnly(address) ? WL_WEIXIN_BLE : WL_WEIXIN;
    }

    /** Whether a meter of this protocol at this address is reached over Bluetooth LE. */
    public static boolean paserDeviceType(ProtocolVersion version, String address) {
        switch (version) {
            case TRIVIDIA_BLE:
            case WL_WEIXIN_BLE:
                return true;
            case WL_WEIXIN:
                return false;
            default:
                // WL_1 asks the adapter: true only for an LE-only device.
                return isLeOnly(address);
        }
    }

    private static boolean isLeOnly(String address) {
        // getDefaultAdapter is null without Bluetooth. The address is checked before
        // getRemoteDevice, which throws on a malformed one.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && BluetoothAdapter.checkBluetoothAddress(address)
                && adapter.getRemoteDevice(address).getType() == BluetoothDevice.DEVICE_TYPE_LE;
    }
}
