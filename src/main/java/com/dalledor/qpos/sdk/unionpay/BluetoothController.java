/*
 * Manages a classic Bluetooth link to a payment device: enabling the adapter, discovery with an
 * optional name-prefix filter, bonding, connecting over an RFCOMM socket, and exchanging one
 * request and one response at a time. The constructor registers a receiver whose adapter,
 * discovery and bond events go straight to the BluetoothListener, while connect-state changes,
 * error codes and responses are posted to the main thread through ExecutorDelivery. connect()
 * starts a ConnectThread that opens the socket and, on success, hands it to a ConnectedThread that
 * reads framed packets. mState and mIsRunning are shared between callers and these threads, and
 * the listeners are called without null checks, so they must be set before discovery or connecting
 * starts. destroy() stops discovery, drops the link and unregisters the receiver.
 */
package com.dalledor.qpos.sdk.unionpay;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cn.com.fmsh.util.FM_Bytes;

import com.dalledor.qpos.sdk.unionpay.utils.Logger;
import com.dalledor.qpos.sdk.unionpay.utils.PacketsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class BluetoothController {
    /**
     * Service UUID used for the by-UUID sockets that createBluetoothSocket tries first.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothReceiver mBluetoothReceiver;
    private BluetoothDevice mConnectedDevice;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * True while a request written by sendRequest still awaits its response. It is cleared by
     * setState, by a complete response in ConnectedThread, or by sendRequest(data, true).
     */
    private boolean mIsRunning;

    private ResponseListener mResponseListener;
    private BluetoothListener mBluetoothListener;
    private ExecutorDelivery mExecutorDelivery;

    /**
     * Addresses already reported during the current discovery, so each device reaches
     * onDeviceFound once; emptied by both startDiscovery overloads.
     */
    private ArrayList<String> mFoundDeviceList;
    /**
     * Name prefix filter for discovery; null means every named device is reported.
     */
    private String mPrefix;
    /**
     * Holds one of the STATE_ constants and is changed only through setState.
     */
    private int mState;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public BluetoothController(Context context) {
        mContext = context;
        mFoundDeviceList = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mBluetoothReceiver = new BluetoothReceiver();
        mContext.registerReceiver(mBluetoothReceiver, filter);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The Handler is bound to the main looper, so callbacks posted through mExecutorDelivery
        // run on the UI thread rather than on the socket threads.
        mExecutorDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        mState = STATE_NONE;
        mIsRunning = false;
    }

    protected void setBluetoothListener(BluetoothListener listener) {
        mBluetoothListener = listener;
    }

    protected void setResponseListener(ResponseListener listener) {
        mResponseListener = listener;
    }

    /**
     * Returns true at once if the adapter is already on; otherwise returns what enable() gives,
     * which only says that switching on has started.
     */
    public boolean openBluetooth() {
        return isEnabled() || mBluetoothAdapter.enable();
    }

    /**
     * Returns true at once if the adapter is already off; otherwise returns what disable() gives.
     */
    public boolean closeBluetooth() {
        return !isEnabled() || mBluetoothAdapter.disable();
    }

    public boolean isEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    public boolean isDiscovery() {
        return mBluetoothAdapter.isDiscovering();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return mBluetoothAdapter.getBondedDevices();
    }

    public boolean startDiscovery() {
        mPrefix = null;
        mFoundDeviceList.clear();
        return mBluetoothAdapter.startDiscovery();
    }

    /**
     * For example, with prefix "AB" a device named "AB12" is reported and one named "XAB" is not;
     * see BluetoothReceiver.
     */
    public boolean startDiscovery(String prefix) {
        mPrefix = prefix;
        mFoundDeviceList.clear();
        return mBluetoothAdapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        // Returns true when no discovery is running, so callers can treat it as "discovery is
        // stopped".
        return !isDiscovery() || mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * createBond is called through reflection and discovery is stopped first. Any reflection
     * failure, including an exception thrown inside createBond, is printed and gives false.
     */
    public boolean createBond(BluetoothDevice device) {
        try {
            cancelDiscovery();
            Method createBondMethod = device.getClass().getMethod("createBond");
            return (boolean) createBondMethod.invoke(device);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean createBond(String address) {
        return createBond(mBluetoothAdapter.getRemoteDevice(address));
    }

    public boolean removeBond(BluetoothDevice device) {
        try {
            cancelDiscovery();
            Logger.w("正在取消绑定 " + device.getName());
            Method removeBondMethod = device.getClass().getMethod("removeBond");
            return (boolean) removeBondMethod.invoke(device);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean removeBond(String address) {
        return removeBond(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * Calls removeBond for each bonded device and ignores the individual results; the outcome
     * arrives later as ACTION_BOND_STATE_CHANGED broadcasts.
     */
    public void removeAllBond() {
        for (BluetoothDevice device : getBondedDevices()) {
            removeBond(device);
        }
    }

    /**
     * A call made while a connection attempt is running is ignored, and a null device does
     * nothing. Otherwise any existing link is dropped first. The state becomes CONNECTING before
     * the thread starts, so a second call at once returns early.
     */
    public void connect(BluetoothDevice device) {
        synchronized (this) {
            if (mState == STATE_CONNECTING) {
                return;
            }
        }
        if (device != null) {
            Logger.d("正在连接: " + device.getName());
            disconnect();
            mConnectThread = new ConnectThread(device);
            setState(device, STATE_CONNECTING);
            mConnectThread.start();
        }
    }

    public void connect(String address) {
        connect(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * Only closes sockets and clears references; it does not set mState itself. Closing the
     * connected socket makes the reader's read fail, and the reader then reports STATE_NONE.
     */
    public void disconnect() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        if (mConnectedDevice != null) {
            Logger.e("断开连接: " + mConnectedDevice.getName());
            mConnectedDevice = null;
        }
    }

    /**
     * Passing isClear as true drops the busy flag, so this request is written even if the previous
     * response never arrived.
     */
    protected void sendRequest(byte[] requestData, boolean isClear) {
        if (isClear) {
            mIsRunning = false;
        }
        sendRequest(requestData);
    }

    /**
     * Allows one outstanding request: posts -4 when not connected and -5 while an earlier request
     * still awaits its response. Otherwise it marks the link busy and writes on the caller's
     * thread, all under the controller's lock.
     */
    protected void sendRequest(byte[] requestData) {
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                mExecutorDelivery.postError(mBluetoothListener, -4);
                return;
            }
            if (!mIsRunning) {
                mIsRunning = true;
                mConnectedThread.write(requestData);
            }else {
                mExecutorDelivery.postError(mBluetoothListener, -5);
            }
        }
    }

    /**
     * The IllegalArgumentException that unregisterReceiver throws for a receiver that is not
     * registered is swallowed.
     */
    public void destroy() {
        try {
            mPrefix = null;
            mFoundDeviceList = null;
            cancelDiscovery();
            disconnect();
            mContext.unregisterReceiver(mBluetoothReceiver);
            mContext = null;
        } catch (IllegalArgumentException e) {
        }
    }

    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * Each state change clears the busy flag, so a request pending across a reconnect or a lost
     * link is abandoned. The listener is notified later on the main thread.
     */
    private void setState(BluetoothDevice device, int state) {
        mIsRunning = false;
        Logger.d("蓝牙连接状态: " + state);
        mState = state;
        mExecutorDelivery.postConnectStateChanged(mBluetoothListener, device, state);
    }

    public int getConnectState() {
        return mState;
    }

    /**
     * Creates its socket on the caller's thread in the constructor, then performs the blocking
     * connect on its own thread.
     */
    private class ConnectThread extends Thread {

        private BluetoothDevice mDevice;
        private BluetoothSocket mSocket;

        public ConnectThread(BluetoothDevice device) {
            mDevice = device;
            BluetoothSocket socket = null;
            try {
                socket = createBluetoothSocket(device);
            } catch (Exception e) {
                Logger.e("蓝牙Socket创建异常!");
                // Error -2 is posted here; run() then finds a null socket and reports STATE_NONE
                // without trying to connect.
                mExecutorDelivery.postError(mBluetoothListener, -2);
            }
            mSocket = socket;
        }

        @Override
        public void run() {
            // Discovery is stopped before the blocking connect, because a running scan slows the
            // connection down.
            cancelDiscovery();
            if (mSocket == null) {
                setState(mDevice, STATE_NONE);
                return;
            }
            try {
                // This call blocks until the connection succeeds or fails. If disconnect() closes
                // the socket meanwhile, it throws, and the thread reports STATE_NONE and error -3.
                mSocket.connect();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mSocket.close();
                } catch (IOException e2) {
                    Logger.e("蓝牙Socket关闭异常!");
                }
                Logger.e("连接失败: " + mDevice.getName());
                setState(mDevice, STATE_NONE);
                mExecutorDelivery.postError(mBluetoothListener, -3);
                return;
            }

            // On success the reader thread is started before STATE_CONNECTED is posted, so it is
            // already reading when the listener learns of the connection. The packet index held by
            // PacketsUtils is reset for each new link.
            mConnectedDevice = mDevice;
            synchronized (BluetoothController.this) {
                mConnectThread = null;
            }
            mConnectedThread = new ConnectedThread(mDevice, mSocket);
            mConnectedThread.start();
            Logger.d("已连接: " + mDevice.getName());
            setState(mDevice, STATE_CONNECTED);
            PacketsUtils.clearPacketIndex();
        }

        public void cancel() {
            if (mSocket == null) {
                return;
            }
            try {
                mSocket.close();
            } catch (IOException e) {
                Logger.e("蓝牙Socket关闭异常!");
            }
        }

        /**
         * Tries the public insecure by-UUID socket first. If that gives null, it falls back to the
         * hidden createInsecureRfcommSocket and then createRfcommSocket with a fixed channel, both
         * through reflection. Reflection exceptions propagate to the constructor, which posts
         * error -2.
         */
        private BluetoothSocket createBluetoothSocket(BluetoothDevice device) throws Exception {
            BluetoothSocket bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            if (bluetoothSocket != null)
                return bluetoothSocket;

            bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            if (bluetoothSocket != null)
                return bluetoothSocket;

            Method mMethod = device.getClass().getMethod("createInsecureRfcommSocket", new Class[]{int.class});
            bluetoothSocket=(BluetoothSocket)mMethod.invoke(device,Integer.valueOf(6));

            if (bluetoothSocket != null)
                return bluetoothSocket;

            return (BluetoothSocket)(device.getClass().getMethod("createRfcommSocket", new Class[]{int.class})).invoke(device,Integer.valueOf(6));
        }
    }

    /**
     * Owns the streams of a connected socket: run() reads and assembles packets on this thread,
     * while write() sends on the caller's thread.
     */
    private class ConnectedThread extends Thread {

        private BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private InputStream mInStream;
        private OutputStream mOutStream;
        private ByteArrayOutputStream baos;
        private byte[] response;
        /**
         * Holds the first 12 bytes of the most recent ACK packet received; it is written back
         * after each complete response.
         */
        private byte[] ack = new byte[12];

        public ConnectedThread(BluetoothDevice device, BluetoothSocket socket) {
            mDevice = device;
            mSocket = socket;
            InputStream tmpInputStream = null;
            OutputStream tmpOutputStream = null;
            try {
                tmpInputStream = socket.getInputStream();
                tmpOutputStream =  socket.getOutputStream();
                baos = new ByteArrayOutputStream();
            } catch (IOException e) {
                Logger.e("蓝牙Socket未创建!");
            }
            mInStream = tmpInputStream;
            mOutStream = tmpOutputStream;
        }

        @Override
        public void run() {
            int len;
            // Reads arrive in chunks of up to 64 bytes; longer packets are gathered in baos across
            // reads.
            byte[] bytes = new byte[64];

            // The loop ends only on an IOException, including end of stream or a socket closed by
            // cancel(). The thread then reports STATE_NONE.
            while (true) {
                try {
                    len = mInStream.read(bytes);
                    if (len == -1) {
                        throw new IOException("end of stream");
                    }

                    // read data
                    if (len != -1) {
                        baos.write(bytes, 0, len);
                        byte[] data = baos.toByteArray();
                        // an ACK packet is kept to be sent back after the response
                        if (PacketsUtils.checkAckPackets(data)) {
                            // At most 12 bytes are kept, so an ACK of 20 bytes keeps only its
                            // first 12. The buffer is cleared so the next packet starts fresh.
                            System.arraycopy(data, 0, ack, 0, Math.min(data.length, ack.length));
                            baos.reset();
                            continue;
                        } else if (!PacketsUtils.checkPacketsLength(data)) {
                            // The packet is still incomplete, so its bytes stay in baos until
                            // later reads make checkPacketsLength accept it.
                            continue;
                        }
                    }

                    // Reached only when a complete response is buffered. Clearing the flag lets
                    // the next sendRequest go through.
                    mIsRunning = false;
                    // write ack
                    mOutStream.write(ack);
                    // read content
                    response = baos.toByteArray();
                    Logger.d("readData = " + FM_Bytes.bytesToHexString(response));
                    // toByteArray returned a new array, so the reset below does not change what
                    // the listener receives on the main thread.
                    mExecutorDelivery.postResponse(mResponseListener, response);
                    baos.reset();
                } catch (IOException e) {
                    Logger.e(mDevice.getName() + " connection was lost");
                    setState(mDevice, STATE_NONE);
                    break;
                }
            }
        }

        /**
         * Write failures are only logged, and no error code is posted to the listener.
         */
        public void write(byte[] bytes) {
            try {
                Logger.d("writeData = " + FM_Bytes.bytesToHexString(bytes));
                mOutStream.write(bytes);
            } catch (IOException e) {
                Logger.e("蓝牙发送数据异常!");
            }
        }

        /**
         * Closing the socket also makes the blocking read in run() fail, which ends the loop.
         */
        public void cancel() {
            try {
                mSocket.close();
            } catch (IOException e) {
                Logger.e("蓝牙Socket关闭异常!");
            }
        }
    }

    /**
     * Forwards broadcasts straight to mBluetoothListener on the thread that runs the receiver,
     * without going through ExecutorDelivery.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.w("蓝牙已关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.w("正在打开蓝牙");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.w("蓝牙已打开");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.w("正在关闭蓝牙");
                        break;
                }
                // The listener gets every adapter state, including values that the switch does not
                // log.
                mBluetoothListener.onStateChanged(state);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // select non repeating data
                if (device.getName() == null || mFoundDeviceList.contains(device.getAddress())) {
                    return;
                }
                short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);

                if (mPrefix == null) {
                    Logger.d("搜索到设备 " + device.getName() +
                            ", RSSI:" + rssi);
                    mFoundDeviceList.add(device.getAddress());
                    mBluetoothListener.onDeviceFound(device, rssi);
                } else if (device.getName().startsWith(mPrefix)) {
                    Logger.d("搜索指定设备 " + device.getName() +
                            ", RSSI:" + rssi);
                    mFoundDeviceList.add(device.getAddress());
                    mBluetoothListener.onDeviceFound(device, rssi);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Logger.d("开始搜索蓝牙设备");
                mBluetoothListener.onDiscoveryStarted();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Logger.d("搜索蓝牙设备结束");
                mBluetoothListener.onDiscoveryFinished();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getExtras().getInt(BluetoothDevice.EXTRA_BOND_STATE);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Logger.w("已取消绑定 " + device.getName());
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Logger.w("正在绑定 " + device.getName());
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Logger.w("已绑定 " + device.getName());
                        break;
                }
                // The listener gets the raw bond state, including values that the switch does not
                // log.
                mBluetoothListener.onBondStateChanged(device, state);
            }
        }
    }
}
