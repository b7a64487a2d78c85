/*
 * Finds, bonds with and opens a serial RFCOMM link to a Bluetooth collector, then passes its bytes
 * to a listener and writes commands to it. In the scan mode, beginConnect() registers mReceiver
 * and starts a 4-second discovery timer. A found device whose lowercased name fits the configured
 * device type is then bonded, and the bond-state broadcast starts a socket attempt on a worker
 * thread. On success a ConnectedThread reads the socket. Status changes reach
 * ConnectStatusListener either straight from the receiver or through mHandler from worker threads.
 * The fields device, macAddr, socket, connected, mConnectedThread and timer are shared between the
 * receiver, the timer thread and these worker threads.
 */
package com.dalrotor.happiness2.home.health.bluetoothlegatt;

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
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothExceptionType;
import com.dalrotor.happiness2.home.health.bluetooth.ClsUtils;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;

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

public class BLEConnnector {
    public static final String	TAG								= "BluetoothConnector";
    /**
     * Serial Port Profile service UUID that getBluetoothSocket() opens the RFCOMM socket against.
     */
    private static final UUID	SPP_UUID						= UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final Context 		context;
    private String key;
    private String appSecret;
    /**
     * Device type selector read by isOK(); only the four-argument constructor sets it.
     */
    private String device_id;
    private BluetoothAdapter	mBluetoothAdapter;
    private IntentFilter		mIntentFilter;
    private Timer				timer;
    private TimerTask			task;
    /**
     * Target device; null means no match yet, so ACTION_FOUND accepts the first matching device
     * after initState() clears it.
     */
    private BluetoothDevice		device							= null;
    private String 			    macAddr							= "";
    private BluetoothSocket		socket							= null;
    /**
     * Set by the socket thread on success and cleared on failure; the loop in getSocketToConnect()
     * runs until it is true.
     */
    private boolean 		    connected						= false;
    private ConnectedThread		mConnectedThread				= null;
    private ConnectStatus 		connectStatus;
    private boolean				mScanning;
    private ConnectStatusListener			connectStatusListener;
    private BluetoothExceptionListener		mExceptionListener;
    private RecvfuncListerner				mRecvfunc;

    /**
     * Looks up the socket factory on cls by reflection and invokes it on device. Any exception is
     * swallowed and null is returned; getSocketToConnect() then fails at connect() and treats that
     * as a connection failure.
     */
    public static BluetoothSocket getBluetoothSocket(Class<?> cls, BluetoothDevice device,UUID serialPortServiceClassUUID) {
        BluetoothSocket tmp = null;
        try {
            Method method = cls.getDeclaredMethod("createInsecureRfcommSocketToServiceRecord", UUID.class);
            if (method != null) tmp = (BluetoothSocket) method.invoke(device, serialPortServiceClassUUID);
        } catch (Exception e) {}
        return tmp;
    }//通过反射获取不安全的RFCOMM蓝牙Socket

    /**
     * Worker threads post what==0 messages whose obj is a ConnectStatus, so status callbacks from
     * pairDevice(), getSocketToConnect() and ConnectedThread run on this handler's thread rather
     * than theirs.
     */
    private final Handler mHandler = new Handler() { // handler 用来接收消息，
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DalrotorLog.log_d(TAG, "BluetoothConnector Handle get message: " + msg.obj);
                updateConnectStatus((ConnectStatus) msg.obj);
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() { // BroadcastReceiver 监听蓝牙设备发现与配对状态，判断是否为目标设备并进行配对

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Each handled action needs the device extra; broadcasts without one are ignored.
            BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (dev == null) {
                return;
            }
            DalrotorLog.log_d(TAG, "receiver  Device getName:" + dev.getName() + " address: " + dev.getAddress());


            if (BluetoothDevice.ACTION_FOUND.equals(action)){
                // The name is lowercased before matching, so a device named "Telronia" with
                // device_id "telronia" passes.
                if( isOK(exChange(dev.getName()),device_id) )
                {
                    // Only the first match is taken; later ACTION_FOUND hits are ignored until
                    // initState() nulls device again.
                    if(device==null) { // 等待连接
                        DalrotorLog.log_d(TAG, ".action.FOUND + pairedDevice() " + dev.getName());
                        updateConnectStatus(ConnectStatus.STATUS_PAIRING);
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.bluetoothAddress = dev.getAddress();
                        EventBus.getDefault().post(messageEvent);
                        DalrotorLog.log_d(TAG, "FOUND + pairedDevice() " + dev.getName() + " MessageEvent getAddress() " + dev.getAddress());
                        // Discovery stops before bonding; pairDevice() reads macAddr, so it must
                        // be set before the call.
                        stopTask();
                        device = dev;
                        macAddr = dev.getAddress();
                        pairDevice();
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Fires for any bond change; only a completed bond of a matching device moves on
                // to opening the socket.
                if(  (dev.getBondState()==BluetoothDevice.BOND_BONDED) && ( isOK(exChange(dev.getName()),device_id))  ) {
                    DalrotorLog.log_d(TAG, "BroadcastReceiver BOND_STATE_CHANGED + pairedDevice()");
                    updateConnectStatus(ConnectStatus.STATUS_PAIRED);
                    getSocketToConnect();
                }

            }else if(BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action))
            {
                DalrotorLog.log_d(TAG,action+dev.getName());
                if(isOK(exChange(dev.getName()),device_id))
                {
                    DalrotorLog.log_d(TAG,"OK PAIRING  "+dev.getName());

                    try {
                        // Confirms the pairing and supplies the PIN through ClsUtils;
                        // abortBroadcast() stops this ordered broadcast from reaching
                        // lower-priority receivers. An exception in any step is printed and the
                        // remaining steps are skipped.
                        ClsUtils.setPairingConfirmation(dev.getClass(), dev);
                        DalrotorLog.log_d(TAG,"isOrderedBroadcast:"+isOrderedBroadcast()+ ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                        abortBroadcast();
                        ClsUtils.setPin(dev.getClass(), dev, "1234"); // 手机和蓝牙采集器配对
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }else {
                    DalrotorLog.log_d(TAG,"提示信息 这个设备不是目标蓝牙设备");
                }
            }
        }
    };

    /**
     * Constructor for manual selection: it fetches the adapter but leaves device_id null, while
     * name matching in mReceiver reads device_id.
     */
    public BLEConnnector(Context context) {
        this.context = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }// 不需要appkey,secret,device_id。用户手动选择设备的情况下

    /**
     * Leaves mBluetoothAdapter unset; enableBluetooth() assigns it when a connect starts, so
     * methods that use the adapter directly need a beginConnect() call first.
     */
    public BLEConnnector(Context context, String appkey, String appSecret,String device_id) {
        this.context = context;
        this.key=appkey;
        this.appSecret=appSecret;
        this.device_id=device_id;
    } // 需要appKey，appSecret，device_id，按设备类型自动识别并连接

    /**
     * Returns "" for null; characters that are not uppercase pass unchanged, e.g. "RBP-A1" gives
     * "rbp-a1".
     */
    public static String exChange(String s){ // 把大写转换成小写
        StringBuffer sb = new StringBuffer();
        if ( null != s ) {
            for (int i = 0; i < s.length(); i++) {
                char  ch = s.charAt(i);
                if (Character.isUpperCase(ch)) {
                    sb.append(Character.toLowerCase(ch));
                }else
                    sb.append(ch);
            }
        }
        DalrotorLog.log_d(TAG,"exChange name : "+sb.toString());
        return sb.toString();
    }

    public void setConnectStatusListener(ConnectStatusListener listener) {
        connectStatusListener = listener;
    }

    public void setBluetoothExceptionListener(BluetoothExceptionListener listener) {
        mExceptionListener = listener;
    }

    /**
     * Order matters: the adapter is fetched and switched on, then state is reset and scanning
     * starts, then the receiver is registered. Each call registers mReceiver again.
     */
    public void beginConnect(){
        DalrotorLog.log_d(TAG,"beginConnect enableBluetooth() initState  initBroadcast");
        enableBluetooth();
        if (mBluetoothAdapter == null) {
            return;
        }
    initState();
    initBroadcast();
    }//开始连接，扫描并自动配对目标设备

    /**
     * Skips scanning: any current link is closed and the chosen device is bonded directly. It does
     * not register mReceiver, so a device that still needs bonding reaches the socket step only
     * through a receiver registered by an earlier beginConnect().
     */
    public void beginConnect(BluetoothDevice device){
        enableBluetooth();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        DalrotorLog.log_d(TAG,"切换蓝牙后选择设备 :" +device.getName()+" beginConnect");
        updateConnectStatus(ConnectStatus.STATUS_PAIRING);
        stopTask();
        this.device = device;
        macAddr = device.getAddress();
        pairDevice();
    }//开始连接,根据用户从设备列表中选择的设备

    /**
     * Stops discovery, closes the reader's streams and socket, and stops the timer; the receiver
     * stays registered and no status is reported. Requires mBluetoothAdapter to be set.
     */
    public void pause() {
        mBluetoothAdapter.cancelDiscovery();
        if (mConnectedThread != null)
        {
            try {
                mConnectedThread.mmInStream.close();
                mConnectedThread.mmOutStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        stopTask();
    }

    /**
     * Unregistering a receiver that was never registered throws, so the exception is caught and
     * printed.
     */
    public void destroy() {
        if (mReceiver != null){
            try {
                context.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts scanning from a clean state and relies on mReceiver still being registered from
     * beginConnect().
     */
    public void resume() {
        initState();
    }

    /**
     * Closes any link and forgets the target (device and macAddr) so ACTION_FOUND can match again.
     * It then restarts the discovery timer and reports STATUS_SCANNING.
     */
    private void initState(){
        if(mConnectedThread != null){
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        connectStatus = null;
        device = null;
        macAddr = null;
        startTask();

        DalrotorLog.log_d(TAG,"initState");

        updateConnectStatus(ConnectStatus.STATUS_SCANNING);

    }

    private void enableBluetooth() { // 打开蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            sendException(new BluetoothException(BluetoothExceptionType.TYPE_NO_AVAILABLE_BT));
            return;
        }
        // If the adapter is still off right after enable(), TYPE_BT_ENABLED_FAILED is reported;
        // the caller continues either way.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        if (!mBluetoothAdapter.isEnabled()) {
            sendException(new BluetoothException(BluetoothExceptionType.TYPE_BT_ENABLED_FAILED));
        }
    }

    /**
     * Of these actions, onReceive acts on ACTION_FOUND, ACTION_BOND_STATE_CHANGED and
     * ACTION_PAIRING_REQUEST; others match none of its branches.
     */
    private void initBroadcast() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);

        context.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * stopTask() first nulls timer and task, so the null checks below pass on every call. Each
     * call therefore builds a fresh Timer and TimerTask, since a cancelled TimerTask cannot be
     * scheduled again.
     */
    public void startTask() {
        stopTask();
        if (timer == null) {
            timer = new Timer();
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        DalrotorLog.log_d(TAG,"启动扫描任务 startTask() run");
                        // Runs on the timer thread at once and then every 4000 ms, restarting
                        // discovery each round.
                        if (!mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        mBluetoothAdapter.startDiscovery();
                    }

                    @Override
                    public boolean cancel() {
                        DalrotorLog.log_d(TAG,"启动扫描任务 startTask() cancel");
                        while (mBluetoothAdapter.isDiscovering()) {
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        return super.cancel();
                    }
                };

            }
            if (timer != null && task != null) {
                DalrotorLog.log_d(TAG,"启动扫描任务  timer.schedule");
                timer.schedule(task, 0, 4000 );
            }
        }
    }

    /**
     * With nothing scheduled it only logs, so repeated calls from the receiver and the socket
     * thread do no harm.
     */
    public void stopTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        DalrotorLog.log_d(TAG,"stopTask timer = null?+ "+(timer != null)+" task != null +"+(task != null));
    }

    /**
     * Runs on its own thread. BOND_NONE starts bonding and leaves the rest to the
     * BOND_STATE_CHANGED branch of mReceiver, while BOND_BONDED goes straight to the socket step.
     * A bond already in progress does nothing here.
     */
    private void pairDevice(){
        new Thread(){
            public void run() {
                try {
                    BluetoothDevice	btDev = mBluetoothAdapter.getRemoteDevice(macAddr);
                    DalrotorLog.log_d(TAG,"pairDevice() "+btDev.getName() + ": "+ btDev.getAddress());
                    int state = btDev.getBondState();
                    if (state == BluetoothDevice.BOND_NONE) {
                        DalrotorLog.log_d(TAG,"pairDevice()  state == 10 with 密码 1234 " );
                        try {
                            ClsUtils.createBond(btDev.getClass(), btDev);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (state == BluetoothDevice.BOND_BONDED) {
                        DalrotorLog.log_d(TAG,"pairDevice() state == 12  getSocketToConnect()");
                        Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_PAIRED);
                        mHandler.sendMessage(msg);
                        getSocketToConnect();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    } // 与蓝牙采集器配对连接

    /**
     * Needs mBluetoothAdapter to be set.
     */
    public BluetoothDevice getRemoteBluetoothDevice(String macAddr) {
        return mBluetoothAdapter.getRemoteDevice(macAddr);
    }

    private void getSocketToConnect(){
        new Thread(){

            public void run(){


                // Scanning must stop before connecting, and cancelDiscovery() is repeated on every
                // attempt.
                stopTask(); // 连接前停止扫描任务
                connected = false;
                int i  = 0;

                // There are two failure paths. A failed connect(), including one on a null socket,
                // reports failure and restarts the whole scan through connectionFailed(). Any
                // other exception closes the socket, waits 300 ms and retries, giving up after the
                // 11th such failure (i runs 1 to 11, break when i > 10) by resetting to scanning.
                while( !connected ) {


                try{
                    mBluetoothAdapter.cancelDiscovery();
                    socket = getBluetoothSocket(device.getClass(), device, SPP_UUID);
                    DalrotorLog.log_d(TAG,"建立蓝牙包连接 " + device.getAddress() + " socket!= null "+ (socket != null) );
                    try {
                        socket.connect();
                        DalrotorLog.log_d(TAG,"建立蓝牙包连接 socket.connect()" );
                    } catch (Exception e) {
                        e.printStackTrace();
                        DalrotorLog.log_d(TAG,"socket.connect() connectionFailed() ");
                        connectionFailed();
                        return;
                    }

                    // connected must be true before buildConnect(), which checks it.
                    connected = true;
                    buildConnect();
                    Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECTED);
                    mHandler.sendMessage(msg);

                } catch (Exception e ) {
                    DalrotorLog.log_d(TAG,"getSocketToConnect catch Exception "+e.getMessage());
                    e.printStackTrace();
                    connected = false;
                    try {
                        // If socket is null, the NullPointerException is caught below and the 300
                        // ms sleep is skipped.
                        socket.close();
                        this.sleep(300);
                    } catch (IOException e1 ) {
                        e1.printStackTrace();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (NullPointerException e1){

                    }
                    i ++;
                    if (i>10) {
                        initState();
                        DalrotorLog.log_d(TAG,"getSocketToConnect 异常 重新initState();");
                        break;
                    }
                }

            }}
        }.start();
    }

    /**
     * Runs on the socket thread; beginConnect() registers the receiver again and restarts scanning
     * from scratch.
     */
    private void connectionFailed() {
        Message msg = mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECT_FAILED);
        mHandler.sendMessage(msg);
        connected = false;

        DalrotorLog.log_d(TAG,"getSocketToConnect 异常 重新beginConnect();");
        beginConnect();
    }

    private void buildConnect() {
        // 建立蓝牙通信连接，启动收发线程
        DalrotorLog.log_d(TAG,"和设备建立通信连接  buildConnect this.device != null "+(this.device != null) + "device address :"+this.device.getAddress()+ "\n"+"BluetoothConnector.this.device" + (this.device != null) );
        // Needs device, socket and connected all set. Any existing reader is closed before the new
        // one takes over, so a single reader holds mConnectedThread.
        if ((this.device != null) && (socket != null) && (connected == true) ) {
            if (mConnectedThread != null) {
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            mConnectedThread = this.new ConnectedThread(socket);
            mConnectedThread.start();
            DalrotorLog.log_d(TAG,"和设备建立通信连接 new ConnectedThread != null"+(mConnectedThread != null));
        }
    }

    /**
     * A null listener is ignored, so once set it cannot be cleared; msgReceiver() needs it set
     * before any data arrives.
     */
    public void setRecvfuncListerner(RecvfuncListerner l )
    {
        if (l != null)
        {
            mRecvfunc=l;
        }
    }//接收处理蓝牙采集器的数据的接口部分


    /**
     * Writes on the caller's thread. Without a live reader the command is dropped with only a log
     * line, and write errors inside ConnectedThread are silently ignored.
     */
    public void sendCommand(byte[] paramArrayOfByte)
    {
        DalrotorLog.log_d(TAG,"sendCommand  mConnectedThread is start : "+(mConnectedThread!=null));

        if (mConnectedThread != null)
        {
            DalrotorLog.log_d(TAG,"发送蓝牙命令成功： mConnectedThread.write(paramArrayOfByte):"+paramArrayOfByte);
            mConnectedThread.write(paramArrayOfByte);
        } else {
            DalrotorLog.log_d(TAG," sendCommand 发送蓝牙命令失败 ：mConnectedThread != null "+(mConnectedThread != null));
        }
    }//发送采集器设置解析命令接口部分

    /**
     * Owns the open socket and its streams; run() reads until end of stream or an I/O error, such
     * as the one that follows when cancel() closes the streams.
     */
    private class ConnectedThread extends Thread {
        private BluetoothSocket	mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;

        public ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closes input, output and socket in that order and nulls each; an exception from an
         * earlier close skips the later ones.
         */
        public void cancel() {
            try {
                if (mmInStream != null) {
                    mmInStream.close();
                    mmInStream = null;
                }
                if (mmOutStream != null) {
                    mmOutStream.flush();
                    mmOutStream.close();
                    mmOutStream = null;
                }
                if (mmSocket != null) {
                    mmSocket.close();
                    mmSocket = null;
                }
                DalrotorLog.log_d(TAG,"ConnectedThread 内部 cancel()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public void run() {
            byte[] arrayOfByte = new byte[1024];
            int len = 0;
            try {
                // Each read fills up to 1024 bytes and only the first len are forwarded, e.g. a
                // 7-byte read yields seven OnRecvfunc calls. A closed or failing stream ends the
                // loop.
                while (mmInStream != null) {
                    len = mmInStream.read(arrayOfByte);
                    if (len < 0) {
                        break;
                    }
                    DalrotorLog.log_d(TAG,"ConnectedThread 内部 run()");
                    msgReceiver(arrayOfByte, len);
                }
            } catch (IOException e) {
            }
            // A reader replaced or cancelled through buildConnect(), initState() or pause() is no
            // longer mConnectedThread, so only the current reader reports STATUS_CONNECT_FAILED.
            if (mConnectedThread == this) {
                connected = false;
                mHandler.sendMessage(mHandler.obtainMessage(0, ConnectStatus.STATUS_CONNECT_FAILED));
            }
        }

        public void write(byte[] paramArrayOfbyte) {


            try {
                DalrotorLog.log_d(TAG, "ConnectedThread 内部 write(paramArrayOfByte):" + paramArrayOfbyte);
                mmOutStream.write(paramArrayOfbyte);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Delivers bytes one at a time on the reader thread; msglen bounds the loop because the buffer
     * is reused across reads.
     */
    public void msgReceiver(byte[] paramArrayOfByte, int msglen) {
        DalrotorLog.log_d(TAG,"ConnectedThread run ,接收到蓝牙数据 ");
        for (int i = 0; i < msglen; i++) {
            mRecvfunc.OnRecvfunc(paramArrayOfByte[i]);
        }
    }

    public interface RecvfuncListerner{
        void OnRecvfunc(byte RecvData);
    }//数据接收处理接口

    /**
     * Type "yicheng" is folded into "telronia": the type becomes "telronia" and a name of
     * "yicheng" is rewritten to "telronia". So with device_id "yicheng", both the name "yicheng"
     * and the name "telronia" match. Unknown types match nothing.
     */
    private boolean isOK(String target_address, String type) {
        String deviceType = type;
        String address = target_address;
        if (type.equals("yicheng")) {
            if (target_address.equals("yicheng")) {
                address = "telronia";
            }
            deviceType = "telronia";
        }

        switch (deviceType) {
            case "rbp":
                return isOK_RBP(address);
            case "yicheng":
                return isOK_yicheng(address);
            case "telronia":
                return isOK_TelroNia(address);
                default:
            break;
        }

        return false;
    }//根据设备类型判断设备名称是否为目标设备


    /**
     * Accepts a 13-character name starting with "rbp" whose characters 5-6 parse as a month 1-12
     * and 7-8 as a day 1-31. For example, "0315" at positions 5-8 gives month 3, day 15 and
     * passes, while "1332" fails on the month.
     */
    private boolean isOK_RBP(String RBP_address){
        DalrotorLog.log_d(TAG,"isOK_RBP "+RBP_address);
        boolean ret = false;
        if (RBP_address != null) {
            if (RBP_address.length() == 13) {
                if (RBP_address.startsWith("rbp")) {
                    int RBP_month = Integer.valueOf(RBP_address.substring(5, 7)).intValue();
                    if ((RBP_month >= 1) && (RBP_month <= 12)) {
                        int RBP_date = Integer.valueOf(RBP_address.substring(7, 9)).intValue();
                        if ((RBP_date >= 1) && (RBP_date <= 31)) {
                            ret = true;
                        }
                    }
                }
            }
        }
        return ret;
    }//识别rbp设备名称，名称中含有月份和日期

    private boolean isOK_yicheng(String yicheng_address)
    {
        boolean ret = false;
        if( yicheng_address.equals("yicheng") ) {
            ret = true;
        }
        return ret;
    }//识别yicheng设备名称

    private boolean isOK_TelroNia(String telronia_address)
    {
        boolean ret = false;
        if( telronia_address.equals("telronia") ) {
            ret = true;
        }
        return ret;
    }

    /**
     * connectStatus is recorded only when a listener is set, so GetConnectStatus() stays null
     * without one.
     */
    public void updateConnectStatus(ConnectStatus status) {
        if (connectStatusListener != null) {
            connectStatusListener.onConnectStatusChanged(status);
            connectStatus = status;
        }
    }


    public interface ConnectStatusListener{
        void onConnectStatusChanged(ConnectStatus status);
    }//返回连接状态接口

    public interface BatteryListener {
        void onBatteryInfoGet(float battery);
    }//返回电池电量有无信息的接口

    public interface BluetoothExceptionListener
    {
        void onExceptionOcurred(BluetoothException exception);
    }//返回蓝牙异常的信息，如打开蓝牙是否正常

    public ConnectStatus GetConnectStatus()
    {
        return connectStatus;
    }//返回当前连接状态

    /**
     * Without a listener the exception is dropped.
     */
    private void sendException(BluetoothException paramBluetoothException)
    {
        if (mExceptionListener != null) {
            mExceptionListener.onExceptionOcurred(paramBluetoothException);
        }
    }//	发送蓝牙链路异常信息的接口

    /**
     * Builds the text that sign() hashes, with the fields in fixed order: secret, time, method.
     */
    private String setSignStr(String nonce, String time, String appSecret) {
        return "secret:" + appSecret + ",time:" + time + ",method:" + nonce;
    }//	拼接用于签名的字符串

    /**
     * Hex-encodes the MD5 digest as 32 lowercase characters. Negative bytes are shifted into 0-255
     * and values below 0x10 get a leading zero, so byte -1 becomes "ff" and byte 5 becomes "05".
     * getBytes() uses the platform charset, and a missing algorithm yields "".
     */
    private String sign(String signStr) {
        String result = "";
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(signStr.getBytes());
            byte[] digest = mDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int digestcode = digest[i];
                if (digestcode < 0) {
                    digestcode += 0x100;
                }
                if (digestcode < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(digestcode));
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    } //计算字符串的MD5十六进制摘要
}
