// Stand-in for FastBle (com.clj.fastble, not served): written from the app's calls, over Android's own BLE classes.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** What a scan reports, on the main thread. */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** a device that fits the scan rule, once per device */
    public abstract void onScanning(BleDevice bleDevice);

    /** every result that fits the scan rule, repeats included, before onScanning */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** the devices found, when the scan ends or is cancelled */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
