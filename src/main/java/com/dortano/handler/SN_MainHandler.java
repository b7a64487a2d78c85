/*
 * Runs a blood glucose meter over classic Bluetooth or BLE from a single Android Handler. initSDK
 * stores the context, picks the transport, reads the AccessKey and SecretKey meta-data, registers
 * a connectivity receiver, and then creates the connection objects and three TickTimer threads.
 * Public calls such as searchBlueToothDevice, connectBlueTooth, cancelSearch and disconnectDevice
 * post numeric codes through MessageBridge. handleMessage turns those codes, device results and
 * timer ticks into state changes, broadcasts and callbacks. Connection state, the transport flag,
 * timers and connection objects are static and shared. initSDK has to run first, because search,
 * connect and state broadcasts rely on the context and timers it sets up.
 */
package com.dortano.handler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dortano.Impl.SC_BlueToothCallBack;
import com.dortano.Impl.SC_BlueToothSearchCallBack;
import com.dortano.Impl.SC_CmdCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.Impl.SC_DataCallBack;
import com.dortano.Impl.SC_ModifyCodeSetCmdCallBack;
import com.dortano.Impl.SC_TimeSetCmdCallBack;
import com.dortano.bluetoothle.SN_BluetoothLeConnection;
import com.dortano.bluetoothle.SN_BluetoothLeService;
import com.dortano.bluetoothle.BleScanner;
import com.dortano.classic.ClassicConnection;
import com.dortano.classic.ClassicScanner;
import com.dortano.command.RecordRequest;
import com.dortano.command.SnCommand;
import com.dortano.config.AppConfig2;
import com.dortano.config.DeviceManager2;
import com.dortano.database.BloodSugarDao;
import com.dortano.domain.BloodSugarData;
import com.dortano.domain.BlueToothInfo;
import com.dortano.exception.SdkException;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.protocols.ProtocolDispatcher;
import com.dortano.utils.LogUtil;
import com.dortano.utils.TickTimer;
import com.dortano.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 血糖仪模块主协调器（核心类）
 * <p>
 * 负责管理整个血糖仪的生命周期，包括蓝牙连接管理、扫描设备、数据通信、
 * 计时器管理以及回调通知。是SDK对外提供的核心入口点。
 */
public class SN_MainHandler extends Handler {
    // ==================== 广播Action常量 ====================

    /**
     * 血糖仪连接状态改变广播Action
     */
    public static final String ACTION_SN_CONNECTION_STATE_CHANGED = "SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED";

    /**
     * 血糖仪错误状态广播Action
     */
    public static final String ACTION_SN_ERROR_STATE = "SN_mainhandler.ACTION_SN_ERROR_STATE";

    /**
     * 血糖仪测量控制状态广播Action
     */
    public static final String ACTION_SN_MC_STATE = "SN_mainhandler.ACTION_SN_MC_STATE";

    // ==================== 广播Extra键常量 ====================

    /**
     * 连接状态码Extra键
     */
    public static final String EXTRA_CONNECT_STATUS = "EXTRA_CONNECT_STATUS";

    /**
     * 错误状态码Extra键
     */
    public static final String EXTRA_ERROR_STATUS = "EXTRA_ERROR_STATUS";

    /**
     * 测量控制状态码Extra键
     */
    public static final String EXTRA_MC_STATUS = "EXTRA_MC_STATUS";

    // ==================== 设备标识 ====================

    /**
     * 设备IMEI，用于唯一标识设备
     */
    public static String IMEI = "";

    // ==================== 私有静态字段 ====================

    /**
     * 蓝牙适配器实例
     */
    private static BluetoothAdapter bluetoothAdapter;

    /**
     * 当前连接状态
     */
    private static ConnectionState connectionState = ConnectionState.STATE_NON;

    /**
     * 是否支持低功耗蓝牙(BLE)标志
     */
    private static boolean bleSupported = false;

    /**
     * 当前连接的设备地址
     */
    private static String connectedDeviceAddress = null;

    /**
     * Handler单例实例
     */
    private static SN_MainHandler instance = null;

    /**
     * 是否自动连接标志
     */
    private static boolean autoConnect = false;

    /**
     * 搜索超时时间（秒）
     */
    private static int searchTimeout = 3;

    /**
     * 是否自动发送标志
     */
    private static boolean autoSending = false;

    /**
     * 是否正在重连标志
     */
    private static boolean reconnecting = false;

    /**
     * 是否等待连接标志
     */
    private static boolean pendingConnect = false;

    /**
     * 当前血糖数据回调（全局）
     */
    private static SC_CurrentDataCallBack<BloodSugarData> globalDataCallBack = null;

    /**
     * 历史数据回调
     */
    public static SC_DataCallBack<ArrayList<BloodSugarData>> historyCallBack = null;

    /**
     * 是否正在上传数据标志
     */
    public static boolean isUploadBusy = false;

    // ==================== 定时器 ====================

    /**
     * 200ms快速定时器，用于自动发送
     */
    private static TickTimer timer200ms = null;

    /**
     * 1秒定时器，用于超时检测
     */
    private static TickTimer timer1s = null;

    /**
     * 上传活动定时器
     */
    private static TickTimer activeTimer = null;

    /**
     * 快速定时器线程
     */
    private static Thread timerThread200ms = null;

    /**
     * 秒定时器线程
     */
    private static Thread timerThread1s = null;

    /**
     * 上传活动定时器线程
     */
    private static Thread timerThreadUpload = null;

    // ==================== 通信和扫描器 ====================

    /**
     * 传统蓝牙扫描器
     */
    private static ClassicScanner classicScanner = null;

    /**
     * 传统蓝牙连接
     */
    private static ClassicConnection classicConnection = null;

    /**
     * BLE蓝牙扫描器
     */
    private static BleScanner bleScanner = null;

    /**
     * SNBluetoothLe连接
     */
    private static SN_BluetoothLeConnection bleConnection = null;

    // ==================== 回调接口 ====================

    /**
     * 蓝牙连接回调
     */
    private SC_BlueToothCallBack connectCallBack;

    /**
     * 蓝牙搜索回调
     */
    private SC_BlueToothSearchCallBack<BlueToothInfo> searchCallBack;

    /**
     * 当前数据回调
     */
    private SC_CurrentDataCallBack<BloodSugarData> currentDataCallBack;

    /**
     * 时间设置回调
     */
    private SC_TimeSetCmdCallBack timeSetCallBack;

    /**
     * 修改代码回调
     */
    private SC_ModifyCodeSetCmdCallBack modifyCodeCallBack;

    /**
     * 历史记录清除回调
     */
    private SC_CmdCallBack historyClearCallBack;

    /**
     * 网络接收器
     */
    private NetworkReceiver networkReceiver;

    /**
     * Android上下文
     */
    private Context context = null;

    /**
     * 构造函数（私有，单例模式）
     */
    private SN_MainHandler() {
    }

    /**
     * 初始化蓝牙适配器
     * <p>
     * 根据Android版本和配置确定使用BLE还是传统蓝牙
     *
     * @return BluetoothAdapter 蓝牙适配器实例
     */
    private BluetoothAdapter initBluetoothAdapter() {
        // API level 18 is where BluetoothManager and BLE support arrived. Below it, the default
        // adapter is used and BLE is always off.
        if (Build.VERSION.SDK_INT >= 18) {
            // BLE is chosen only when two things hold. The protocol must be TRIVIDIA_BLE, WL_1 or
            // WL_WEIXIN_BLE, or connectType must be 1. The package manager must also report the
            // bluetooth_le feature. For example, WL_WEIXIN with any connectType other than 1 gives
            // classic Bluetooth even on a BLE-capable phone.
            if ((AppConfig2.protocolVersion.equals(ProtocolVersion.TRIVIDIA_BLE) ||
                    AppConfig2.protocolVersion.equals(ProtocolVersion.WL_1) ||
                    AppConfig2.protocolVersion.equals(ProtocolVersion.WL_WEIXIN_BLE) ||
                    AppConfig2.connectType == 1) &&
                    context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
                bleSupported = true;
            } else {
                bleSupported = false;
            }

            // This reads the context field, so each initSDK variant assigns context before calling
            // this method.
            bluetoothAdapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        } else {
            bleSupported = false;
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * 发送错误状态广播
     *
     * @param statusCode 错误状态码
     */
    private void sendErrorState(int statusCode) {
        // 1. 创建血糖仪错误状态广播Intent
        Intent localIntent = new Intent(ACTION_SN_ERROR_STATE);

        // 2. 创建Bundle并放入错误状态码
        Bundle bundle = new Bundle();
        // Receivers read the code under EXTRA_ERROR_STATUS. handleMessage case 0x200d passes the
        // device's code here, or 0xff when the message carries none.
        bundle.putInt(EXTRA_ERROR_STATUS, statusCode);

        // 3. 将Bundle设置到Intent中
        localIntent.putExtras(bundle);

        // 4. 发送广播
        context.sendBroadcast(localIntent);
    }

    /**
     * 打开连接
     * <p>
     * 设置蓝牙适配器，注册消息桥接，启动计时器，并根据设备类型创建连接
     *
     * @param bluetoothAdapter 蓝牙适配器实例
     */
    private void openConnection(BluetoothAdapter bluetoothAdapter) {
        // Any exception from starting the timers or creating a connection is logged and swallowed.
        // initSDK then returns normally even if no connection object was made.
        try {
            SN_MainHandler.bluetoothAdapter = bluetoothAdapter;
            // The codes sent with MessageBridge.send elsewhere in this class (4096, 4098, 4103,
            // 4107, 0x200c, 0x2011) are the case labels of handleMessage on this registered
            // handler.
            MessageBridge.register(this);
            // 启动秒计时器
            startSecondTimer();
            // 启动200ms快速计时器
            startFastTimer();
            // 启动上传事件计时器
            startUploadTimer();

            // connectType 1 or 2 prepares both transports, because connectBlueTooth later decides
            // per device which one is used. Other values create only the connection that matches
            // bleSupported. An existing connection is kept, not rebuilt.
            if (AppConfig2.connectType == 1 || AppConfig2.connectType == 2) {
                // 初始化BLE连接
                if(bleConnection == null) {
                    bleConnection = SN_BluetoothLeConnection.getBlueToothBleConnection();
                }else{
                    LogUtil.log("SN_MainHandler","BLEConnection has exsit!");
                }

                // 初始化传统蓝牙连接
                if (classicConnection != null) {
                    return;
                } else {
                    this.classicConnection = new ClassicConnection(context,SN_MainHandler.bluetoothAdapter);
                }
            } else {
                if (bleSupported) {
                    // 初始化BLE连接
                    if(bleConnection == null) {
                        bleConnection = SN_BluetoothLeConnection.getBlueToothBleConnection();
                    }else{
                        LogUtil.log("SN_MainHandler","BLEConnection has exsit!");
                    }
                }else{
                    // 初始化传统蓝牙连接
                    if (classicConnection != null) {
                        return;
                    } else {
                        this.classicConnection = new ClassicConnection(context,SN_MainHandler.bluetoothAdapter);
                    }
                }
            }


        } catch (Exception e) {
            LogUtil.log("SN_MainHandler", "open.Excption: " + e);
        }
    }

    /**
     * 更新连接状态并广播
     * <p>
     * 将连接状态转换为状态码，发送广播通知，并更新内部状态变量
     *
     * @param state 新的连接状态
     */
    private void updateConnectionState(ConnectionState state) {
        // 1. 创建血糖仪连接状态广播Intent
        Intent localIntent = new Intent(ACTION_SN_CONNECTION_STATE_CHANGED);

        // 2. 将连接状态转换为状态码
        int status_code = toConnectStatusCode(state);

        // 3. 创建Bundle并放入连接状态码
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CONNECT_STATUS, status_code);
        localIntent.putExtras(bundle);

        // 4. 发送广播
        context.sendBroadcast(localIntent);

        // 5. 更新内部连接状态
        connectionState = state;
    }

    /**
     * 将连接状态转换为状态码
     *
     * @param state 连接状态枚举值
     * @return 状态码整数
     */
    private int toConnectStatusCode(ConnectionState state) {
        // Receivers of the connection broadcast see 0 idle, 1 searching, 2 pairing, 3 connecting,
        // 4 connected and 5 disconnecting. For example, STATE_PAIRING is broadcast as 2.
        int statusCode = 0;

        switch (state) {
            case STATE_NON: {
                statusCode = 0;
                break;
            }
            case STATE_SEARCHING: {
                statusCode = 1;
                break;
            }
            case STATE_PAIRING: {
                statusCode = 2;
                break;
            }
            case STATE_CONNECTING: {
                statusCode = 3;
                break;
            }
            case STATE_CONNECTED: {
                statusCode = 4;
                break;
            }
            case STATE_DISCONNECTING: {
                statusCode = 5;
                break;
            }
            default: {
                statusCode = 0;
                break;
            }
        }

        return statusCode;
    }

    /**
     * 开始搜索设备
     * <p>
     * 重置重连标志，重置秒计时器，并发送开始搜索消息
     */
    private void startSearch() {

        // Clearing reconnecting cancels any pending automatic reconnect, so the 1s tick cannot
        // send 4107 in the middle of a user-started search.
        reconnecting = false;
        // Raising autoConnect and resetting the 1s timer make the searchTimeout count start at
        // this search, so the search stops by itself once it runs out.
        autoConnect = true;
        timer1s.reset(0);
        // Case 4096 in handleMessage clears the remembered device address and calls
        // startDiscovery.
        MessageBridge.send(4096);
    }

    /**
     * 广播控制状态
     *
     * @param mcState 控制状态码
     */
    private void broadcastMcState(int mcState) {
        // 1. 创建血糖仪测量控制状态广播Intent
        Intent localIntent = new Intent(ACTION_SN_MC_STATE);

        // 2. 创建Bundle并放入控制状态码
        Bundle bundle = new Bundle();
        // This class sends 0x01 and 0x02 from cases 0x200f and 0x2010. It sends 0xff and 0xfe from
        // the shutdown result in case 0x200c.
        bundle.putInt(EXTRA_MC_STATUS, mcState);

        // 3. 将Bundle设置到Intent中
        localIntent.putExtras(bundle);

        // 4. 发送广播
        context.sendBroadcast(localIntent);
    }

    /**
     * 释放连接资源
     * <p>
     * 停止所有计时器，断开连接，并关闭连接
     */
    private void releaseConnection() {
        // 1. 停止定时器
        stopFastTimer();
        // The three timers are stopped before the connections are torn down. Their references are
        // nulled, so late tick messages hit the null checks in handleMessage and end early.
        stopSecondTimer();
        stopUploadTimer();

        // 2. 断开连接
        if (isConnected()) {
            // Only the connection matching bleSupported is handled and nulled. A connected link is
            // disconnected and then closed; an unconnected one is only closed.
            if (!bleSupported) {
                if (classicConnection != null) {
                    classicConnection.disconnect();
                    classicConnection.close();
                    classicConnection = null;
                }

            } else {
                if (bleConnection != null) {
                    bleConnection.disconnect();
                    bleConnection.close();
                    bleConnection = null;
                }
            }
        } else {
            if (!bleSupported) {
                if (classicConnection != null) {
                    classicConnection.close();
                    classicConnection = null;
                }

            } else {
                if (bleConnection != null) {
                    bleConnection.close();
                    bleConnection = null;
                }
            }
        }

        // 3. 设置连接状态为空闲
        connectionState = ConnectionState.STATE_NON;
    }

    /**
     * 通知连接反馈
     * <p>
     * 调用连接回调，并在连接成功反馈后清空回调
     *
     * @param cmdResult 连接结果码
     */
    private void notifyConnectFeedback(int cmdResult) {
        // Case 4105 passes 0x10 for a finished connection, and case 4101 passes 0x11 for a connect
        // error. Only 0x10 drops the callback. After an error, the same callback therefore still
        // receives the result of a later reconnect attempt.
        if (connectCallBack != null) {
            connectCallBack.onConnectFeedBack(cmdResult);
        }

        // 如果连接成功反馈，清空回调
        if (cmdResult == 0x10) {
            connectCallBack = null;
        }
    }

    /**
     * 开始扫描设备
     * <p>
     * 停止之前的扫描，更新连接状态，启动新的扫描
     * 根据bleSupported选择BLE或传统蓝牙扫描方式
     */
    private void startDiscovery() {
        // 1. 停止之前的扫描
        stopDiscovery();

        // 2. 更新连接状态为搜索中
        updateConnectionState(ConnectionState.STATE_SEARCHING);

        // 3. 根据是否支持BLE选择扫描方式
        if (bleSupported) {
            // BLE扫描
            if (bleScanner == null) {
                // startDiscovery calls stopDiscovery first, which nulls the scanner for the
                // current transport. Each search therefore builds a fresh scanner here.
                bleScanner = new BleScanner(this, bluetoothAdapter);
            }
            bleScanner.setScanning(true);
        } else {
            // 传统蓝牙扫描
            if (classicScanner == null) {
                classicScanner = new ClassicScanner(context);
            }
            classicScanner.start();
            // A classic search needs both the scanner, built from the context, and the adapter's
            // own discovery. stopDiscovery cancels both together.
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * 停止设备扫描
     * <p>
     * 停止传统蓝牙扫描、BLE扫描
     * 更新连接状态为空闲
     */
    private void stopDiscovery() {
        // 1. 停止传统蓝牙扫描
        if (classicScanner != null) {
            // Adapter discovery is cancelled only when a classic scanner exists, since only the
            // classic branch of startDiscovery starts it.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }

            classicScanner.stop();
            classicScanner = null;
        }

        // 2. 停止BLE扫描
        if (bleSupported) {
            if (bleScanner != null) {
                bleScanner.setScanning(false);
                bleScanner = null;
            }
        }

        // 3. 更新连接状态为空闲
        if (!isConnected()) {
            // This step is skipped while connected, so stopping a search during an active link
            // does not broadcast idle. In every other state, including pairing and connecting, the
            // state becomes STATE_NON.
            updateConnectionState(ConnectionState.STATE_NON);
        }
    }

    /**
     * 启动200ms快速计时器
     * <p>
     * 用于控制自动发送
     * 创建TickTimer线程，消息码32768
     */
    private void startFastTimer() {
        // 1. 创建200ms计时器线程
        timer200ms = new TickTimer(32768);
        // 32768 equals 0x8000, the handleMessage case that reads this timer. The TickTimer runs on
        // its own thread.
        timerThread200ms = new Thread(timer200ms);
        timerThread200ms.start();
    }

    /**
     * 停止200ms快速计时器
     * <p>
     * 停止200ms计时器，并清理线程和定时器引用
     */
    private void stopFastTimer() {
        // 1. 停止200ms计时器
        if (timerThread200ms != null) {
            if (timer200ms != null) {
                // The timer's loop is stopped and its thread interrupted. Both references are
                // cleared, so a later start creates new ones and the 0x8000 case returns early in
                // the meantime.
                timer200ms.stop();
            }
            timerThread200ms.interrupt();
            timerThread200ms = null;
            timer200ms = null;
        }
    }

    /**
     * 获取Handler单例实例
     * <p>
     * 如果实例不存在，则创建新实例
     *
     * @return SN_MainHandler实例
     */
    public static SN_MainHandler getBlueToothInstance() {
        // The instance is created on the first call and reused afterwards. Callback fields belong
        // to the instance, while state, timers and connections are static.
        if (instance == null) {
            instance = new SN_MainHandler();
        }

        return instance;
    }

    /**
     * 启动秒计时器
     * <p>
     * 用于搜索、重连和连接超时检测
     * 创建TickTimer线程，消息码32769
     */
    private void startSecondTimer() {
        // 1. 创建秒计时器线程
        timer1s = new TickTimer(32769);
        // 32769 equals 0x8001. That count drives the search timeout, reconnect spacing and the
        // connect timeout, so each path that starts one of these resets the timer to 0 first.
        timerThread1s = new Thread(timer1s);
        timerThread1s.start();
    }

    /**
     * 停止秒计时器
     * <p>
     * 停止秒计时器，并清理线程和定时器引用
     */
    private void stopSecondTimer() {
        // 1. 停止秒计时器
        if (timerThread1s != null) {
            if (timer1s != null) {
                timer1s.stop();
            }
            timerThread1s.interrupt();
            timerThread1s = null;
            timer1s = null;
        }
    }

    /**
     * 获取BLE支持状态
     *
     * @return true-支持BLE，false-不支持BLE
     */
    public static boolean isBleState() {
        return bleSupported;
    }

    /**
     * 启动上传事件计时器
     * <p>
     * 用于定时触发数据上传操作
     * 创建TickTimer线程，消息码32770
     */
    private void startUploadTimer() {
        // 1. 创建上传事件计时器线程
        activeTimer = new TickTimer(32770);
        // 32770 equals 0x8002. Its case starts an upload once this count passes 9.
        timerThreadUpload = new Thread(activeTimer);
        timerThreadUpload.start();
    }

    /**
     * 停止上传事件计时器
     * <p>
     * 停止上传计时器，并清理线程和定时器引用
     */
    private void stopUploadTimer() {
        // 1. 停止上传事件计时器
        if (timerThreadUpload != null) {
            if (activeTimer != null) {
                activeTimer.stop();
            }
            timerThreadUpload.interrupt();
            timerThreadUpload = null;
            activeTimer = null;
        }
    }

    /**
     * 设置BLE支持状态
     *
     * @param state true-支持BLE，false-不支持BLE
     */
    public static void setBleSupported(boolean state) {
        // This overrides the flag chosen by initBluetoothAdapter. Release, discovery and
        // disconnect code all branch on it, so changing it while connected makes those paths act
        // on the other connection object.
        bleSupported = state;
    }

    /**
     * 取消当前搜索
     * <p>
     * 发送取消搜索消息
     */
    public void cancelSearch() {
        // This posts 4098, whose case stops discovery and shows a cancel toast.
        MessageBridge.send(4098);
    }

    /**
     * 清除血糖仪历史记录
     *
     * @param callBack 清除历史记录回调
     */
    public void clearHistory(SC_CmdCallBack callBack) {
        // Unlike the time-set and modify-code callbacks, this callback is not cleared after
        // feedback. It therefore receives every later 0x200a result as well.
        historyClearCallBack = callBack;
        // 发送清除历史记录命令
        SnCommand.sendClearHistory();
    }

    /**
     * 关闭血糖仪模块
     * <p>
     * 停止搜索，释放连接，停止定时器，并注销网络接收器
     */
    public void close() {
        // Any exception here is printed and ignored. That includes the one unregisterReceiver
        // throws for a receiver that was never registered.
        try {
            if (isSearching()) {
                stopDiscovery();
            }

            releaseConnection();

            // This is cleared only after releaseConnection, which needed the old value to pick
            // which connection to close.
            bleSupported = false;

            context.unregisterReceiver(networkReceiver);

        } catch (Exception e) {
            System.out.println("Handler close :" + e);
        }
    }

    /**
     * 主消息分发处理
     * <p>
     * 根据消息类型分发到不同的处理逻辑
     * 包括连接管理、通信控制、定时器和数据处理等
     *
     * @param msg Android消息对象
     */
    @Override
    public void handleMessage(Message msg) {
        // Codes 4096 to 4108 handle the connection flow, 0x2000 to 0x2011 handle device results
        // and commands, and 0x8000 to 0x8002 are timer ticks. In the tick cases, return and break
        // both just end the handling.
        switch (msg.what) {
            // 连接模块消息
            case 4096: // MSG_CONNECTION_START_SEARCH
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_SEARCH");
                try {
                    // Forgetting the address turns off reconnect-on-disconnect until a new link
                    // reaches case 4105.
                    connectedDeviceAddress = null;
                    reconnecting = false;
                    startDiscovery();
                } catch (Exception e) {
                    System.out.println("Hud_MainMsg MSG_CONNECTION_START_SEARCH:" + e);
                }

                break;
            case 4097: // MSG_CONNECTION_SEARCH_STARTED
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_STARTED");
                ToastUtil.cancel();
                ToastUtil.show(context, "开始搜索设备");
                break;
            case 4098: // MSG_CONNECTION_CANCEL_SEARCH
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CANCEL_SEARCH");
                stopDiscovery();
                ToastUtil.cancel();
                ToastUtil.show(context, "取消搜索");
                break;
            case 4099: // MSG_CONNECTION_SHOW_NEW_DEVICE
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SHOW_NEW_DEVICE");
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    BlueToothInfo info = new BlueToothInfo();

                    // The found device arrives as a Serializable under msgarg. A missing bundle or
                    // entry is ignored, and the search callback is optional.
                    info = (BlueToothInfo) bundle.getSerializable("msgarg");

                    if (info != null) {
                        if (searchCallBack != null) {
                            searchCallBack.onBlueToothSeaching(info);
                        }
                    }
                }
                break;
            case 4100: // MSG_CONNECTION_SEARCH_FINISH
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_SEARCH_FINISH");
                // This acts only while a search is still running, so a finish arriving after a
                // cancel or timeout does nothing.
                if (isSearching()) {
                    stopDiscovery();
                    DeviceManager2.getCurrentDevice();
                }
                break;
            case 4101: // MSG_CONNECTION_CONNECT_ERROR
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECT_ERROR");
                // The failure is reported as 0x11 only if a pair or connect was in progress. The
                // connect callback is kept for a later attempt.
                if (isConnecting()) {
                    notifyConnectFeedback(0x11);
                }

                if (!bleSupported) {
                    classicConnection.disconnect();
                } else {
                    bleConnection.disconnect();
                }
                updateConnectionState(ConnectionState.STATE_NON);

                // With a remembered address, set in case 4105, the 1s tick retries automatically
                // from count 0. Without one, the user is told to search again.
                if (connectedDeviceAddress != null) {
                    reconnecting = true;
                    timer1s.reset(0);
                } else {
                    ToastUtil.cancel();
                    ToastUtil.show(context, "连接异常，重新搜索！");
                }
                break;
            case 4102: // MSG_CONNECTION_CONNECTED
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECTED");
                // This case handles only the classic connection: it marks it connected and starts
                // service discovery.
                classicConnection.onConnected();
                classicConnection.discoverServices();
                break;
            case 4103: // MSG_CONNECTION_DISCONNECT_DEVICE
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DISCONNECT_DEVICE");
                // Clearing the address and the reconnect flag means the 4104 disconnect event that
                // follows closes the link without retrying.
                updateConnectionState(ConnectionState.STATE_DISCONNECTING);
                ToastUtil.cancel();
                ToastUtil.show(context, "断开连接......");

                if (!bleSupported) {
                    classicConnection.disconnect();
                } else {
                    bleConnection.disconnect();
                }

                connectedDeviceAddress = null;
                reconnecting = false;
                break;
            case 4104: // MSG_CONNECTION_DEVICE_DISCONNECTED
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DEVICE_DISCONNECTED");
                // The toast appears only if the link was not already idle, so a path that set
                // STATE_NON first stays silent.
                if (connectionState != ConnectionState.STATE_NON) {
                    ToastUtil.cancel();
                    ToastUtil.show(context, "SN已断开连接！");
                }

                // A remembered address means the link dropped without a user disconnect. The state
                // is set to DISCONNECTING so the block below closes the connection, and a
                // reconnect is scheduled from count 0.
                if (connectedDeviceAddress != null) {
                    LogUtil.log("SN_MainHandler", "MSG_CONNECTION_DEVICE_DISCONNECTED connected_device_address != null");
                    connectionState = ConnectionState.STATE_DISCONNECTING;

                    if (!bleSupported) {
                        classicConnection.disconnect();
                    } else {
                        bleConnection.disconnect();
                    }

                    reconnecting = true;
                    timer1s.reset(0);
                }

                // Closing happens only in the DISCONNECTING state, which is reached either through
                // case 4103 or through the branch above.
                if (isDisconnecting()) {
                    if (!bleSupported) {
                        classicConnection.close();
                    } else {
                        bleConnection.close();
                    }
                }
                updateConnectionState(ConnectionState.STATE_NON);
                break;
            case 4105: // MSG_CONNECTION_START_COM
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_START_COM");
                updateConnectionState(ConnectionState.STATE_CONNECTED);
                // Storing the address here is what later enables automatic reconnect in cases 4101
                // and 4104.
                connectedDeviceAddress = DeviceManager2.getCurrentDevice().getAddress();
                ToastUtil.cancel();
                ToastUtil.show(context, "已连接 ： " + DeviceManager2.getCurrentDevice().getName());

                pendingConnect = false;
                reconnecting = false;
                notifyConnectFeedback(0x10);
                // All three counts restart at 0. The upload check therefore waits for a fresh
                // count above 9 after each connect.
                timer200ms.reset(0);
                timer1s.reset(0);
                activeTimer.reset(0);


                break;
            case 4106: // MSG_CONNECTION_PAIR_FAILED
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_PAIR_FAILED");
                if (!bleSupported) {
                    if (classicConnection != null) {
                        classicConnection.disconnect();
                    }
                } else {
                    if (bleConnection != null) {
                        bleConnection.disconnect();
                    }
                }
                break;
            case 4107: // MSG_CONNECTION_CONNECT_DEVICE
                LogUtil.log("SN_MainHandler", "MSG_CONNECTION_CONNECT_DEVICE");
                // Stopping discovery first sets the state to idle unless already connected. The
                // code below may then raise it to pairing or connecting.
                stopDiscovery();

                if (DeviceManager2.getCurrentDevice() != null) {
                    // A classic device that is not bonded is paired first, and this pass ends
                    // without connecting.
                    if (!DeviceManager2.isBleDevice()) {
                        if (classicConnection == null) {
                            return;
                        }
                        if (DeviceManager2.getCurrentDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                            updateConnectionState(ConnectionState.STATE_PAIRING);
                            classicConnection.pair(DeviceManager2.getCurrentDevice());
                            return;
                        }
                        // STATE_CONNECTING is set only when a connect callback exists. After a
                        // successful connect, 0x10 has cleared the callback, so a timer-driven
                        // reconnect leaves the state idle.
                        if (connectCallBack != null) {
                            updateConnectionState(ConnectionState.STATE_CONNECTING);
                        }
                        classicConnection.connect(DeviceManager2.getCurrentDevice());

                    } else {
                        if (connectCallBack != null) {
                            updateConnectionState(ConnectionState.STATE_CONNECTING);
                        }

                        // pendingConnect together with a count of 0 arms the connect timeout in
                        // the 1s tick. That timeout also requires isConnecting, so it only runs
                        // when the state was set to connecting above.
                        pendingConnect = true;
                        timer1s.reset(0);
                        bleConnection.connect(DeviceManager2.getCurrentDevice().getAddress());
                    }
                } else {
                    ToastUtil.cancel();
                    ToastUtil.show(context, "未找到目标SN MAC地址，请重试!");
                }
                break;
            case 4108: // 清除等待连接标志
                // 4108 disarms the connect timeout and restarts the shared 1s count.
                pendingConnect = false;
                if (timer1s != null) {
                    timer1s.reset(0);
                }
                break;

            // 通信模块消息
            case 0x2000:
                // This case only logs the message; no command is sent here. Cases 0x2002, 0x2005,
                // 0x2007 and 0x2009 likewise only log.
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_SEND_COMMAND:" + msg.getData().getByteArray("msgbuf"));


                break;
            case 0x2002: // MSG_COMMUNICATION_REQUEST_HUD_VERSION
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_REQUEST_HUD_VERSION");

                break;
            case 0x2004:
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_AUTO_SEND_COMMAND");
                // Each 0x2004 toggles automatic sending. The first message turns it on only if the
                // 200ms timer exists, restarting that count. The next message turns it off.
                if (autoSending) {
                    autoSending = false;
                } else {
                    if (timer200ms != null) {
                        timer200ms.reset(0);

                        autoSending = true;
                    }
                }
                break;
            case 0x2005: // MSG_COMMUNICATION_ISCONNECT_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_ISCONNECT_COMMAND");
                msg.getData().getInt("msgarg");
                break;
            case 0x2006: // MSG_COMMUNICATION_CURRENT_RESULT_REQUST_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_CURRENT_RESULT_REQUST_COMMAND");
                // This case requires a BloodSugarData under msgarg, because the log line reads its
                // fields.
                BloodSugarData bloodSugarData = (BloodSugarData) msg.getData().getSerializable("msgarg");
                LogUtil.log("SN_MainHandler", bloodSugarData.getCreatTime().toLocaleString() + ":" + String.valueOf(bloodSugarData.getBloodSugarValue()) + "温度：" + String.valueOf(bloodSugarData.getTemperature()));
                // A one-shot callback from readCurrentTestData takes priority and is cleared after
                // use. The global listener gets the result only when no one-shot request is
                // pending. Status 3 follows each delivered result.
                if (this.currentDataCallBack != null) {
                    this.currentDataCallBack.onReceiveSucess(bloodSugarData);
                    this.currentDataCallBack.onStatusChange(3);
                    this.currentDataCallBack = null;
                }else{
                    if(globalDataCallBack != null){
                        this.globalDataCallBack.onReceiveSucess(bloodSugarData);
                        this.globalDataCallBack.onStatusChange(3);
                    }
                }
                break;
            case 0x2007: // MSG_COMMUNICATION_HISTROY_RESULT_REQUST_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_HISTROY_RESULT_REQUST_COMMAND");

                break;
            case 0x2008: // MSG_COMMUNICATION_TIMER_SET_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_TIMER_SET_COMMAND");
                byte[] tArray = msg.getData().getByteArray("msgbuf");
                // Bytes are read unsigned and passed to the Date constructor, whose year counts
                // from 1900 and whose month counts from 0. A first byte b becomes year index
                // b+100, meaning calendar year 2000+b. A month byte of 1 becomes index 0, which is
                // January.
                int year = (tArray[0] & 0xff) + 100;
                int month = (tArray[1] & 0xff) - 1;
                int day = tArray[2] & 0xff;
                int hour = tArray[3] & 0xff;
                int min = tArray[4] & 0xff;
                Date setDate = new Date(year, month, day, hour, min);
                // The time-set callback fires once with the decoded time and is then cleared.
                if (tArray != null) {
                    if (this.timeSetCallBack != null) {
                        this.timeSetCallBack.onTimeSetCmdFeedback(setDate);
                        this.timeSetCallBack = null;
                    }
                }
                break;
            case 0x2009: // MSG_COMMUNICATION_READID_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_READID_COMMAND");

                break;
            case 0x200a: // MSG_COMMUNICATION_CLEAR_HISTORY_DATAS_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_CLEAR_HISTORY_DATAS_COMMAND");
                // The result defaults to 0 when msgarg is absent, and it is passed on unchanged.
                int tCmdResult = msg.getData().getInt("msgarg", 0);

                if (this.historyClearCallBack != null) {
                    this.historyClearCallBack.onCmdFeedback(tCmdResult);
                }

                break;
            case 0x200b: // MSG_COMMUNICATION_MODIFY_CODE_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_MODIFY_CODE_COMMAND");
                // The byte result defaults to 0, and the callback is used once and then cleared.
                byte cmdResult = msg.getData().getByte("msgarg", (byte) 0);
                if (this.modifyCodeCallBack != null) {
                    this.modifyCodeCallBack.onModifyCodeCmdFeedback(cmdResult);
                    this.modifyCodeCallBack = null;
                }
                break;
            case 0x200c: // MSG_COMMUNICATION_SHUTDOWN_MC_COMMAND
                LogUtil.log("SN_MainHandler", "MSG_COMMUNICATION_SHUTDOWN_MC_COMMAND");
                int mcState = msg.getData().getInt("msgarg", 0);
                // 0 maps to broadcast 0xff with status 5, and 1 maps to 0xfe with status 4. Other
                // values do nothing. shutDownMC posts this code itself, so without a msgarg the 0
                // branch runs.
                if (mcState == 0) {
                    broadcastMcState(0xff);
                    if (this.globalDataCallBack != null) {
                        this.globalDataCallBack.onStatusChange(5);
                    }
                } else if (mcState == 1) {
                    broadcastMcState(0xfe);
                    if (this.globalDataCallBack != null) {
                        this.globalDataCallBack.onStatusChange(4);
                    }
                }

                break;
            case 0x200d: //收到错误状态
                // A missing msgarg becomes 0xff before broadcasting. A code of 0x10 also takes the
                // user-disconnect path through 4103, which clears the address so no reconnect
                // follows.
                int state = msg.getData().getInt("msgarg", 0xff);
                sendErrorState(state);
                if(state == 0x10) {
                    MessageBridge.send(4103);
                }
                break;
            case 0x200e: //处理同步数据
                // The sync command with the record's number is sent only when a global listener
                // took the record. Without a listener, the device gets no sync command.
                BloodSugarData data  = (BloodSugarData) msg.getData().getSerializable("msgarg");
                if(this.globalDataCallBack != null){
                    globalDataCallBack.onReceiveSyncData(data);
                    //发送同步指令
                    SnCommand.sendSyncCmd(data.getDataNum());
                }

                break;
            case 0x200f:
                // Cases 0x200f and 0x2010 broadcast 0x01 and 0x02 and report the same numbers as
                // status to the global listener.
                broadcastMcState(0x01);
                if (this.globalDataCallBack != null) {
                    this.globalDataCallBack.onStatusChange(1);
                }

                break;
            case 0x2010:
                broadcastMcState(0x02);
                if (this.globalDataCallBack != null) {
                    this.globalDataCallBack.onStatusChange(2);
                }

                break;
            case 0x2011: //上传数据
                // The flag is set before the thread starts, and while it is true the 0x8002 tick
                // starts no second UploadTask. It is public, and clearing it is left to code
                // outside this method.
                isUploadBusy = true;
                Thread thread = new Thread(new UploadTask(this));
                thread.start();
                break;

            // 定时器消息
            case 0x8000: // MSG_TIMER_TICK_200MS
                if (timer200ms == null) {
                    return;
                }
                // While automatic sending is on, ticks with a count below 1000 end early. At 1000
                // or more, the count restarts at 0. With automatic sending off, the tick does
                // nothing else.
                int timer200msValue = timer200ms.elapsed();

                if (autoSending) {
                    LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_200MS.autoSend");

                    if (timer200msValue < 1000) {
                        return;
                    }

                    timer200ms.reset(0);

                }
                break;
            case 0x8001: // MSG_TIMER_TICK_1S
                if (timer1s == null) {
                    return;
                }

                // One count read serves the three checks below, and each check resets the shared
                // timer when it fires.
                int timer1sValue = timer1s.elapsed();

                if (isSearching()) {
                    if (autoConnect) {
                        // The test is strictly greater, so with the default searchTimeout of 3 the
                        // search stops when the count reaches 4. Clearing autoConnect makes it
                        // stop only once.
                        if (timer1sValue > searchTimeout) {
                            LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.AutoConnect");
                            autoConnect = false;
                            stopDiscovery();
                            timer1s.reset(0);

                        }
                    }
                }

                if (reconnecting) {
                    // A retry needs a remembered address and a count divisible by 5 below 3600: 0,
                    // 5, 10 up to 3595 qualify, while 7 does not. reconnecting is cleared, so
                    // there is one 4107 per failure; a new failure sets it again.
                    if ((connectedDeviceAddress != null) &&
                            (timer1sValue % 5 == 0) && (timer1sValue < 3600)) {
                        LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.Reconnect");
                        MessageBridge.send(4107);
                        reconnecting = false;
                        timer1s.reset(0);
                    }
                }

                if (pendingConnect && isConnecting()) {

                    // After a count above 15 with no 4105, 4101 reports the failure. That path may
                    // then schedule a reconnect if an address is remembered.
                    if (timer1sValue > 15) { //操作15秒后没有结果、断开连接
                        LogUtil.log("SN_MainHandler", "MSG_TIMER_TICK_1S.Connecting");
                        MessageBridge.send(4101);
                        pendingConnect = false;
                        timer1s.reset(0);
                    }
                }
                break;
            case 0x8002: // 上传定时器
                if (activeTimer == null) {
                    return;
                }
                int iActiveValue = activeTimer.elapsed();

                // An upload starts only when auth info exists, no upload is running and the count
                // exceeds 9, so it first qualifies at 10.
                if (BloodSugarDao.getAuthInfo() != null && !isUploadBusy && iActiveValue > 9 ) {

                    activeTimer.reset(0);
                    MessageBridge.send(0x2011);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化SDK
     * <p>
     * 初始化蓝牙适配器、数据库、授权信息和网络监听，并打开连接
     */
    public void initSDK(Context applicationContext) {
        // The context is set first because initBluetoothAdapter and the receiver registration read
        // it. Clearing the global listener means registerReceiveBloodSugarData takes effect only
        // when called after initSDK.
        context = applicationContext;
        globalDataCallBack = null;

        // 默认使用WL_WEIXIN协议
        AppConfig2.protocolVersion = ProtocolVersion.WL_WEIXIN;

        bluetoothAdapter = initBluetoothAdapter();

        IMEI = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        BloodSugarDao.initDatabase(applicationContext);
        ComponentName cName = new ComponentName(applicationContext, SN_BluetoothLeService.class);

        try {
            // The keys come from the meta-data of the SN_BluetoothLeService manifest entry. If
            // that service is not declared, SdkException is thrown and no receiver or connection
            // is set up.
            ServiceInfo appInfo = applicationContext.getPackageManager()
                    .getServiceInfo(cName, PackageManager.GET_META_DATA);
            AppConfig2.accessKey = "" + appInfo.metaData.get("AccessKey");
            AppConfig2.secretKey = "" + appInfo.metaData.get("SecretKey");
            if (AppConfig2.accessKey == null || AppConfig2.secretKey == null) {

                throw new SdkException();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new SdkException();
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // close() unregisters this receiver. Each initSDK call registers a new one.
        networkReceiver = new NetworkReceiver(this);
        this.context.registerReceiver(networkReceiver, filter);


        // Opening comes last because it picks which connections to create from the adapter and
        // transport flag set above.
        openConnection(bluetoothAdapter);


    }

    /**
     * 初始化SDK
     * <p>
     * 使用指定协议初始化蓝牙适配器、数据库、授权信息和网络监听，并打开连接
     */
    public void initSDK(Context applicationContext, ProtocolVersion protocolVersion) {
        context = applicationContext;
        globalDataCallBack = null;


        // This follows the same sequence as the one-argument version, but uses the caller's
        // protocol, which initBluetoothAdapter then uses to decide on BLE.
        AppConfig2.protocolVersion = protocolVersion;

        bluetoothAdapter = initBluetoothAdapter();

        IMEI = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        BloodSugarDao.initDatabase(applicationContext);
        ComponentName cName = new ComponentName(applicationContext, SN_BluetoothLeService.class);
        try {
            ServiceInfo appInfo = applicationContext.getPackageManager()
                    .getServiceInfo(cName, PackageManager.GET_META_DATA);
            AppConfig2.accessKey = "" + appInfo.metaData.get("AccessKey");
            AppConfig2.secretKey = "" + appInfo.metaData.get("SecretKey");
            if (AppConfig2.accessKey == null || AppConfig2.secretKey == null) {

                throw new SdkException();
            }
        } catch (PackageManager.NameNotFoundException e) {

            throw new SdkException();
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver(this);
        this.context.registerReceiver(networkReceiver, filter);

        openConnection(bluetoothAdapter);

    }

    /**
     * 初始化SDK
     * <p>
     * 使用指定协议初始化蓝牙适配器、数据库、授权信息和网络监听，并打开连接；
     * bleState为false时强制使用传统蓝牙
     */
    public void initSDK(Context applicationContext, ProtocolVersion protocolVersion, Boolean bleState) {
        context = applicationContext;
        globalDataCallBack = null;


        AppConfig2.protocolVersion = protocolVersion;

        bluetoothAdapter = initBluetoothAdapter();

        // This runs after initBluetoothAdapter, so it can only turn BLE off; passing true keeps
        // that method's choice. A null Boolean fails on unboxing here.
        if (!bleState) {
            bleSupported = false;
        }

        IMEI = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        BloodSugarDao.initDatabase(applicationContext);
        ComponentName cName = new ComponentName(applicationContext, SN_BluetoothLeService.class);

        try {
            ServiceInfo appInfo = applicationContext.getPackageManager()
                    .getServiceInfo(cName, PackageManager.GET_META_DATA);
            AppConfig2.accessKey = "" + appInfo.metaData.get("AccessKey");
            AppConfig2.secretKey = "" + appInfo.metaData.get("SecretKey");
            if (AppConfig2.accessKey == null || AppConfig2.secretKey == null) {

                throw new SdkException();
            }
        } catch (PackageManager.NameNotFoundException e) {

            throw new SdkException();
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver(this);
        this.context.registerReceiver(networkReceiver, filter);

        openConnection(bluetoothAdapter);

    }

    /**
     * 检查蓝牙是否可用
     *
     * @return true-可用，false-不可用
     */
    public boolean isBlueToothEnable() {
        if (bluetoothAdapter == null) {
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            return false;
        }

        return true;
    }

    /**
     * 检查设备是否已连接
     *
     * @return true-已连接，false-未连接
     */
    public boolean isConnected() {
        return connectionState == ConnectionState.STATE_CONNECTED;
    }

    /**
     * 检查设备是否正在连接中
     * <p>
     * 包括配对和连接两个阶段
     *
     * @return true-正在连接，false-未在连接
     */
    public boolean isConnecting() {
        // Pairing counts as connecting, so the 0x11 report in case 4101 also applies while a
        // classic device is pairing.
        return (connectionState == ConnectionState.STATE_CONNECTING || connectionState == ConnectionState.STATE_PAIRING);
    }

    /**
     * 检查设备是否正在断开连接中
     *
     * @return true-正在断开，false-未在断开
     */
    public boolean isDisconnecting() {
        return connectionState == ConnectionState.STATE_DISCONNECTING;
    }

    /**
     * 获取空闲状态
     *
     * @return true-当前为空闲状态，false-当前不是空闲状态
     */
    public boolean isIdleState() {
        if (connectionState == ConnectionState.STATE_NON) {
            return true;
        }

        return false;
    }

    /**
     * 检查设备是否正在搜索中
     *
     * @return true-正在搜索，false-未在搜索
     */
    public boolean isSearching() {
        return connectionState == ConnectionState.STATE_SEARCHING;
    }

    /**
     * 血糖仪修改代码
     * <p>
     * 发送修改代码命令到血糖仪，并设置回调
     *
     * @param codeData 要修改的代码数据
     * @param callBack 修改代码回调
     */
    public void modifyCode(byte codeData, SC_ModifyCodeSetCmdCallBack callBack) {

        // For TRIVIDIA_BLE and WL_WEIXIN_BLE, the call returns without storing the callback or
        // sending anything, so that callback is never invoked.
        if(AppConfig2.protocolVersion.equals(ProtocolVersion.TRIVIDIA_BLE)
                || AppConfig2.protocolVersion.equals(ProtocolVersion.WL_WEIXIN_BLE)) return;
        modifyCodeCallBack = callBack;

        // 调用接口
        SnCommand.sendCorrectionCode(codeData);
    }

    /**
     * 读取当前血糖数据
     *
     * @param callBack 当前数据回调
     */
    public void readCurrentTestData(SC_CurrentDataCallBack<BloodSugarData> callBack) {
        // The callback is stored as one-shot: the next 0x2006 result goes here instead of to the
        // global listener.
        currentDataCallBack = callBack;
        SnCommand.sendReadCurrentResult();
    }

    /**
     * 读取历史血糖数据
     *
     * @param callBack 历史数据回调
     */
    public void readHistoryDatas(SC_DataCallBack<ArrayList<BloodSugarData>> callBack) {
        // The callback is kept in a public static field. handleMessage's 0x2007 case only logs and
        // never calls it.
        SN_MainHandler.historyCallBack = callBack;
        SnCommand.sendReadHistory();
    }

    /**
     * 注册血糖数据监听
     *
     * @param callBack 全局数据回调
     */
    public void registerReceiveBloodSugarData(SC_CurrentDataCallBack<BloodSugarData> callBack){

        // This listener receives status changes, sync records, and current results when no
        // one-shot reader is set. initSDK and unRegisterReceiveBloodSugarData clear it.
        globalDataCallBack = callBack;
    }

    /**
     * 请求获取全部数据
     */
    public void requestAllRecord(){
        RecordRequest.requestAllRecords();
    }

    /**
     * 请求获取最新数据
     */
    public void requestLastRecord(){
        RecordRequest.requestLastRecord();
    }

    /**
     * 请求获取最初数据
     */
    public void requestFirstRecord(){
        RecordRequest.requestFirstRecord();
    }


    /**
     * 设置测量控制时间
     * <p>
     * 在设置前判断协议版本，如果是TRIVIDIA_BLE协议，则不执行操作
     *
     * @param date     要设置的时间
     * @param callBack 时间设置回调
     */
    public void setMCTime(Date date, SC_TimeSetCmdCallBack callBack) {
        // Only TRIVIDIA_BLE is skipped here, unlike modifyCode, which also skips WL_WEIXIN_BLE.
        if(AppConfig2.protocolVersion.equals(ProtocolVersion.TRIVIDIA_BLE) ) return;
        timeSetCallBack = callBack;
        SnCommand.sendSetTime(date);
    }

    /**
     * 关闭MC（关闭测量控制）
     * <p>
     * 发送关闭MC命令到血糖仪
     */
    public void shutDownMC() {
        // The local 0x200c post reports shutdown status right away, both broadcast and status
        // callback, regardless of the command sent after it.
        MessageBridge.send(0x200c);
        SnCommand.sendShutdown();
    }

    /**
     * 停止搜索
     */
    public void stopSearch() {
        stopDiscovery();
    }

    /**
     * 注销血糖数据监听
     */
    public void unRegisterReceiveBloodSugarData() {
        globalDataCallBack = null;
    }

    /**
     * 使用MAC地址搜索并连接设备（当前为空实现）
     *
     * @param macString MAC地址字符串
     */
    public void searchAndConnectDeviceWithMacAddress(String macString) {
    }

    /**
     * 启动设备搜索
     * <p>
     * 使用默认超时时间（3秒）启动设备搜索
     *
     * @param callBack 蓝牙搜索回调
     */
    public void searchBlueToothDevice(SC_BlueToothSearchCallBack<BlueToothInfo> callBack) {
        searchCallBack = callBack;
        // The timeout is reset to 3 so that a value from an earlier two-argument call does not
        // carry over.
        searchTimeout = 3;
        startSearch();
    }

    /**
     * 启动设备搜索
     * <p>
     * 使用指定的超时时间启动设备搜索
     *
     * @param callBack  蓝牙搜索回调
     * @param outTimeStartSecond 超时时间（秒）
     */
    public void searchBlueToothDevice(SC_BlueToothSearchCallBack<BlueToothInfo> callBack, int outTimeStartSecond) {
        searchCallBack = callBack;
        // Counts are compared with greater-than, so a timeout of 5 stops the search at count 6.
        searchTimeout = outTimeStartSecond;
        startSearch();
    }

    /**
     * 连接设备
     * <p>
     * 根据连接类型（传统蓝牙或BLE）连接到指定蓝牙设备
     *
     * @param bluetoothDevice 蓝牙设备
     * @param callBack        连接回调
     */
    public void connectBlueTooth(BluetoothDevice bluetoothDevice, SC_BlueToothCallBack callBack) {
        // 1. 设置连接回调
        connectCallBack = callBack;
        // 2. 重置重连标志
        reconnecting = false;
        // 3. 根据连接类型更新协议版本
        if (AppConfig2.connectType == 1 || AppConfig2.connectType == 2) {
            // Except for WL_1, the protocol is derived from the device's MAC address and installed
            // in the dispatcher before connecting.
            if (!AppConfig2.protocolVersion.equals(ProtocolVersion.WL_1)) {
                AppConfig2.protocolVersion = ProtocolVersion.parseMacAddress(bluetoothDevice.getAddress());
            }

            ProtocolDispatcher.setProtocol(AppConfig2.protocolVersion);
        }
        // 4. 根据协议类型调用DeviceManager连接
        if (AppConfig2.protocolVersion != ProtocolVersion.WL_1) {
            // The device type derived from the protocol and address also sets bleSupported. That
            // flag later decides which connection case 4107 and the disconnect paths use.
            boolean isBleDevice = ProtocolVersion.paserDeviceType(AppConfig2.protocolVersion, bluetoothDevice.getAddress());
            if (!isBleDevice) {
                bleSupported = false;
            } else {
                bleSupported = true;
            }
            DeviceManager2.connect(bluetoothDevice, -10, isBleDevice);
        } else {
            // WL_1 keeps the transport flag chosen during initSDK.
            DeviceManager2.connect(bluetoothDevice, -10, bleSupported);
        }
        // 5. 发送连接设备消息（4107）
        MessageBridge.send(4107);
    }

    /**
     * 连接设备
     * <p>
     * 按指定的BLE方式连接到指定蓝牙设备
     *
     * @param bluetoothDevice 蓝牙设备
     * @param connectType     当前支持BLE时是否按BLE方式连接
     * @param callBack        连接回调
     */
    public void connectBlueTooth(BluetoothDevice bluetoothDevice, boolean connectType, SC_BlueToothCallBack callBack) {
        // 1. 设置连接回调
        connectCallBack = callBack;
        // 2. 重置重连标志
        reconnecting = false;
        // 3. 根据BLE支持状态连接设备
        if(isBleState()){
            // connectType is honoured only when BLE is supported; otherwise the device is always
            // connected as classic.
            DeviceManager2.connect(bluetoothDevice, -10, connectType);
        }else{
            DeviceManager2.connect(bluetoothDevice, -10, false);
        }

        // 4. 发送连接设备消息（4107）
        MessageBridge.send(4107);

    }

    /**
     * 手动断开当前设备连接
     * <p>
     * 发送断开设备消息
     */
    public void disconnectDevice() {
        // This goes through 4103, which clears the remembered address so the resulting disconnect
        // does not reconnect.
        MessageBridge.send(4103);
    }


}
