package com.dalrotor.happiness2.home.health;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.util.List;

/**
 * The Bluetooth LE meters, measured through FastBle as the thermometers and the BP-27B are: the
 * screen scans for its device by the scan rule, connects to the first it finds, subscribes to the
 * characteristic the readings are notified on and hands each notification to the screen. A lost
 * connection is reported and the device looked for again; 切换设备 scans again.
 */
public abstract class BleMeterActivity extends HealthMeasureActivity {

    /**
     * Bound to the main looper, so a delayed reconnect runs on the UI thread. stopDevice clears it
     * so none fires after closing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected BleDevice finalDevice;
    /**
     * Set by stopDevice, so the scan-finished and disconnect callbacks raised by the shutdown
     * itself neither report nor rescan.
     */
    private boolean closing;

    /** Which devices the scan reports. */
    protected abstract BleScanRuleConfig scanRule();

    protected abstract String serviceUuid();

    protected abstract String notifyUuid();

    /** A notification of the device (on the main thread). */
    protected abstract void onData(byte[] data);

    /** The screen is subscribed: a device that must be asked to report is asked here. */
    protected void onSubscribed() {
    }

    @Override
    protected void startDevice() {
        // BleManager is one shared instance, so each start applies its settings again. The scan
        // rule must be set before scan, which uses it.
        BleManager.getInstance().init(getApplication());
        // One library reconnect after 2 s, writes split into 20-byte pieces, 10 s to connect and 5
        // s per operation.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        BleManager.getInstance().initScanRule(scanRule());
        BleManager.getInstance().scan(scanCallback);
    }

    @Override
    protected void stopDevice() {
        // Set first, so callbacks fired by the cancel and disconnect below already see it.
        closing = true;
        // Drops a pending reconnect posted by onConnectFail.
        handler.removeCallbacksAndMessages(null);
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().clearCharacterCallback(finalDevice);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    protected void gotoSearchBluetooth() {
        // Dropped before the new scan. onDisConnected returns early on an active disconnect, so it
        // starts no second scan.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().scan(scanCallback);
    }

    /** Writes a command to the device's characteristic. */
    protected void write(String writeUuid, byte[] command) {
        // Goes to finalDevice, so it needs a connection. current and total in onWriteSuccess count
        // the 20-byte pieces.
        BleManager.getInstance().write(finalDevice, serviceUuid(), writeUuid, command, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                DalrotorLog.log_d(TAG, "onWriteSuccess: " + HexUtil.formatHexString(justWrite));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                status("发送指令失败！", false);
            }
        });
    }

    private final BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            status(success ? "请打开设备！开始扫描了！" : "请打开手机蓝牙！", !success);
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            // The first device the rule lets through is taken. Stopping the scan keeps later
            // matches from starting a second connect.
            BleManager.getInstance().cancelScan();
            finalDevice = bleDevice;
            tvDeviceAddress.setText(getString(R.string.connected_device_address, bleDevice.getMac()));
            AppContext.showToast("找到设备了！设备连接中…");
            BleManager.getInstance().connect(bleDevice, gattCallback);
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // Silent while closing, since stopDevice cancels the scan and this still fires.
            if (scanResultList.isEmpty() && !closing) {
                status("没有找到设备！(打开设备后，点切换设备重新扫描)", false);
            }
        }
    };

    private final BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            status("连接中！耐心等待！", false);
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            DalrotorLog.log_d(TAG, "onConnectFail: " + exception);
            status("连接失败！重新连接…", false);
            // Retries every 3 s, after the library's own reconnect. The chain only ends on success
            // or when stopDevice clears the handler.
            handler.postDelayed(() -> BleManager.getInstance().connect(finalDevice, gattCallback), 3000);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            status("连接成功！", false);
            BleManager.getInstance().notify(bleDevice, serviceUuid(), notifyUuid(), new BleNotifyCallback() {
                @Override
                public void onNotifySuccess() {
                    status("设备已准备好，可以开始测量", true);
                    onSubscribed();
                }

                @Override
                public void onNotifyFailure(BleException exception) {
                    DalrotorLog.log_d(TAG, "onNotifyFailure: " + exception);
                    // The message treats a failed subscribe as the wrong device.
                    status("连接的不是该设备！", true);
                }

                @Override
                public void onCharacteristicChanged(byte[] data) {
                    DalrotorLog.log_d(TAG, "onCharacteristicChanged: " + HexUtil.formatHexString(data));
                    onData(data);
                }
            });
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // A drop the app asked for, or one during shutdown, is not chased.
            if (isActiveDisConnected || closing) {
                return;
            }
            // Scans rather than reconnecting, so any device the rule matches may be taken next.
            BleManager.getInstance().scan(scanCallback);
            status("设备已断开！正在重新扫描…", true);
        }
    };
}
