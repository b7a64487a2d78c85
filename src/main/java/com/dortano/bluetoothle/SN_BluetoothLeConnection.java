package com.dortano.bluetoothle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dortano.command.ReceiveCommand;
import com.dortano.config.AppConfig2;
import com.dortano.database.DeviceManager2;
import com.dortano.handler.MessageBridge;
import com.dortano.protocols.ProtocolDispatcher;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

/**
 * The Bluetooth LE link to a meter. Once connected it subscribes to every characteristic that
 * notifies or indicates, hands what arrives to {@link ReceiveCommand#receive} (with the
 * characteristic's UUID), and writes the send buffer in 20-byte pieces to the first writable
 * characteristic. Tells the handler: 4108 connected, 4105 ready to talk, 4104 link lost.
 */
public class SN_BluetoothLeConnection {

    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing it makes the
     * meter send notifications or indications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 20 bytes is the payload of one write at the default ATT MTU of 23.
     */
    private static final int PIECE = 20;

    private static SN_BluetoothLeConnection connection;

    /**
     * Android's GATT client runs one operation at a time, and a second write while one is pending
     * fails. Descriptor and characteristic writes therefore wait here.
     */
    private final Queue<Runnable> operations = new ArrayDeque<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writable;
    /**
     * True from the start of an operation until its callback arrives. It is guarded by operations.
     */
    private boolean busy;
    private Thread writer;

    private SN_BluetoothLeConnection() {
    }

    /**
     * One link serves the whole process.
     */
    public static synchronized SN_BluetoothLeConnection getBlueToothBleConnection() {
        if (connection == null) {
            connection = new SN_BluetoothLeConnection();
        }
        return connection;
    }

    public void connect(String address) {
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .connectGatt(AppConfig2.context, false, callback);
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Unlike disconnect, this frees the GATT client and drops any operations still queued.
     */
    public void close() {
        stopWriter();
        ReceiveCommand.stop();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        synchronized (operations) {
            operations.clear();
            busy = false;
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                MessageBridge.send(4108);
                // Services are looked up before anything is subscribed to or written.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The writer ends with the link. startWriter runs again only after the next
                // successful discovery.
                stopWriter();
                MessageBridge.send(4104);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                MessageBridge.send(4101);
                return;
            }
            // Reset so that only a characteristic of this connection is written to.
            writable = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        subscribe(g, characteristic);
                    }
                    // Only the first writable characteristic found is used for sending.
                    if (writable == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writable = characteristic;
                    }
                }
            }
            // The pump is running before 4105 tells the handler it may talk.
            DeviceManager2.start(null);
            startWriter();
            MessageBridge.send(4105);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                ReceiveCommand.receive(value, value.length, characteristic.getUuid().toString());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Any write result, including a failed one, lets the next queued operation run.
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            next();
        }
    };

    private void subscribe(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
        // This only enables delivery on the phone. The meter starts sending once the descriptor
        // below is written.
        g.setCharacteristicNotification(characteristic, true);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // Without the descriptor the meter cannot be asked to send, so nothing is queued.
        if (descriptor == null) {
            return;
        }
        // Indication is chosen when a characteristic offers both.
        final boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        enqueue(new Runnable() {
            @Override
            public void run() {
                descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // A write refused at once never gets a callback, so the queue moves on here rather
                // than stalling.
                if (!g.writeDescriptor(descriptor)) {
                    next();
                }
            }
        });
    }

    private void write(final byte[] piece) {
        // Read into locals now, so the queued write keeps this link's gatt even if close clears
        // the field.
        final BluetoothGattCharacteristic characteristic = writable;
        final BluetoothGatt g = gatt;
        if (characteristic == null || g == null) {
            return;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                characteristic.setValue(piece);
                if (!g.writeCharacteristic(characteristic)) {
                    next();
                }
            }
        });
    }

    /** Runs GATT operations one at a time: the next starts when the last one's callback came. */
    private void enqueue(Runnable operation) {
        synchronized (operations) {
            operations.add(operation);
            if (busy) {
                return;
            }
            busy = true;
        }
        // Runs outside the lock, so GATT calls are not made while holding it.
        next();
    }

    private void next() {
        Runnable operation;
        synchronized (operations) {
            operation = operations.poll();
            // busy stays true only while an operation was taken. With an empty queue it turns
            // false, and the next enqueue runs at once.
            busy = operation != null;
        }
        if (operation != null) {
            operation.run();
        }
    }

    private synchronized void startWriter() {
        // Any earlier writer is interrupted first, so only one thread sends.
        stopWriter();
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    byte[] data = ProtocolDispatcher.takeOutgoing();
                    // For example, 45 bytes go out as pieces of 20, 20 and 5. An empty array
                    // queues nothing.
                    for (int i = 0; i < data.length; i += PIECE) {
                        write(Arrays.copyOfRange(data, i, Math.min(data.length, i + PIECE)));
                    }
                    try {
                        // Waits 10 ms between polls. An interrupt during the wait ends the thread.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "SN_BleWriter");
        writer.start();
    }

    private synchronized void stopWriter() {
        if (writer != null) {
            writer.interrupt();
            writer = null;
        }
    }
}
