/*
 * Shows two lists of Bluetooth devices whose names match the "device_name" extra of the launching
 * Intent: bonded devices, listed once at creation, and unbonded devices found by discovery. A
 * Timer restarts discovery every 3000 ms, and a BroadcastReceiver adds each new match to the
 * second list and resets the title when a scan finishes. Tapping a row in either list cancels
 * discovery, posts a MessageEvent with the device address on the EventBus, returns the
 * BluetoothDevice as the result and finishes. A row's position is used directly as an index into
 * mPairedDeviceList or mNewDeviceList, so each adapter and its list must grow together.
 */
package com.dalrotor.happiness2.home.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SearchBluetoothActivity extends AppCompatActivity {

    private Unbinder mUnBinder;

    public static final String TAG = "SearchBluetoothActivity";

    /**
     * Created by startTask and set to null by stopTask, so a null task means no periodic scan is
     * scheduled.
     */
    private TimerTask task;
    private Timer timer;

    /**
     * Replaced on every tap by either click listener just before it is posted.
     */
    private MessageEvent mMessageEvent;

    private BluetoothDevice mDevice;

    /**
     * Parallel to mNewDevicesArrayAdapter: the row at position i shows element i.
     */
    private List<BluetoothDevice> mNewDeviceList;
    private List<BluetoothDevice> mPairedDeviceList;

    /**
     * Return Intent extra
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * Both click listeners pass this as the resultCode to setResult, so the caller compares
     * against this value in onActivityResult.
     */
    public static int SEARCH_BT_RESULT = 1;

    private BluetoothAdapter mBtAdapter;

    @BindView(R.id.title_paired_devices)
    TextView mTitlePairedDevices;
    @BindView(R.id.paired_devices)
    ListView mPairedDevices;
    @BindView(R.id.title_new_devices)
    TextView mTitleNewDevices;
    @BindView(R.id.new_devices)
    ListView mNewDevices;

    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    /**
     * Filter read from the launch Intent in initData and used both for bonded devices and for
     * devices reported by discovery.
     */
    private String device_name = "";

    public SearchBluetoothActivity() {
    }

    /**
     * ButterKnife.bind must run before initView, which sets listeners on the bound ListViews.
     * initView must run before initData, which reads mBtAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bluetooth);

        mUnBinder = ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        mPairedDevices.setOnItemClickListener(mPairedItemClickListener);
        mNewDevices.setOnItemClickListener(mNewItemClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered under two filters and onReceive tells the broadcasts
        // apart by action. The single unregisterReceiver call in onDestroy removes both
        // registrations.
        this.registerReceiver(mReceiver, filter);
        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // The first scan starts at once (delay 0) on the Timer thread. Receiver callbacks arrive
        // on the main thread only after onCreate returns, and by then initData has created the
        // new-device list and its adapter.
        startTask();
    }

    private void initData() {

        // Each row is the text "name\naddress" in the item_device_name layout.
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_device_name);
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_device_name);

        mPairedDeviceList = new ArrayList<>();
        mNewDeviceList = new ArrayList<>();
        device_name = getIntent().getStringExtra("device_name");
        // Get a set of currently paired devices
        pairedDevices = mBtAdapter.getBondedDevices();

        // If there are paired devices, add each matching one to the ArrayAdapter
        for (BluetoothDevice device : pairedDevices) {
            if (BluetoothUtils.isOK(BluetoothUtils.exChange(device.getName()), device_name)) {
                mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());

                mPairedDeviceList.add(device);
            }

        }

        // The paired title and list are made visible only when at least one bonded device matched.
        // Otherwise they keep the visibility set by the layout.
        if (mPairedDeviceList.size() > 0) {
            mTitlePairedDevices.setVisibility(View.VISIBLE);
            mPairedDevices.setVisibility(View.VISIBLE);

        } else {
            DalrotorLog.log_d(TAG, "No paired Device");
        }


        mPairedDevices.setAdapter(mPairedDevicesArrayAdapter);

        mNewDevices.setAdapter(mNewDevicesArrayAdapter);
    }


    /**
     * Get a set of currently paired devices
     */
    private Set<BluetoothDevice> pairedDevices;

    /**
     * Start device discover with the BluetoothAdapter
     */
    private void doDiscovery() {
        // Indicate scanning in the title
        setTitle(getString(R.string.scanning));

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            // Any scan already running is cancelled so that startDiscovery begins a fresh scan.
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }

    /**
     * The on-click listener for the paired devices list
     */
    private final AdapterView.OnItemClickListener mPairedItemClickListener = new AdapterView.OnItemClickListener() {
        // arg2 is the tapped row's position. It indexes mPairedDeviceList because initData added
        // each device to the adapter and the list in the same order.
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            // Stop any running discovery
            mBtAdapter.cancelDiscovery();

            BluetoothDevice mDevice = mPairedDeviceList.get(arg2);
            mMessageEvent = new MessageEvent();
            mMessageEvent.bluetoothAddress = mDevice.getAddress();
            // Posting before finishing lets EventBus subscribers get the address as well as the
            // activity result.
            EventBus.getDefault().post(mMessageEvent);
            // Create the result Intent and include the device
            Intent intent = new Intent();
            // The whole BluetoothDevice is stored as a Parcelable under EXTRA_DEVICE_ADDRESS, not
            // the address string, so the caller must read it with getParcelableExtra.
            intent.putExtra(EXTRA_DEVICE_ADDRESS,
                    mDevice);
            // Set result and finish this Activity
            SearchBluetoothActivity.this.setResult(SEARCH_BT_RESULT, intent);
            // finish leads to onDestroy, which stops the timer and unregisters the receiver.
            SearchBluetoothActivity.this.finish();
        }
    };
    /**
     * The on-click listener for the newly discovered devices list
     */
    private final AdapterView.OnItemClickListener mNewItemClickListener = new AdapterView.OnItemClickListener() {
        // Same flow as the paired-list listener, but it indexes mNewDeviceList and also logs the
        // address.
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            // Stop any running discovery
            mBtAdapter.cancelDiscovery();

            BluetoothDevice mDevice = mNewDeviceList.get(arg2);
            mMessageEvent = new MessageEvent();
            mMessageEvent.bluetoothAddress = mDevice.getAddress();
            EventBus.getDefault().post(mMessageEvent);

            DalrotorLog.log_d(TAG, "MessageEvent getAddress() " + mDevice.getAddress());

            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS,
                    mDevice);
            // Set result and finish this Activity
            SearchBluetoothActivity.this.setResult(SEARCH_BT_RESULT, intent);
            SearchBluetoothActivity.this.finish();
        }
    };
    /**
     * The BroadcastReceiver that listens for discovered devices and
     * changes the title when discovery is finished
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                DalrotorLog.log_d(TAG, "action.FOUND");
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                DalrotorLog.log_d(TAG, "device.getName() " + device.getName() + ":" + device.getAddress());
                // Matching, not yet paired devices only
                if ((device.getName() != null) &&
                        BluetoothUtils.isOK(BluetoothUtils.exChange(device.getName()), device_name) &&
                        (device.getBondState() != BluetoothDevice.BOND_BONDED) &&
                        !mNewDeviceList.contains(device)) {
                    // Discovery restarts every 3 s, so the same device is reported many times. The
                    // contains check keeps it to one row, because BluetoothDevice equality
                    // compares addresses. A null name is rejected before it reaches exChange.
                    // Bonded devices are left out because they belong to the paired list.
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                    mNewDevicesArrayAdapter.notifyDataSetChanged();


                    // The device is added right after its row so that positions stay aligned for
                    // mNewItemClickListener.
                    mNewDeviceList.add(device);
                }

                // When discovery is finished, change the Activity title
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                SearchBluetoothActivity.this.setProgressBarIndeterminateVisibility(false);
                // The title goes back to select_device after every scan, including each scan
                // started by the timer.
                SearchBluetoothActivity.this.setTitle(SearchBluetoothActivity.this.getString(R.string.select_device));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
        // The adapter is null-checked here, although the other methods call it without a check.
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }
        stopTask();
        this.unregisterReceiver(mReceiver);
    }




    /**
     * stopTask runs first so that repeated calls never leave a second Timer running. After it
     * returns, timer and task are both null, so a new pair is always created. The task runs on the
     * Timer's background thread, not the UI thread.
     */
    public void startTask() {
        stopTask();
        if (null == timer) {
            timer = new Timer();
            if (null == task) {
                task = new TimerTask() {

                    @Override
                    public void run() {
                        DalrotorLog.log_d(TAG, "启动扫描任务 startTask() run");
                        if (!mBtAdapter.isDiscovering()) {
                            mBtAdapter.cancelDiscovery();
                        }
                        mBtAdapter.startDiscovery();
                    }

                    @Override
                    public boolean cancel() {
                        DalrotorLog.log_d(TAG, "启动扫描任务 startTask() cancel");

                        // cancel loops until the adapter stops reporting discovery, and only then
                        // cancels the timer task itself.
                        while (mBtAdapter.isDiscovering()) {
                            mBtAdapter.cancelDiscovery();
                        }
                        return super.cancel();
                    }
                };
            }
            if (null != timer) {
                DalrotorLog.log_d(TAG, "启动扫描任务  timer.schedule");
                timer.schedule(task, 0, 3000);//3千毫秒扫描一次
            }
        }
    }

    /**
     * 功能：停止定时器
     */
    public void stopTask() {
        // The timer is cancelled before the task so no further runs are scheduled. task.cancel
        // then calls the override above, which stops any scan in progress. Setting both fields to
        // null makes a second call do nothing.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }
    }
}
