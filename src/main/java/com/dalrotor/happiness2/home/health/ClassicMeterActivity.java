package com.dalrotor.happiness2.home.health;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;
import com.dalrotor.happiness2.home.health.bluetooth.SearchBluetoothActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGCommunication;

import java.util.ArrayList;

/**
 * The classic-Bluetooth meters of the ECG device's maker (丰拓 "2.0" blood sugar and blood oxygen
 * meters): they announce themselves as "telronia" and speak the ECG device's framed protocol, so
 * the screen measures through ECGCommunication as the ECG screen does: the device is searched for
 * and paired, asked to report once connected, and its result frames come back as results.
 * 切换设备 picks another of its meters from the search list.
 */
public abstract class ClassicMeterActivity extends HealthMeasureActivity {

    /**
     * Request code that marks the search screen's answer in onActivityResult.
     */
    private static final int SEARCH_DEVICE = 2;

    protected ECGCommunication mCommnunication;

    /** A result the meter reported (on the main thread). */
    protected abstract void onResult(int result);

    @Override
    protected void startDevice() {
        mCommnunication = ECGCommunication.getInstance(this);
        // Listeners go on before StartBluetoothConnect so the first statuses are not lost. Their
        // calls move to the UI thread before touching views.
        mCommnunication.setDeviceStatusListener(new ECGCommunication.DeviceStatusListener() {
            @Override
            public void OnDeviceStatusChanged(ConnectStatus status) {
                runOnUiThread(() -> updateConnectStatus(status));
            }

            @Override
            public void OnDeviceStatusChanged(BluetoothException e) {
                runOnUiThread(() -> status(e.getMessage(), false));
            }
        });
        mCommnunication.setMeasureDataListener(new ECGCommunication.MeasureDataListener() {
            @Override
            public void onProcessDataChanged(int progress) {
                // progress is not shown, only that a measurement runs.
                runOnUiThread(() -> status("正在测量", false));
            }

            @Override
            public void onResultDataChanged(int result) {
                runOnUiThread(() -> onResult(result));
            }

            @Override
            public void onListResultDataChanged(ArrayList<Integer> datalist) {
            }
        });
        mCommnunication.StartBluetoothConnect();
    }

    @Override
    protected void stopDevice() {
        // Null when startDevice has not run.
        if (mCommnunication != null) {
            mCommnunication.ExitMeasure();
        }
    }

    private void updateConnectStatus(ConnectStatus connectStatus) {
        switch (connectStatus) {
            case STATUS_SCANNING:
                status("正在扫描设备，请稍候", false);
                // A new search hides the old address. It is shown again when a device's address
                // arrives.
                tvDeviceAddress.setVisibility(View.GONE);
                break;
            case STATUS_PAIRING:
            case STATUS_PAIRED:
                status("正在连接设备，请稍候", false);
                break;
            case STATUS_CONNECTED:
                // Connected at the Bluetooth level only. This asks the meter to report, and no
                // message shows until it is prepared.
                mCommnunication.StartDeviceConnnect();
                break;
            case STATUS_MEASURE_PREPARED:
                status("设备已准备好，可以开始测量", true);
                break;
            case STATUS_DEVICE_OFF:
                status("设备已关机", true);
                break;
            case STATUS_CONNECT_FAILED:
                status("连接失败，重新建立连接", false);
                break;
            case STATUS_CONNECT_ERROR:
                status("连接错误，重新建立连接", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMainThread(com.dalrotor.happiness2.basic.bean.MessageEvent event) {
        super.onMainThread(event);
        // Events without an address leave the shown address as it is.
        if (event.bluetoothAddress != null && !event.bluetoothAddress.isEmpty()) {
            tvDeviceAddress.setVisibility(View.VISIBLE);
            tvDeviceAddress.setText(getString(R.string.connected_device_address, event.bluetoothAddress));
        }
    }

    @Override
    protected void gotoSearchBluetooth() {
        Intent intent = new Intent(this, SearchBluetoothActivity.class);
        // Passed as the name these meters announce, for the search to match.
        intent.putExtra("device_name", "telronia");
        startActivityForResult(intent, SEARCH_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the connection alone.
        if (requestCode == SEARCH_DEVICE && resultCode == SearchBluetoothActivity.SEARCH_BT_RESULT) {
            // The extra holds a BluetoothDevice despite its name.
            BluetoothDevice device = data.getParcelableExtra(SearchBluetoothActivity.EXTRA_DEVICE_ADDRESS);
            tvDeviceAddress.setVisibility(View.VISIBLE);
            tvDeviceAddress.setText(getString(R.string.connected_device_address, device.getAddress()));
            mCommnunication.StartBluetoothConnect(device);
        }
    }
}
