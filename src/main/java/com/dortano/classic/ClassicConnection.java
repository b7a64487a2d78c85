package com.dortano.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortano.command.ReceiveCommand;
import com.dortano.database.DeviceManager2;
import com.dortano.handler.MessageBridge;
import com.dortano.protocols.ProtocolDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The classic Bluetooth (serial port) link to a meter: pairs, connects, hands what the meter sends
 * to {@link ReceiveCommand#receive} and writes the send buffer to it. Tells the handler: 4107 paired
 * (connect now), 4106 pairing failed, 4102 connected, 4101 connect failed, 4105 ready to talk,
 * 4104 link lost.
 */
public class ClassicConnection {

    /**
     * The standard Serial Port Profile UUID for an RFCOMM link.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Context context;
    private final BluetoothAdapter adapter;
    private volatile BluetoothSocket socket;
    private BluetoothDevice device;
    private Thread reader;
    private Thread writer;
    /**
     * True while bondReceiver is registered, so it is registered and unregistered only once each.
     */
    private boolean pairing;

    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice changed = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bond changes of other devices are ignored.
            if (device == null || changed == null || !device.getAddress().equals(changed.getAddress())) {
                return;
            }
            int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (state == BluetoothDevice.BOND_BONDED) {
                stopPairing();
                MessageBridge.send(4107);
            } else if (state == BluetoothDevice.BOND_NONE) {
                stopPairing();
                MessageBridge.send(4106);
            }
        }
    };

    public ClassicConnection(Context context, BluetoothAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void pair(BluetoothDevice target) {
        device = target;
        if (!pairing) {
            context.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            pairing = true;
        }
        // createBond returns false when the request cannot start, and then no broadcast follows.
        // The failure is therefore reported here.
        if (!target.createBond()) {
            stopPairing();
            MessageBridge.send(4106);
        }
    }

    public void connect(final BluetoothDevice target) {
        device = target;
        // connect() blocks until the link is up or fails, so it runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = target.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    // Discovery slows a connect, so it is cancelled first.
                    if (adapter != null && adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                    s.connect();
                    // Set only after connect succeeds, so onConnected and discoverServices see
                    // either a connected socket or null.
                    socket = s;
                    MessageBridge.send(4102);
                } catch (IOException | SecurityException e) {
                    MessageBridge.send(4101);
                }
            }
        }, "SN_ClassicConnect").start();
    }

    /** Starts reading from and writing to the meter, and the pump behind the parsers. */
    public void onConnected() {
        // Read once, so a disconnect running alongside cannot null it partway through.
        final BluetoothSocket s = socket;
        if (s == null) {
            return;
        }
        DeviceManager2.start(null);
        // The address goes with every chunk where the LE link passes a characteristic UUID.
        final String address = device.getAddress();
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[256];
                try {
                    InputStream in = s.getInputStream();
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        // Only the first length bytes are valid, and the same buffer is reused on
                        // the next read.
                        ReceiveCommand.receive(buffer, length, address);
                    }
                } catch (IOException e) {
                    // the link is closed
                }
                // Reached on end of stream or on a read error, so 4104 comes however the link
                // ended.
                MessageBridge.send(4104);
            }
        }, "SN_ClassicReader");
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    while (!Thread.currentThread().isInterrupted()) {
                        byte[] data = ProtocolDispatcher.takeOutgoing();
                        // Empty takes are not written.
                        if (data.length > 0) {
                            out.write(data);
                            out.flush();
                        }
                        Thread.sleep(10);
                    }
                } catch (IOException | InterruptedException e) {
                    // the link is closed
                }
            }
        }, "SN_ClassicWriter");
        reader.start();
        writer.start();
    }

    /** A serial port offers no services to look up: the meter can be talked to now. */
    public void discoverServices() {
        if (socket != null) {
            MessageBridge.send(4105);
        }
    }

    public void disconnect() {
        BluetoothSocket s = socket;
        // Cleared first, so discoverServices and a new onConnected see no link.
        socket = null;
        if (writer != null) {
            writer.interrupt();
            writer = null;
        }
        // Closing the socket ends the reader's blocked read, and the reader then sends 4104.
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public void close() {
        disconnect();
        // Beyond disconnect, this leaves pairing and stops the parsers.
        stopPairing();
        ReceiveCommand.stop();
    }

    private void stopPairing() {
        if (pairing) {
            context.unregisterReceiver(bondReceiver);
            pairing = false;
        }
    }
}
