package com.dortano.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.MessageBridge;

/**
 * Listens to the adapter's classic discovery and tells the handler of the search starting (4097),
 * of each device found (4099, its {@link BlueToothInfo}) and of the search ending (4100).
 */
public class ClassicScanner {

    private final Context context;
    /**
     * Unregistering a receiver that is not registered throws, so this flag keeps start and stop
     * paired.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A found broadcast without a device is skipped.
                if (device == null) {
                    return;
                }
                BlueToothInfo info = new BlueToothInfo();
                info.setName(device.getName());
                info.setAddress(device.getAddress());
                // The RSSI is Short.MIN_VALUE when the broadcast carries none.
                info.setRssi(intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
                MessageBridge.send(4099, info);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                MessageBridge.send(4097);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                MessageBridge.send(4100);
            }
        }
    };

    public ClassicScanner(Context context) {
        this.context = context;
    }

    /**
     * This only listens. It does not start discovery on the adapter, and a second call does
     * nothing.
     */
    public void start() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * Does nothing when not registered.
     */
    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
