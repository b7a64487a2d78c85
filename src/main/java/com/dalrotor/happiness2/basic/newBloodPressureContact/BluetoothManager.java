package com.dalrotor.happiness2.basic.newBloodPressureContact;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrotor.happiness2.basic.utils.BluetoothUtils;
import com.dalrotor.happiness2.home.health.bloodpressure.Commnunication;
import com.dalrotor.happiness2.home.health.bloodpressure.MeasureException;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * One blood pressure session with an "rbp" meter over classic Bluetooth, for a screen: search for
 * the meter (discovery, plus meters already paired), connect to it through Commnunication (which
 * speaks the meter's frames over BluetoothConnector's socket), measure, and hand the screen what
 * happens on its main thread through OnBTMeasureListener.
 * <p>
 * startBTAffair asks for the location permission discovery needs (request 101) when it is missing;
 * the screen then calls searchBluetooth once it is granted.
 */
public class BluetoothManager {

    /** the permission request a screen answers with searchBluetooth */
    public static final int REQUEST_SEARCH = 101;
    /** the meter reports its power in percent; the screens show power out of this */
    private static final int FULL_POWER = 3600;

    private static BluetoothManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private Commnunication communication;
    private OnBTMeasureListener listener;
    private BluetoothDevice device;
    private final List<BluetoothDevice> found = new ArrayList<>();
    /** where the search and the disconnect watch are registered, while they are */
    private Context searching;
    private Context watching;
    private boolean measuring;

    /**
     * There is one instance for the app. Each call rebinds context to the caller, whose context is
     * then used for receivers and the permission request.
     */
    public static synchronized BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        instance.context = context;
        return instance;
    }

    /** Makes the meter's protocol ready and routes what it reports to the listener. */
    public void initSDK() {
        communication = Commnunication.getInstance(context);
        communication.setDeviceStatusListener(new Commnunication.DeviceStatusListener() {
            @Override
            public void OnDeviceStatusChanged(ConnectStatus status) {
                // Every callback is posted to the main thread, so listener, device and measuring
                // are only touched there.
                main.post(() -> onStatus(status));
            }

            @Override
            public void OnDeviceStatusChanged(MeasureException e) {
                // A measure error ends the measurement.
                main.post(() -> {
                    measuring = false;
                    if (listener != null) {
                        listener.onMeasureError();
                    }
                });
            }

            @Override
            public void OnDeviceStatusChanged(BluetoothException e) {
                // A Bluetooth error is reported to the screen as a failed connection.
                main.post(() -> {
                    if (listener != null) {
                        listener.onConnected(false, device);
                    }
                });
            }
        });
        communication.setMeasureDataListener(new Commnunication.MeasureDataListener() {
            @Override
            public void onProcessDataChanged(int pressure, int offset) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onRunning(String.valueOf(pressure));
                    }
                });
            }

            @Override
            public void onResultDataChanged(int maxpressure, int minpressure, int heartrate) {
                main.post(() -> {
                    measuring = false;
                    if (listener != null) {
                        listener.onMeasureResult(new MeasurementResult(maxpressure, minpressure, heartrate));
                    }
                });
            }
        });
    }

    /** Starts the session: searches for the meter and connects to it. */
    public void startBTAffair(OnBTMeasureListener listener) {
        this.listener = listener;
        // The disconnect watch is registered once per session. watching keeps the context it was
        // registered with, so stopBTAffair unregisters from that same context.
        if (watching == null) {
            watching = context;
            context.registerReceiver(disconnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        }
        // The permission is only asked for when context is an Activity. Any other context goes
        // straight to the search.
        if (context instanceof Activity && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_SEARCH);
            // The search now waits for the screen to call searchBluetooth once the permission is
            // granted.
            return;
        }
        searchBluetooth();
    }

    /**
     * Looks for "rbp" meters until discovery finishes, then reports them and connects to the last
     * one found.
     */
    public void searchBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Unregisters any earlier search first, so searchReceiver is never registered twice.
        stopSearch();
        found.clear();
        // Paired meters go in first, so they are offered even when discovery does not see them.
        for (BluetoothDevice paired : adapter.getBondedDevices()) {
            if (BluetoothUtils.isOK_RBP(paired.getName())) {
                found.add(paired);
            }
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(searchReceiver, filter);
        searching = context;
        // A discovery already running is cancelled, so the new one starts from scratch.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public void startMeasure() {
        // Set before beginMeasure, so an error reported at once still clears it.
        measuring = true;
        communication.beginMeasure();
    }

    /** Stops a measurement in progress; with none running there is nothing to stop. */
    public void stopMeasure() {
        if (measuring) {
            measuring = false;
            communication.stopMeasure();
        }
    }

    /** Ends the session: stops searching and closes the connection. */
    public void stopBTAffair() {
        // The listener is cleared last, so callbacks posted later reach no screen.
        stopSearch();
        if (watching != null) {
            watching.unregisterReceiver(disconnectReceiver);
            watching = null;
        }
        communication.ExitMeasure();
        listener = null;
    }

    private void stopSearch() {
        // searching is non-null only while searchReceiver is registered. Clearing it makes a
        // second call do nothing, since unregistering twice throws IllegalArgumentException.
        if (searching != null) {
            searching.unregisterReceiver(searchReceiver);
            searching = null;
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }

    private void onStatus(ConnectStatus status) {
        switch (status) {
            case STATUS_CONNECTED:
                communication.StartDeviceConnnect();
                if (listener != null) {
                    listener.onConnected(true, device);
                }
                break;
            case STATUS_CONNECT_FAILED:
            case STATUS_CONNECT_ERROR:
                if (listener != null) {
                    listener.onConnected(false, device);
                }
                break;
            case STATUS_MEASURE_PREPARED:
                if (listener != null) {
                    // Percent scaled to 3600, multiplying first in integer arithmetic. For
                    // example, 50 gives 1800 and 1 gives 36, where dividing first would give 0.
                    listener.onPower(String.valueOf(communication.GetBattaryQuencity() * FULL_POWER / 100));
                }
                break;
            default:
                break;
        }
    }

    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // BluetoothDevice equality compares addresses, so a meter that is already paired
                // or reported again is not added twice.
                if (d != null && BluetoothUtils.isOK_RBP(d.getName()) && !found.contains(d)) {
                    found.add(d);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // The receiver unregisters itself once discovery ends.
                stopSearch();
                // A copy is handed over, so the next search clearing found does not change the
                // screen's list.
                List<BluetoothDevice> result = new ArrayList<>(found);
                if (listener != null) {
                    listener.onFoundFinish(result);
                }
                // With no meter found, the screen gets an empty list and no connection is tried.
                if (!result.isEmpty()) {
                    // The last one wins: a discovered meter is chosen over paired ones, and a
                    // later find over an earlier one.
                    device = result.get(result.size() - 1);
                    communication.StartBluetoothConnect(device);
                }
            }
        }
    };

    private final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // ACL disconnects arrive for every device, and only the connected meter is reported.
            // After stopBTAffair the listener is null, so nothing is reported.
            if (d != null && d.equals(device) && listener != null) {
                measuring = false;
                listener.onDisconnected(d);
            }
        }
    };

    /**
     * What a session reports to its screen, on the main thread.
     */
    public interface OnBTMeasureListener {
        /** a measurement is running; parameters is the cuff pressure now */
        void onRunning(String parameters);

        /** the meter's power, out of 3600 */
        void onPower(String power);

        /**
         * Sent when a reading completes, which also ends the measurement.
         */
        void onMeasureResult(MeasurementResult result);

        void onMeasureError();

        /**
         * Called once per search, possibly with an empty list.
         */
        void onFoundFinish(List<BluetoothDevice> list);

        void onDisconnected(BluetoothDevice device);

        /**
         * isSuccess is false for failed connects, connect errors and Bluetooth errors alike.
         */
        void onConnected(boolean isSuccess, BluetoothDevice device);
    }
}
