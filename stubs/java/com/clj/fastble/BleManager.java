// Stand-in for FastBle (com.clj.fastble, not served): written from the app's calls, over Android's own BLE classes.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans for BLE devices (BluetoothAdapter's LE scan, filtered by the scan rule), connects to them
 * (BluetoothDevice.connectGatt, then service discovery), subscribes to characteristics (the client
 * configuration descriptor) and writes to them. Every callback reaches the app on the main thread.
 */
public class BleManager {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private final Map<String, Connection> connections = new HashMap<>();
    private Scan scan;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    /**
     * The argument is ignored and nothing is logged here, unlike FastBle, which turns its log
     * output on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /** how often, and how far apart, a failed connection is tried again before it is reported */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /** writes longer than this are sent in packets of this many bytes */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * The value is stored but never read, so no write or notify setup here ever times out; in
     * FastBle they fail after this many milliseconds.
     */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        cancelScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Scan s = new Scan(callback);
        boolean started = adapter != null && adapter.isEnabled() && adapter.startLeScan(s);
        callback.onScanStarted(started);
        if (!started) {
            return;
        }
        scan = s;
        if (scanRule.getScanTimeOut() > 0) {
            main.postDelayed(s.timeout, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        Scan s = scan;
        if (s == null) {
            return;
        }
        scan = null;
        main.removeCallbacks(s.timeout);
        BluetoothAdapter.getDefaultAdapter().stopLeScan(s);
        s.callback.onScanFinished(new ArrayList<>(s.found));
    }

    /**
     * This stub never checks whether Bluetooth is on and goes straight to connectGatt; FastBle
     * reports a connect failure at once when the adapter is off.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.gatt.close();
        }
        Connection c = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), c);
        callback.onStartConnect();
        c.open();
        return c.gatt;
    }

    /**
     * A device with no connection fails with the same message as a characteristic without notify;
     * FastBle reports that the device is not connected.
     */
    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection c = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(serviceUuid, notifyUuid);
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
        if (!c.gatt.setCharacteristicNotification(ch, true) || config == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        c.notifications.put(ch.getUuid(), callback);
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(config)) {
            c.notifications.remove(ch.getUuid());
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    /**
     * A device with no connection fails with the same message as a characteristic that cannot be
     * written; FastBle reports that the device is not connected.
     */
    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Connection c = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(serviceUuid, writeUuid);
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += splitWriteNum) {
            byte[] packet = new byte[Math.min(splitWriteNum, data.length - i)];
            System.arraycopy(data, i, packet, 0, packet.length);
            packets.add(packet);
        }
        c.writes.put(ch.getUuid(), new Write(packets, callback));
        c.writeNext(ch);
    }

    /** Whether the device (null: none) has a connection whose services were discovered. */
    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        Connection c = connections.get(mac);
        return c != null && c.connected;
    }

    /** The devices connected now. */
    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection c : connections.values()) {
            if (c.connected) {
                devices.add(c.device);
            }
        }
        return devices;
    }

    /** The device's GATT, null when it has no connection. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return c == null ? null : c.gatt;
    }

    /** Forgets the notify callback of one characteristic of the device. */
    public void removeNotifyCallback(BleDevice bleDevice, String notifyUuid) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (c != null) {
            c.notifications.remove(UUID.fromString(notifyUuid));
        }
    }

    /** Forgets every notify and write callback of the device. */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (c != null) {
            c.notifications.clear();
            c.writes.clear();
        }
    }

    /** Closes every connection; a connected device reports an active disconnection. */
    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connections.values())) {
            connections.remove(c.device.getMac());
            main.removeCallbacks(c.overTime);
            c.gatt.disconnect();
            c.gatt.close();
            if (c.connected) {
                c.connected = false;
                c.callback.onDisConnected(true, c.device, c.gatt, BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    /** Ends the scan and every connection. */
    public void destroy() {
        cancelScan();
        disconnectAllDevice();
    }

    /** A scan in progress: the LE scan's results, filtered by the scan rule. */
    private final class Scan implements BluetoothAdapter.LeScanCallback {
        final BleScanCallback callback;
        final List<BleDevice> found = new ArrayList<>();
        final Runnable timeout = BleManager.this::cancelScan;

        Scan(BleScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            main.post(() -> {
                if (scan != this || !fits(device.getName()) || !advertises(scanRecord)) {
                    return;
                }
                callback.onLeScan(new BleDevice(device, rssi, scanRecord));
                for (BleDevice seen : found) {
                    if (seen.getMac().equals(device.getAddress())) {
                        return;
                    }
                }
                BleDevice bleDevice = new BleDevice(device, rssi, scanRecord);
                found.add(bleDevice);
                callback.onScanning(bleDevice);
            });
        }

        /** Whether the advertising record lists one of the scan rule's services (16 or 128 bit). */
        private boolean advertises(byte[] record) {
            UUID[] wanted = scanRule.getServiceUuids();
            if (wanted == null || wanted.length == 0) {
                return true;
            }
            List<UUID> listed = new ArrayList<>();
            for (int i = 0; record != null && i + 1 < record.length && record[i] != 0; i += (record[i] & 0xff) + 1) {
                int length = record[i] & 0xff;
                int type = record[i + 1] & 0xff;
                int end = Math.min(record.length, i + 1 + length);
                if (type == 0x02 || type == 0x03) {
                    for (int j = i + 2; j + 1 < end; j += 2) {
                        int short16 = (record[j] & 0xff) | (record[j + 1] & 0xff) << 8;
                        listed.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", short16)));
                    }
                } else if (type == 0x06 || type == 0x07) {
                    for (int j = i + 2; j + 15 < end; j += 16) {
                        long lsb = 0;
                        long msb = 0;
                        for (int k = 7; k >= 0; k--) {
                            lsb = lsb << 8 | (record[j + k] & 0xff);
                            msb = msb << 8 | (record[j + 8 + k] & 0xff);
                        }
                        listed.add(new UUID(msb, lsb));
                    }
                }
            }
            for (UUID uuid : wanted) {
                if (listed.contains(uuid)) {
                    return true;
                }
            }
            return false;
        }

        private boolean fits(String name) {
            String[] names = scanRule.getDeviceNames();
            if (names == null || names.length == 0) {
                return true;
            }
            if (name == null) {
                return false;
            }
            for (String wanted : names) {
                if (scanRule.isFuzzy() ? name.contains(wanted) : name.equals(wanted)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class Write {
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int next;

        Write(List<byte[]> packets, BleWriteCallback callback) {
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** One device's GATT connection and what is pending on it. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifications = new HashMap<>();
        final Map<UUID, Write> writes = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        int retries;
        final Runnable overTime = () -> failed(BluetoothGatt.GATT_FAILURE, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            gatt = device.getDevice().connectGatt(context, scanRule.isAutoConnect(), this);
            main.postDelayed(overTime, connectOverTime);
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        void writeNext(BluetoothGattCharacteristic ch) {
            Write w = writes.get(ch.getUuid());
            ch.setValue(w.packets.get(w.next));
            if (!gatt.writeCharacteristic(ch)) {
                writes.remove(ch.getUuid());
                w.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            }
        }

        private boolean current() {
            return connections.get(device.getMac()) == this;
        }

        private void failed(int status, BleException e) {
            main.removeCallbacks(overTime);
            if (!current() || connected) {
                return;
            }
            gatt.close();
            if (retries < reConnectCount) {
                retries++;
                main.postDelayed(() -> {
                    if (current() && !connected) {
                        open();
                    }
                }, reConnectInterval);
                return;
            }
            connections.remove(device.getMac());
            callback.onConnectFail(device, e);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (!current()) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) {
                        failed(status, new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        connected = false;
                        connections.remove(device.getMac());
                        g.close();
                        callback.onDisConnected(false, device, g, status);
                    } else {
                        failed(status, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (!current()) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    main.removeCallbacks(overTime);
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    failed(status, new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> {
                BleNotifyCallback n = notifications.get(descriptor.getCharacteristic().getUuid());
                if (n == null || !CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    n.onNotifySuccess();
                } else {
                    notifications.remove(descriptor.getCharacteristic().getUuid());
                    n.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT write descriptor status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            main.post(() -> {
                BleNotifyCallback n = notifications.get(ch.getUuid());
                if (n != null) {
                    n.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            main.post(() -> {
                Write w = writes.get(ch.getUuid());
                if (w == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writes.remove(ch.getUuid());
                    w.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "GATT write status " + status));
                    return;
                }
                byte[] packet = w.packets.get(w.next++);
                w.callback.onWriteSuccess(w.next, w.packets.size(), packet);
                if (w.next < w.packets.size()) {
                    writeNext(ch);
                } else {
                    writes.remove(ch.getUuid());
                }
            });
        }
    }
}
