/*
 * Runs a single shared link to an ECG device over Bluetooth: it sets up a BluetoothConnector,
 * rebuilds framed packets from the bytes it delivers, and passes progress, results and connection
 * status on to registered listeners. Each received byte goes to recbyte, which fills recBuff and
 * checks the header, the LQI byte, the XOR checksum and the two device addresses. It then acts on
 * the command byte at index 7. Outgoing payloads are framed by SendBeforPacakage using the learned
 * addresses. A 5-second timer, started when the device reports an error or switch-off, tears the
 * link down and starts a new scan.
 */
package com.dalrotor.happiness2.home.health.ecg;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.CountDownTimer;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothConnector;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;

import java.util.ArrayList;

public class ECGCommunication {
    private static final String TAG = "ECGCommnunication";


    private double bsValue;

    /**
     * Holds the packet being assembled; recIndex is the slot the next byte goes into.
     */
    private final byte[] recBuff;

    private static ECGCommunication instance;

    private final Context context;

    private BluetoothConnector mBluetoothConnector = null;

    private DeviceStatusListener mDeviceStatusListener;

    private MeasureDataListener measureDataListener;

    /**
     * Matched against bytes 2-3 of each received packet and written into the same positions of
     * each outgoing frame; Attachaddress does the same for bytes 5-6.
     */
    private final byte[] Aimaddress;
    private final byte[] Attachaddress;


    /**
     * Byte 1 of every frame in both directions; received frames with any other value there are
     * dropped.
     */
    private static final byte LQI = (byte) 0x02;

    private int getresulttime = 0;

    private int recIndex;

    /**
     * Length byte of the current packet, set when index 4 arrives; it decides where the packet
     * ends.
     */
    private int data_len;

    /**
     * Both overloads are fed by the listeners that StartBluetoothConnect installs on the
     * connector, one for status changes and one for exceptions.
     */
    public interface DeviceStatusListener {
        void OnDeviceStatusChanged(ConnectStatus status);
        void OnDeviceStatusChanged(BluetoothException e);
    }

    private ECGCommunication(Context context) {
        recBuff = new byte[512];
        Aimaddress=new byte[2];
        Attachaddress=new byte[2];
        recIndex = 0;
        data_len = 0;
        this.context = context;
    }

    /**
     * The Context from the first call is kept for good; contexts passed on later calls are
     * ignored.
     */
    public static synchronized ECGCommunication getInstance(Context mContext) {
        if (null == instance) {
            instance = new ECGCommunication(mContext);
        }
        DalrotorLog.log_d(TAG, "ECGCommunication context" + instance);
        return instance;
    }
    /**
     * All four bytes at 0xFF mean no device has been learned yet; recbyte adopts a device's
     * addresses only in that state. Each StartBluetoothConnect calls this, so a reconnect can pick
     * up a different device.
     */
    public void InitDeviceAddress(){
        DalrotorLog.log_d(TAG, "InitDeviceAddress");
        Aimaddress[0] = (byte) 0xFF;
        Aimaddress[1] = (byte) 0xFF;
        Attachaddress[0] =(byte)0xFF;
        Attachaddress[1] =(byte) 0xFF;
    }

    /**
     * Counts 5 seconds with unused ticks; cancel followed by start in recbyte restarts the full 5
     * seconds.
     */
    private final CountDownTimer downTimer = new CountDownTimer(5000, 10) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            DalrotorLog.log_d(TAG,"downTimer onFinish ");
            // Tears down the current link first, then reports scanning and reconnects with the
            // no-argument StartBluetoothConnect. mBluetoothConnector is not set to null, so the
            // same connector object gets its listeners again.
            ExitMeasure();
            mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_SCANNING);
            StartBluetoothConnect();
        }
    };

    // Collects one byte of a device packet; handles the packet once it is complete.
    private int recbyte(byte mybyte){
        int crc = 0;
        int i = 0;
        // The byte is stored before validation so that the checks below and the checksum can read
        // it from recBuff.
        recBuff[recIndex] = mybyte;
        switch (recIndex) {
            case 0:

                DalrotorLog.log_d(TAG, "header " + recBuff[0]);
                // Accepts only header bytes whose high nibble is 0x5 or 0x4, such as 0x4F.
                // Otherwise recIndex stays 0, so the next byte is tried as a header.
                if (!(((recBuff[0] & 0xF0) == 0x50) || ((recBuff[0] & 0xF0) == 0x40))) {
                    recIndex = 0;
                    return crc;
                }
                break;
            case 1:

                if (recBuff[1] != LQI) {
                    recIndex = 0;
                    DalrotorLog.log_d(TAG,"recBuff[1] != (byte) LQI 不是目标蓝牙设备目标地址 重新连接");
                    return crc;
                }
                break;

            case 2:
            case 3:

                break;
            case 4:

                DalrotorLog.log_d(TAG, "数据长度 " + MathUtil.charTo10(recBuff[4]));
                // A packet has data_len + 6 bytes in total, ending at index data_len + 5.
                data_len = MathUtil.charTo10(recBuff[4]);
                break;
            default:
                // The packet is complete at index data_len + 5. With data_len 3, the ninth byte
                // (index 8) completes it, and CheckRecvCS(recBuff, 9) XORs indexes 0-7 and
                // compares the result with index 8.
                if (recIndex > data_len + 4) {
                    boolean checkrecvpackage = CheckRecvCS(recBuff, recIndex + 1);

                    if (checkrecvpackage) {
                        // Only packets from the learned device are acted on; packets with other
                        // addresses go to the learning branch below.
                        if ((Aimaddress[0] == recBuff[2] && Aimaddress[1] == recBuff[3])
                                && (Attachaddress[0] == recBuff[5] && Attachaddress[1] == recBuff[6])) {
                            // Index 7 is the command byte and index 8 its first argument.
                            switch (recBuff[7]) {
                                case (byte)0x00:

                                    DalrotorLog.log_d(TAG, "0x00");

                                    switch (recBuff[8]) {
                                        case (byte)0x05:
                                            DalrotorLog.log_d(TAG, "0x05");

                                            break;
                                        case (byte)0x06:

                                            // Index 9 is passed on as the progress value;
                                            // measureDataListener is used without a null check, so
                                            // it must be set before such packets arrive.
                                            measureDataListener.onProcessDataChanged(recBuff[9]);

                                            break;
                                        default:
                                            break;
                                    }

                                    DalrotorLog.log_d(TAG,"蓝牙接收字节的处理 recBuff[7] (byte)0x00: updateConnectStatus MEASURE_PREPARED");

                                    break;

                                case (byte)0x02:

                                    DalrotorLog.log_d(TAG, "0x02 " + MathUtil.bytesToHexString(recBuff));
                                    ArrayList<Integer> datalist = new ArrayList<>();
                                    // Builds one entry per index from 11 to data_len - 2; with
                                    // data_len 20 that is indexes 11-18, eight values, each 256
                                    // minus MathUtil.charTo10 of the byte.
                                    for (i = 11; i < data_len - 1; i++) {
                                        datalist.add(256 - MathUtil.charTo10(recBuff[i]));
                                    }
                                    DalrotorLog.log_d(TAG, new StringBuffer(MathUtil.bytesToHexString(recBuff)).toString());

                                    measureDataListener.onListResultDataChanged(datalist);
                                    measureDataListener.onResultDataChanged(MathUtil.charTo10(recBuff[10]));
                                    DalrotorLog.log_d(TAG, "onResultDataChanged: "+(256 - MathUtil.charTo10(recBuff[10])));


                                    break;
                                case (byte)0x0b:
                                    DalrotorLog.log_d(TAG, "0x0b");

                                    break;
                                case (byte)0xff:
                                    DalrotorLog.log_d(TAG, "0xff");

                                    // A zero status byte at index 8 marks the device ready. Any
                                    // other value reports it off and restarts the 5-second timer,
                                    // which then tears down and rescans.
                                    if (recBuff[8] == 0x00) {
                                        DalrotorLog.log_d(TAG, "设备响应 无错误 recBuff[8] == (byte)0x00");
                                        mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_MEASURE_PREPARED);
                                    } else {

                                        DalrotorLog.log_d(TAG,"设备响应 有错误 recBuff[8] == (byte)0x01");
                                        mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_DEVICE_OFF);
                                        downTimer.cancel();
                                        downTimer.start();
                                    }

                                    break;
                                case (byte)0xfe:
                                    DalrotorLog.log_d(TAG,"关机指令，退出测量 状态重新变成正在扫描，重新开始蓝牙连接  ");
                                    // A switch-off notice runs the same teardown as an error
                                    // reply: it reports the device off and restarts the 5-second
                                    // countdown.
                                    mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_DEVICE_OFF);
                                    downTimer.cancel();
                                    downTimer.start();

                                    break;
                                case (byte)0xfc:
                                    DalrotorLog.log_d(TAG, "this.recBuff[8]" + "0xfc " + this.recBuff[8] + " 0xfc   mBluetoothConnector.sendCommand PhoneRecvOK");
                                    // Acknowledges with a PhoneRecvOK frame addressed to the
                                    // learned device, then reports it ready.
                                    mBluetoothConnector.sendCommand(SendBeforPacakage(ECGConnectProtocol.PhoneRecvOK()));
                                    mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_MEASURE_PREPARED);

                                    break;
                                case (byte)0xfb:

                                    DalrotorLog.log_d(TAG, "0xfb");

                                    break;
                                default:
                                    break;

                            }
                        } else {
                            // Learning happens only while all four address bytes are still 0xFF.
                            // After that, packets from another device are dropped silently until
                            // InitDeviceAddress runs again.
                            if (Aimaddress[0] == (byte) 0xFF && Aimaddress[1] == (byte) 0xFF && Attachaddress[0] == (byte) 0xFF && Attachaddress[1] == (byte) 0xFF) {
                                Aimaddress[0] = recBuff[2];
                                Aimaddress[1] = recBuff[3];
                                Attachaddress[0] = recBuff[5];
                                Attachaddress[1] = recBuff[6];
                                DalrotorLog.log_d(TAG, "mBluetoothConnector.sendCommand PhoneRecvOK");
                                mBluetoothConnector.sendCommand(SendBeforPacakage(ECGConnectProtocol.PhoneRecvOK()));
                                mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_MEASURE_PREPARED);
                            }

                        }
                    }

                    // Every complete packet resets the index, whether or not its checksum or
                    // addresses matched, so the next byte starts a new frame.
                    recIndex = 0;
                    return crc;
                }
                break;

        }
        // Wrapping at 512 keeps the index inside recBuff if a long length byte would run past the
        // buffer.
        recIndex++;
        if (recIndex >= 512) {
            recIndex = 0;
        }
        // The method returns 0 on every path.
        return 0;
    }
    /**
     * A null argument is ignored, so a listener once set cannot be cleared here.
     */
    public void setMeasureDataListener(MeasureDataListener Listener) {
        if (Listener != null) {
            measureDataListener = Listener;
        }
    }

    /**
     * Builds a connector for an explicitly chosen device if none exists yet. It resets the learned
     * addresses, routes the connector's status, exception and byte callbacks into this object, and
     * connects to that device.
     */
    public void StartBluetoothConnect(BluetoothDevice device) {
        if (mBluetoothConnector == null) {

            mBluetoothConnector = new BluetoothConnector( context );
            DalrotorLog.log_d(TAG, "蓝牙选择返回，开启mBluetoothConnector");

        }

        if (mBluetoothConnector != null) {

            InitDeviceAddress();
            mBluetoothConnector.setConnectStatusListener(new BluetoothConnector.ConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(ConnectStatus status) {
                    DalrotorLog.log_d(TAG, "蓝牙选择返回监听 updateDeviceConnectStatus" + status);
                    updateDeviceConnectStatus(status);
                }
            });
            mBluetoothConnector.setBluetoothExceptionListener(new BluetoothConnector.BluetoothExceptionListener() {
                @Override
                public void onExceptionOcurred(BluetoothException e) {
                    DalrotorLog.log_d(TAG, "蓝牙选择返回异常监听 " + e.getMessage());
                    updateDeviceBluetoothExceptionStatus(e);

                }
            });
            // Each byte the connector receives is pushed into recbyte in arrival order; the frame
            // parser depends on that order.
            mBluetoothConnector.setRecvfuncListerner(new  BluetoothConnector.RecvfuncListerner() {
                @Override
                public void OnRecvfunc(byte mybyte) {
                    DalrotorLog.log_d(TAG, "setRecvfuncListerner " + mybyte);
                    recbyte(mybyte);
                }
            });
            mBluetoothConnector.beginConnect(device);
        }
    }

    /**
     * Same wiring as the device variant, but the connector is built with three extra string
     * arguments and connects without a device argument. The timer uses this path to rescan.
     */
    public void StartBluetoothConnect() {
        // The logging reads mBluetoothConnector before the null check; the try/catch absorbs the
        // exception raised when no connector exists yet.
        try
        {
            DalrotorLog.log_d(TAG, "StartBluetoothConnect " + mBluetoothConnector.getClass());
            DalrotorLog.log_d(TAG, "StartBluetoothConnect " + mBluetoothConnector.GetConnectStatus());
        }
        catch (Exception ex)
        {

        }

        if (mBluetoothConnector == null) {

            DalrotorLog.log_d(TAG,new StringBuilder().append(" new BluetoothConnector(ECGCommunication.").toString());
            mBluetoothConnector = new BluetoothConnector(context, "1", "1", "telronia");
        }

        if (mBluetoothConnector != null) {

            InitDeviceAddress();
            mBluetoothConnector.setConnectStatusListener(new BluetoothConnector.ConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(ConnectStatus status) {
                    DalrotorLog.log_d(TAG, "onConnectStatusChanged " + status);
                    updateDeviceConnectStatus(status);
                }
            });
            mBluetoothConnector.setBluetoothExceptionListener(new BluetoothConnector.BluetoothExceptionListener() {
                @Override
                public void onExceptionOcurred(BluetoothException e) {
                    DalrotorLog.log_d(TAG, "蓝牙异常监听 " + e.getMessage());
                    updateDeviceBluetoothExceptionStatus(e);

                }
            });
            mBluetoothConnector.setRecvfuncListerner(new  BluetoothConnector.RecvfuncListerner() {
                @Override
                public void OnRecvfunc(byte mybyte) {
                    recbyte(mybyte);
                }
            });
            DalrotorLog.log_d(TAG, "beginConnect");
            mBluetoothConnector.beginConnect();
        }
    }
    /**
     * Clears any half-received packet and sends the SearchDevice bytes as they are, without
     * SendBeforPacakage framing; this needs a connector from StartBluetoothConnect first.
     */
    public void StartDeviceConnnect() {
        DalrotorLog.log_d(TAG, "StartDeviceConnnect " + mBluetoothConnector);
        if (mBluetoothConnector != null) {
            recIndex = 0;
            DalrotorLog.log_d(TAG, "mBluetoothConnector.sendCommand SearchDevice");
            mBluetoothConnector.sendCommand(ECGConnectProtocol.SearchDevice());
        }
        else
        {
            DalrotorLog.log_d(TAG,new StringBuilder().append(" 开始连接目标设备失败 ：mBluetoothConnector = null ").append(mBluetoothConnector != null).toString());
        }
    }

    /**
     * Frames a payload as 0x4F, LQI, Aimaddress, a length byte, Attachaddress, the payload, then
     * an XOR checksum. A 1-byte payload gives a 9-byte frame with length byte 3, the same layout
     * recbyte expects.
     */
    public byte[] SendBeforPacakage(byte[] txbyte) {
        DalrotorLog.log_d(TAG, "SendBeforPacakage");
        byte[] result;
        int i = 0;
        int j = 0;
        result = new byte[txbyte.length + 8];
        result[i++] = 0x4F;
        result[i++] = LQI;
        result[i++] = Aimaddress[0];
        result[i++] = Aimaddress[1];
        result[i++] = (byte) (txbyte.length + 1 + 1);
        result[i++] = Attachaddress[0];
        result[i++] = Attachaddress[1];
        for (j = 0; j < txbyte.length; j++) {
            result[i++] = txbyte[j];
        }
        byte checksum = 0;
        // XORs every byte except the last; the loop exits with i at the last slot, where the
        // checksum goes, so CheckRecvCS accepts the frame.
        for (i = 0; i < (result.length - 1); i++) {
            checksum ^= result[i];
        }
        result[i] = checksum;
        return result;
    }

    /**
     * Cancels any pending teardown timer so it cannot fire after this, then pauses and destroys
     * the connector; nothing happens when no connector was created.
     */
    public void ExitMeasure() {
        if (mBluetoothConnector != null) {
            if (downTimer != null) {
                downTimer.cancel();
            }
            mBluetoothConnector.pause();
            mBluetoothConnector.destroy();
            DalrotorLog.log_d(TAG, "ExitMeasure() mBluetoothConnector.pause() destroy()");
        }
    }

    /**
     * Cancels the timer only while the device is reported ready; in any other state a running
     * countdown keeps going.
     */
    public void stopMeasure() {
        if (mBluetoothConnector != null) {
            if(mBluetoothConnector.GetConnectStatus() == ConnectStatus.STATUS_MEASURE_PREPARED) {
                downTimer.cancel();
            }
            getresulttime = 0;
        }
    }

    private void updateDeviceConnectStatus(ConnectStatus status) {
        if (null != mDeviceStatusListener) {
            mDeviceStatusListener.OnDeviceStatusChanged(status);
        }
    }

    private void updateDeviceBluetoothExceptionStatus(BluetoothException e) {
        if (null != mDeviceStatusListener) {
            mDeviceStatusListener.OnDeviceStatusChanged(e);
        }
    }

    public void setDeviceStatusListener(DeviceStatusListener listener) {
        if (null != listener) {
            mDeviceStatusListener = listener;
        }
    }

    // XOR of all bytes but the last must equal the last byte.
    private  boolean CheckRecvCS(byte[] rxtemp, int recCnt){
        boolean result = false;
        byte tempcs;
        int i;
        // recbyte always passes recCnt of at least 7 here, so the loop and the final index stay
        // inside the packet.
        tempcs = rxtemp[0];
        for (i = 1; i < recCnt - 1; i++) {
            tempcs ^= rxtemp[i];
        }
        if (tempcs == rxtemp[recCnt - 1]) {
            result = true;
        }
        return result;
    }

    public interface MeasureDataListener {
        void onProcessDataChanged(int progress);

        void onResultDataChanged(int result);
        void onListResultDataChanged(ArrayList<Integer> datalist);
    }

}
