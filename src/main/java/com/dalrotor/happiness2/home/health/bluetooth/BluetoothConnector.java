/*
 * Finds, pairs and opens a classic Bluetooth serial link to a device picked by device_id, then
 * moves raw bytes both ways without interpreting them. beginConnect() enables the adapter, starts
 * a timer that restarts discovery every four seconds and registers a receiver. A found device
 * whose name passes isOK is either announced as BLE through an EventBus MessageEvent or bonded.
 * Once bonded, a worker thread opens an RFCOMM socket and a ConnectedThread feeds each read into
 * msgReceiver and the RecvfuncListerner one byte at a time. Status changes from worker threads go
 * through mHandler to updateConnectStatus, and failures fall back through connectionFailed to a
 * fresh scan unless pause() has first set the static isCloseSocket flag.
 */
package com.dalrotor.happiness2.home.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.BluetoothUtils;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙连接器
 * 用于蓝牙连接，不涉及数据处理
 */

public class BluetoothConnector {

    public static final String TAG = "BluetoothConnector";
    /**
     * The standard Serial Port Profile UUID; both socket paths below use it to reach the device's
     * serial service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final Context context;
    /**
     * Messages with what 0 carry a ConnectStatus in obj, which lets the pairing and connecting
     * threads report status on the thread whose Looper this no-argument Handler bound to, namely
     * the thread that built the connector; other what values are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DalrotorLog.log_d(TAG, "BluetoothConnector Handle get message: " + msg.obj);
                updateConnectStatus((ConnectStatus) msg.obj);
            }
        }
    };
    /**
     * These flags are static, so one value is shared by every BluetoothConnector in the process;
     * isCloseSocket tells connectionFailed and ConnectedThread whether a dropped link should start
     * a new scan.
     */
    public static boolean isBLEDevice = false;
    public static boolean isReceiver = false;
    public static boolean isBLEReceiver = false;
    public static boolean isBLEService = false;
    public static boolean isCloseSocket = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * device and macAddr name the current target; initState clears both, and the ACTION_FOUND
     * branch accepts a new device only while device is null, so the first match found after a
     * reset wins.
     */
    private BluetoothDevice device = null;
    private BluetoothExceptionListener mExceptionListener;
    private ConnectStatusListener connectStatusListener;
    private IntentFilter mIntentFilter;

    /**
     * Last status given to updateConnectStatus; it is stored only when a listener is set, and
     * initState resets it to null.
     */
    private ConnectStatus connectStatus;

    private Timer timer;

    private TimerTask task;
    private String macAddr = "";

    /**
     * Selects which name test isOK applies; only the four-argument constructor assigns it.
     */
    private String device_id;

    private BluetoothSocket socket = null;
    /**
     * Written by the connect worker thread and read by buildConnect; getSocketToConnect also uses
     * it as its loop exit.
     */
    private boolean connected = false;
    private ConnectedThread mConnectedThread = null;

    private String appSecret;
    private String key;
    private MessageEvent mMessageEvent;

    /**
     * Handles discovery, bond-state and pairing-request broadcasts while registered; isReceiver is
     * set on every delivery, and destroy() relies on it to decide whether to unregister.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isReceiver = true;
            String action = intent.getAction();

            if (intent == null)
                return;

            //传回广播数据action
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (pairedDevice == null || pairedDevice.getName() == null || pairedDevice.getName().length() <= 0) {
                    return;
                }

                // The name is passed through BluetoothUtils.exChange before matching, while the
                // bond and pairing branches below match on the raw name.
                if (isOK(BluetoothUtils.exChange(pairedDevice.getName()), device_id)) {
                    // Only the first match after a reset is taken; later ACTION_FOUND broadcasts
                    // for other matches are ignored until initState clears device.
                    if (BluetoothConnector.this.device == null) {
                        //经过筛选的可传输配对设备如果为空 开始配对
                        DalrotorLog.log_d(TAG, ".action.FOUND + pairedDevice() " + pairedDevice.getName());
                        updateConnectStatus(ConnectStatus.STATUS_PAIRING);
                        // The address event is posted before the BLE check, so subscribers get it
                        // for classic and BLE devices alike; for BLE the same object is posted a
                        // second time with isBleDevice set.
                        mMessageEvent = new MessageEvent();
                        mMessageEvent.bluetoothAddress = pairedDevice.getAddress();
                        EventBus.getDefault().post(mMessageEvent);
                        DalrotorLog.log_d(TAG, "FOUND + pairedDevice() " + pairedDevice.getName() + " MessageEvent getAddress() " + pairedDevice.getAddress());
                        stopTask();
                        BluetoothConnector.this.device = pairedDevice;
                        macAddr = pairedDevice.getAddress();
                        // A BLE device is not paired here: scanning and discovery stop and the
                        // receiver is unregistered, leaving further handling to EventBus
                        // subscribers.
                        if (BluetoothUtils.isBLEDevice(pairedDevice)) {
                            isBLEDevice = true;
                            mMessageEvent.isBleDevice = true;
                            EventBus.getDefault().post(mMessageEvent);
                            stopTask();
                            mBluetoothAdapter.cancelDiscovery();
                            context.unregisterReceiver(mReceiver);
                            isReceiver = false;
                        } else {
                            // For a classic device pairDevice runs on its own thread and either
                            // starts bonding, whose completion arrives later as
                            // ACTION_BOND_STATE_CHANGED, or connects at once if the device is
                            // already bonded.
                            BluetoothConnector.this.device = pairedDevice;
                            pairDevice();
                            isBLEDevice = false;
                            isBLEReceiver = false;
                            isBLEService = false;
                        }
                    }
                }
            }

            //Broadcast Action: The bond state of a remote device has changed.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the change to BOND_BONDED matters; on it the socket connection starts for
                // any device whose name passes isOK.
                if (pairedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (pairedDevice == null || pairedDevice.getName() == null || pairedDevice.getName().length() <= 0) {
                        return;
                    }
                    if (isOK(pairedDevice.getName(), device_id)) {
                        DalrotorLog.log_d(TAG, "BroadcastReceiver BOND_STATE_CHANGED + pairedDevice()");
                        updateConnectStatus(ConnectStatus.STATUS_PAIRED);
                        getSocketToConnect();
                    }
                }
            }
            //Broadcast Action: The system has received an incoming pairing request.
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                BluetoothDevice pairedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (pairedDevice.getName() == null || pairedDevice.getName().length() <= 0) {
                    return;
                }
                if (isOK(pairedDevice.getName(), device_id)) {
                    DalrotorLog.log_d(TAG, action + pairedDevice.getName());
                    // Besides the name test, the request must come from the address chosen in the
                    // ACTION_FOUND branch or in beginConnect, compared ignoring case, so requests
                    // from other devices of the same type are left to the system.
                    if (isOK(pairedDevice.getName(), device_id)
                            && pairedDevice.getAddress() != null
                            && pairedDevice.getAddress().equalsIgnoreCase(macAddr)) {
                        DalrotorLog.log_d(TAG, "OK PAIRING  " + pairedDevice.getName());
                        try {
                            // Pairing is confirmed and a fixed PIN set through ClsUtils;
                            // abortBroadcast stops delivery to later receivers only for an ordered
                            // broadcast, which is why both flags are logged. Any exception is
                            // printed and the request is left as it stands.
                            ClsUtils.setPairingConfirmation(pairedDevice.getClass(), pairedDevice);
                            DalrotorLog.log_d(TAG, "isOrderedBroadcast:" + isOrderedBroadcast() + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                            abortBroadcast();
                            ClsUtils.setPin(pairedDevice.getClass(), pairedDevice, "1234");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DalrotorLog.log_d(TAG, "提示信息 这个设备不是目标蓝牙设备");
                    }
                }
            }
        }
    };


    /**
     * Fetches the default adapter but leaves device_id null; isOK calls equals on device_id, so
     * the scanning path of beginConnect() needs the four-argument constructor.
     */
    public BluetoothConnector(Context context) {
        this.context = context;
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * mBluetoothAdapter is not set here; every beginConnect overload assigns it through
     * enableBluetooth before use.
     */
    public BluetoothConnector(Context context, String key, String appSecret, String device_id) {
        this.context = context;
        this.key = key;
        this.appSecret = appSecret;
        this.device_id = device_id;
    }

    /**
     * Looks up createInsecureRfcommSocketToServiceRecord by reflection on the given class and
     * invokes it; getDeclaredMethod finds only methods declared directly on that class, and any
     * failure yields null instead of an exception.
     */
    public static BluetoothSocket getBluetoothSocket(Class<?> clazz, BluetoothDevice device, UUID uuid) {
        BluetoothSocket bluetoothSocket = null;
        try {
            Method method = clazz.getDeclaredMethod("createInsecureRfcommSocketToServiceRecord", new Class[]{UUID.class});
            if (method != null)
                bluetoothSocket = (BluetoothSocket) method.invoke(device, new Object[]{uuid});
        } catch (Exception e) {
        }
        return bluetoothSocket;
    }

    public void setConnectStatusListener(ConnectStatusListener listener) {
        this.connectStatusListener = listener;
    }

    public void setBluetoothExceptionListener(BluetoothExceptionListener listener) {
        this.mExceptionListener = listener;
    }

    /**
     * 开始自动配对
     */
    public void beginConnect() {
        // Full automatic path: enable the adapter, reset state and start periodic discovery, then
        // register the receiver that drives pairing; with no adapter it returns after
        // sendException has reported TYPE_NO_AVAILABLE_BT.
        DalrotorLog.log_d(TAG, "beginConnect enableBluetooth() initState  initBroadcast");
        enableBluetooth();
        if (mBluetoothAdapter == null) {
            return;
        }
        initState();
        initBroadcast();
        isCloseSocket = false;
    }

    /**
     * 开始自动配对
     */
    public void beginConnect(final BluetoothDevice targetDevice) {
        // Connects to a device chosen by the caller without scanning: any ConnectedThread is
        // closed, the scan timer stopped, and pairDevice bonds or connects. This overload
        // registers no receiver, so finishing a new bond depends on a receiver registered earlier.
        enableBluetooth();
        if (mBluetoothAdapter == null) {
            return;
        }
        isCloseSocket = false;

        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }

        DalrotorLog.log_d(TAG, "切换蓝牙后选择设备 :" + targetDevice.getName() + " beginConnect");
        updateConnectStatus(ConnectStatus.STATUS_PAIRING);
        stopTask();
        device = targetDevice;
        macAddr = targetDevice.getAddress();
        pairDevice();
    }


    /**
     * 开始自动配对
     */
    public void beginConnect(final String macAddr) {
        // Reconnects to a remembered address synchronously, since socket.connect() blocks the
        // calling thread until it succeeds or fails; an address failing checkBluetoothAddress does
        // nothing beyond enabling the adapter and closing any existing ConnectedThread.
        DalrotorLog.log_d(TAG, "beginConnect enableBluetooth() initState  initBroadcast");

        enableBluetooth();
        if (mBluetoothAdapter == null) {
            return;
        }
        isCloseSocket = false;

        BluetoothSocket remoteSocket = null;
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }

        boolean validAddress = BluetoothAdapter.checkBluetoothAddress(macAddr);
        BluetoothDevice remoteDevice;
        if (validAddress) {
            remoteDevice =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddr);
            DalrotorLog.log_d(TAG, "连接上次的蓝牙设备 :" + remoteDevice.getName() + " beginConnect");
            updateConnectStatus(ConnectStatus.STATUS_PAIRING);
            stopTask();
            device = remoteDevice;
            this.macAddr = macAddr;
            // Unlike the scan path, this uses the secure RFCOMM call; if it throws, remoteSocket
            // stays null and the connect below throws too, which routes to connectionFailed.
            try {
                remoteSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                remoteSocket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                DalrotorLog.log_d(TAG, "连接上次的蓝牙设备 socket.connect() " + "connectionFailed() ");
                connectionFailed();
                return;
            }
            DalrotorLog.log_d(TAG, "连接上次的蓝牙设备 buildConnect() ");
            // connected and socket must be set before buildConnect, which checks device, socket
            // and connected before starting the reader thread.
            connected = true;
            socket = remoteSocket;
            buildConnect();
            Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECTED);
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 停止扫描并关闭当前连接
     */
    public void pause() {
        mBluetoothAdapter.cancelDiscovery();
        // isCloseSocket is raised before anything closes, so the IOException the reader thread
        // gets from its closed stream, and any connectionFailed call, count as a deliberate close
        // and start no new scan.
        isCloseSocket = true;
        if (this.mConnectedThread != null) {
            try {
                this.mConnectedThread.mmInStream.close();
                this.mConnectedThread.mmOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }

        if (socket != null) {
            DalrotorLog.log_d(TAG, "this.socket != null socket.close()  socket = null ");
            try {
                socket.close();
                socket = null;
                isCloseSocket = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            DalrotorLog.log_d(TAG, "this.socket = null ");
        }
        // stopTask also ends discovery through the overridden TimerTask.cancel.
        stopTask();
    }


    /**
     * 注销蓝牙广播接收器
     */
    public void destroy() {
        // isReceiver is set by onReceive on each delivered broadcast and cleared on unregister, so
        // unregistering happens only once the receiver has received something; exceptions from
        // unregisterReceiver are printed and ignored.
        if (isReceiver) {
            try {
                DalrotorLog.log_d(TAG, "Destroy : unregisterReceiver mReceiver ");
                context.unregisterReceiver(mReceiver);
                isReceiver = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新启动服务
     */
    public void resume() {
        // Restarts scanning only; the receiver is not registered again here.
        initState();
    }

    /**
     * 蓝牙连接初始化
     */
    private void initState() {
        // Clearing device and macAddr reopens the ACTION_FOUND branch to the next matching device,
        // and connectStatus is reset before SCANNING is reported.
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        connectStatus = null;
        device = null;
        macAddr = null;
        startTask();
        DalrotorLog.log_d(TAG, "initState");
        updateConnectStatus(ConnectStatus.STATUS_SCANNING);
    }

    /**
     * 启动蓝牙
     */

    private void enableBluetooth() {
        // The default adapter is read again on each call, which is how a connector from the
        // four-argument constructor gets one.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            sendException(new BluetoothException(BluetoothExceptionType.TYPE_NO_AVAILABLE_BT));
            return;
        }

        // enable() only starts turning the adapter on, so the check below may still see it off at
        // that moment and report TYPE_BT_ENABLED_FAILED.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }

        if (!mBluetoothAdapter.isEnabled()) {
            sendException(new BluetoothException(BluetoothExceptionType.TYPE_BT_ENABLED_FAILED));
        }
    }

    /**
     * 蓝牙广播基础设置
     */
    private void initBroadcast() {
        // Registers for found, bond-state, scan-mode, adapter-state and pairing-request
        // broadcasts; onReceive acts on found, bond-state and pairing-request.
        mIntentFilter = new IntentFilter();
        // 监听蓝牙扫描广播
        mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // 注册蓝牙广播监听器
        context.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * 重新启动任务
     */
    public void startTask() {
        // stopTask first discards any running Timer, so each call starts one fresh Timer and
        // TimerTask and never stacks two schedules.
        stopTask();
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                // Runs at once and then every 4000 ms; each run calls startDiscovery, so a
                // discovery that has ended is started again.
                public void run() {
                    DalrotorLog.log_d(TAG, "启动扫描任务 startTask() run");
                    if (!mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    mBluetoothAdapter.startDiscovery();
                }

                @Override
                public boolean cancel() {
                    DalrotorLog.log_d(TAG, "启动扫描任务 startTask() cancel");
                    // Cancels discovery repeatedly until the adapter reports it stopped, so
                    // stopping the task also stops any discovery it started.
                    while (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    return super.cancel();
                }
            };
        }

        if (timer != null && task != null) {
            DalrotorLog.log_d(TAG, "启动扫描任务  timer.schedule");
            timer.schedule(task, 0, 4000);
        }


    }

    /**
     * 停止扫描任务
     */
    public void stopTask() {
        // Timer.cancel discards the timer's scheduled tasks and its thread, and task.cancel then
        // runs the override above to end discovery; both fields are nulled so startTask builds new
        // ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        DalrotorLog.log_d(TAG, "stopTask timer = null?+ " + (timer != null) + " task != null +" + (task != null));
    }

    /**
     * 确认配对
     */
    private void pairDevice() {
        // Runs off the calling thread; bond state 10 is BOND_NONE and 12 is BOND_BONDED. For
        // BOND_NONE it only requests bonding, leaving the connect step to the
        // ACTION_BOND_STATE_CHANGED branch; for BOND_BONDED it reports PAIRED and connects at
        // once. Other states, such as bonding in progress, do nothing here.
        Thread pairThread = new Thread() {
            public void run() {
                try {
                    // Looks the device up by macAddr, which callers set just before calling,
                    // rather than using the device field.
                    BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(macAddr);
                    DalrotorLog.log_d(TAG, "pairDevice() " + remoteDevice.getName() + ": " + remoteDevice.getAddress());
                    int bondState = remoteDevice.getBondState();
                    if (bondState == 10) {
                        DalrotorLog.log_d(TAG, "pairDevice()  state == 10 with 密码 1234 ");
                        try {
                            ClsUtils.createBond(remoteDevice.getClass(), remoteDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bondState == 12) {
                        DalrotorLog.log_d(TAG, "pairDevice() state == 12  getSocketToConnect()");
                        // Status goes through mHandler because this runs on a worker thread.
                        Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_PAIRED);
                        mHandler.sendMessage(msg);
                        getSocketToConnect();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pairThread.start();
    }


    /**
     * mBluetoothAdapter must already be set by the first constructor or by enableBluetooth.
     */
    public BluetoothDevice getRemoteBluetoothDevice(String macAddr) {
        return this.mBluetoothAdapter.getRemoteDevice(macAddr);
    }

    /**
     * 获取到可连接的socket
     */
    private void getSocketToConnect() {
        // Connects on a new thread. A failing socket.connect() ends the thread through
        // connectionFailed at once; other exceptions in an attempt close the socket, wait 300 ms
        // and retry. After failures one to ten the loop continues, and when ++error reaches 11 the
        // thread gives up and calls initState to scan again.
        Thread connectThread = new Thread() {

            public void run() {
                stopTask();
                int error = 0;
                connected = false;
                while (true) {
                    // After a successful attempt connected is true, and the next pass leaves the
                    // loop.
                    if (connected)
                        break;
                    try {
                        //连接前先停止查找
                        mBluetoothAdapter.cancelDiscovery();
                        // Reflection may return null here; connect() on null then throws inside
                        // the inner try, so that case also ends in connectionFailed.
                        socket = getBluetoothSocket(device.getClass(), device, SPP_UUID);
                        DalrotorLog.log_d(TAG, "建立蓝牙包连接 " + device.getAddress() + " socket!= null " + (socket != null));
                        try {
                            socket.connect();
                            DalrotorLog.log_d(TAG, "建立蓝牙包连接 socket.connect()");
                        } catch (Exception e) {
                            e.printStackTrace();
                            DalrotorLog.log_d(TAG, "socket.connect() connectionFailed() ");
                            connectionFailed();
                            return;
                        }

                        connected = true;
                        buildConnect();
                        Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECTED);
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        DalrotorLog.log_d(TAG, "getSocketToConnect catch Exception " + e.getMessage());
                        e.printStackTrace();
                        connected = false;

                        // NullPointerException is caught for a null socket so the retry still goes
                        // ahead.
                        try {
                            socket.close();
                            sleep(300);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e1) {

                        }
                        if (++error > 10) {
                            initState();
                            DalrotorLog.log_d(TAG, "getSocketToConnect 异常 重新initState();");
                            return;
                        } else
                            continue;
                    }
                }

            }
        };
        connectThread.start();
    }

    /**
     * Unless the close was deliberate, reports CONNECT_FAILED and calls beginConnect(), which
     * resets state, resumes periodic discovery and registers the receiver again.
     */
    private void connectionFailed() {
        DalrotorLog.log_d(TAG, "getSocketToConnect 异常 重新beginConnect();");
        connected = false;
        if (!isCloseSocket) {
            Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECT_FAILED);
            mHandler.sendMessage(msg);
            beginConnect();
        } else {
            DalrotorLog.log_d(TAG, "主动关闭线程，无需重新连接");
        }
    }


    /**
     * 建立数据通信连接
     */
    private void buildConnect() {
        DalrotorLog.log_d(TAG, "和设备建立通信连接  buildConnect this.device != null " + (this.device != null) + "device address :" + this.device.getAddress() + "\n" + "BluetoothConnector.this.device" + (this.device != null));
        // Needs a device, a socket and the connected flag; any previous ConnectedThread is
        // cancelled first so at most one reader thread is kept.
        if ((this.device != null) && (this.socket != null) && (this.connected)) {
            if (this.mConnectedThread != null) {
                this.mConnectedThread.cancel();
                this.mConnectedThread = null;
            }

            this.mConnectedThread = new ConnectedThread(this.socket);
            this.mConnectedThread.start();
            DalrotorLog.log_d(TAG, "和设备建立通信连接 new ConnectedThread != null" + (this.mConnectedThread != null));
        }
    }

    /**
     * Receives incoming data one byte per call, in arrival order, on the ConnectedThread.
     */
    public interface RecvfuncListerner {
        void OnRecvfunc(byte recv);
    }

    private RecvfuncListerner mRecvfunc;

    /**
     * 设置接收监听器
     */
    public void setRecvfuncListerner(RecvfuncListerner rcv) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // method.
        if (rcv != null) {
            this.mRecvfunc = rcv;
        }
    }


    /**
     * 发送指令
     *
     * @param command 指令字节
     */
    public void sendCommand(byte[] command) {
        // Every byte is logged before sending; with no ConnectedThread the command is dropped
        // after a log line, and write ignores IOException, so callers get no failure signal.
        for (int i = 0; i < command.length; i++) {
            DalrotorLog.log_d(TAG, "sendCommand: shiba " + command[i]);
        }
        DalrotorLog.log_d(TAG, "sendCommand  mConnectedThread is start : " + (mConnectedThread != null));
        if (this.mConnectedThread != null) {
            DalrotorLog.log_d(TAG, "发送蓝牙命令成功： mConnectedThread.write(paramArrayOfByte):" + command);
            this.mConnectedThread.write(command);
        } else
            DalrotorLog.log_d(TAG, " sendCommand 发送蓝牙命令失败 ：mConnectedThread != null " + (mConnectedThread != null));
    }

    /**
     * 将收到的字节逐个交给接收监听器
     *
     * @param buffer 最大1024byte的缓存值
     * @param length 可用字节数
     */
    public void msgReceiver(byte[] buffer, int length) {
        // length is the count returned by read, and only the first length bytes reach the
        // listener, one call each, on the reader thread. For a 3-byte read, OnRecvfunc gets
        // buffer[0], buffer[1] and buffer[2]; the rest of the buffer may hold older bytes and is
        // only logged.
        String str = new String(buffer);
        DalrotorLog.log_d(TAG, "msgReceiver byte[] paramArrayOfByte " + MathUtil.byteArrayToHexStr(buffer) + " int paramInt + " + length);
        for (int i = 0; i < length; i++) {
            mRecvfunc.OnRecvfunc(buffer[i]);
        }
    }

    //检查从paired list中发现的新蓝牙设备是否是易程和融部品要连接的那个
    private boolean isOK(String deviceName, String device_id) {
        // Example: device_id "yicheng" with name "yicheng" become "telronia" and "telronia", so
        // the check is BluetoothUtils.isOK_TelroNia("telronia"); with device_id "yicheng" and any
        // other name only device_id is rewritten. An id matching no case returns false.
        if (device_id.equals("yicheng")) {
            if (deviceName.equals("yicheng")) {
                deviceName = "telronia";
            }
            device_id = "telronia";
        }
        switch (device_id) {
            case "rbp":
                return BluetoothUtils.isOK_RBP(deviceName);
            case "yicheng":
                return BluetoothUtils.isOK_yicheng(deviceName);
            case "telronia":
                return BluetoothUtils.isOK_TelroNia(deviceName);
            default:
                break;
        }
        return false;
    }


    /**
     * 更新连接情况
     *
     * @param status 连接状态
     */
    public void updateConnectStatus(ConnectStatus status) {
        // The status is stored only when a listener is set, so without one GetConnectStatus keeps
        // its old value; this is called directly from the receiver and through mHandler from
        // worker threads.
        if (this.connectStatusListener != null) {
            this.connectStatusListener.onConnectStatusChanged(status);
            this.connectStatus = status;
        }
    }

    /**
     * Returns null before any status is reported, and after initState when no listener is set.
     */
    public ConnectStatus GetConnectStatus() {
        return connectStatus;
    }

    /**
     * 发送错误信息
     *
     * @param error 错误内容
     */
    private void sendException(BluetoothException error) {
        // Errors are dropped when no listener is set.
        if (mExceptionListener != null) {
            mExceptionListener.onExceptionOcurred(error);
        }
    }

    /**
     * 通信byte[]通道
     */
    private class ConnectedThread extends Thread {
        /**
         * Reader for one socket: the constructor takes the streams, run loops on reads, write
         * sends on the caller's thread, and cancel closes the streams and the socket.
         */
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        private BluetoothSocket mmSocket;
        /**
         * Set by cancel before anything closes, so run can tell a deliberate close from a lost
         * link when its read throws.
         */
        private volatile boolean cancelled = false;


        public ConnectedThread(BluetoothSocket bluetoothSocket) {
            this.mmSocket = bluetoothSocket;
            try {
                // If a stream cannot be opened the exception is printed and the field stays null;
                // run returns at once when the input stream is null.
                this.mmInStream = bluetoothSocket.getInputStream();
                this.mmOutStream = bluetoothSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 关闭所有蓝牙输入输出流
         */

        public void cancel() {
            // cancelled is set before the closes, so the read blocked in run, which fails once its
            // stream closes, does not call connectionFailed.
            cancelled = true;
            try {
                if (mmInStream != null) {
                    mmInStream.close();
                    mmInStream = null;
                }
                if (this.mmOutStream != null) {
                    this.mmOutStream.flush();
                    this.mmOutStream.close();
                    this.mmOutStream = null;
                }
                if (null != this.mmSocket) {
                    this.mmSocket.close();
                    this.mmSocket = null;
                }
                DalrotorLog.log_d(TAG, "ConnectedThread 内部 cancel()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 准备接收BT数据
         */
        public void run() {
            // One 1024-byte buffer is reused; msgReceiver hands its bytes out by value before the
            // next read overwrites it.
            byte[] buffer = new byte[1024];
            try {
                while (this.mmInStream != null) {
                    int count = this.mmInStream.read(buffer);
                    DalrotorLog.log_d(TAG, "ConnectedThread run() int i mmInStream.read(arrayOfByte) " + count + "\n" + "arrayOfByte: " + MathUtil.byteArrayToHexStr(buffer));
                    BluetoothConnector.this.msgReceiver(buffer, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure starts a reconnect only when neither cancel nor pause caused it.
                if (!cancelled && !isCloseSocket) {
                    connectionFailed();
                }
            }
        }

        public void write(byte[] data) {
            try {
                DalrotorLog.log_d(TAG, "ConnectedThread 内部 write(paramArrayOfByte):" + data);
                // Runs on the calling thread; an IOException is discarded.
                this.mmOutStream.write(data);
            } catch (IOException e) {

            }
        }

    }

    /**
     * 电池状态更新监听器
     */
    public interface BatteryListener {
        void onBatteryInfoGet(float batteryLeft);

    }

    /**
     * 蓝牙连接状态更新监听器
     */
    public interface ConnectStatusListener {
        void onConnectStatusChanged(ConnectStatus connectStatus);

    }

    /**
     * 蓝牙错误监听器
     */
    public interface BluetoothExceptionListener {
        void onExceptionOcurred(BluetoothException exception);
    }

    /**
     * Builds "secret:S,time:T,method:M" from appSecret S, timestamp T and method M, in that fixed
     * order with no spaces.
     */
    private String setSignStr(String method, String timestamp, String appSecret) {
        StringBuilder str = new StringBuilder();
        str.append("secret:");
        str.append(appSecret);
        str.append(",");
        str.append("time:");
        str.append(timestamp);
        str.append(",");
        str.append("method:");
        str.append(method);
        return str.toString();
    }

    /**
     * Hex-encodes the MD5 digest of content's default-charset bytes as 32 lowercase characters.
     * Each signed byte is shifted into 0 to 255, and values below 16 get a leading zero: byte -1
     * becomes 255 and "ff", byte 5 becomes "05". If MD5 is unavailable the empty string is
     * returned.
     */
    private String sign(String content) {
        String resultString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] digested = digest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digested.length; i++) {
                int v = digested[i];
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(v));
            }
            resultString = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return resultString;
    }
}
