package com.dalrotor.happiness2.home.health;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.dalrotor.happiness2.testing.Ui;

import java.time.Duration;
import java.util.UUID;

/**
 * A Bluetooth LE meter played through Robolectric's scan and GATT shadows: it advertises, accepts
 * the phone's connection with its service, and notifies on its characteristic.
 */
final class BleMeter {
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), which a client writes
     * to turn notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    BleMeter(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    /** An advertising record listing one 16-bit service. */
    static byte[] advertising(int service16) {
        // One AD structure: length 3, type 0x03 (complete list of 16-bit UUIDs), the UUID low byte
        // first, then a 0 terminator. For example, 0x1822 gives 03 03 22 18 00.
        return new byte[]{0x03, 0x03, (byte) service16, (byte) (service16 >> 8), 0};
    }

    /** Shows up in the phone's LE scan. */
    void advertise(byte[] record) {
        // Reported at an RSSI of -50.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -50, record);
        Ui.idle();
    }

    /** Takes the phone's connection: the service with its notify (and write) characteristic. */
    void accept(UUID service, UUID notifyUuid, UUID writeUuid) {
        // the screens connect at once, a moment after the scan, or from another thread
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return !shadowOf(device).getBluetoothGatts().isEmpty();
        });
        // If the phone connected more than once, the latest GATT is used.
        gatt = shadowOf(device).getBluetoothGatts().get(shadowOf(device).getBluetoothGatts().size() - 1);
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int properties = BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | (notifyUuid.equals(writeUuid) ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0);
        notify = new BluetoothGattCharacteristic(notifyUuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(notify);
        // A null writeUuid adds no write characteristic.
        if (writeUuid != null && !writeUuid.equals(notifyUuid)) {
            s.addCharacteristic(new BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(device.getAddress());
        Ui.idle();
    }

    void notifies(byte[] value) {
        notify.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        Ui.idle();
    }

    /** What the phone wrote last. */
    byte[] written() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    void disconnect() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        Ui.idle();
    }
}
