package com.dortano.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dortano.domain.BlueToothInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Searches for Bluetooth LE meters and tells the handler of the search starting (4097) and of
 * each new device (4099, its {@link BlueToothInfo} under "msgarg").
 */
public class BleScanner {

    private final Handler handler;
    private final BluetoothAdapter adapter;
    /**
     * Holds the addresses already reported in this scan. It is cleared on each start, so a device
     * seen in an earlier scan is reported again.
     */
    private final Set<String> found = new HashSet<>();
    private boolean scanning;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            // A device advertises over and over, so only its first result in each scan reaches the
            // handler.
            if (!found.add(address)) {
                return;
            }
            BlueToothInfo info = new BlueToothInfo();
            info.setName(result.getDevice().getName());
            info.setAddress(address);
            info.setRssi(result.getRssi());
            Message message = handler.obtainMessage(4099);
            Bundle bundle = new Bundle();
            bundle.putSerializable("msgarg", info);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    };

    public BleScanner(Handler handler, BluetoothAdapter adapter) {
        this.handler = handler;
        this.adapter = adapter;
    }

    public void setScanning(boolean enable) {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // There is no scanner while the adapter is off. Asking to start or stop twice in a row
        // does nothing.
        if (scanner == null || enable == scanning) {
            return;
        }
        scanning = enable;
        if (enable) {
            // Cleared before the scan starts, so no early result is checked against the old set.
            found.clear();
            scanner.startScan(callback);
            handler.sendEmptyMessage(4097);
        } else {
            scanner.stopScan(callback);
        }
    }
}
