/*
 * Drives a blood pressure monitor over Bluetooth through one shared instance: it sets up a
 * BluetoothConnector, sends protocol commands, and assembles the bytes the connector delivers one
 * at a time into framed replies. Connection status and Bluetooth errors from the connector, plus
 * measurement errors found here, go to one DeviceStatusListener, while process readings and final
 * results go to a MeasureDataListener. The expected order is StartBluetoothConnect, then
 * StartDeviceConnnect, after which device replies drive the handshake: a connect acknowledgement
 * asks for the device id, the status reply sends battery and start commands, and the battery reply
 * marks the connector measure-prepared. beginMeasure and stopMeasure send commands only once that
 * status is set.
 */
package com.dalrotor.happiness2.home.health.bloodpressure;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.CountDownTimer;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothConnector;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;

public class Commnunication {

    private static Commnunication instance;
    private final Context context;
    private BluetoothConnector mBluetoothConnector;
    /**
     * Assembled from the device status reply in recbyte.
     */
    private String dev_reg_id;
    /**
     * Holds the frame being assembled; slots are overwritten, not cleared, so indices past the
     * current frame keep bytes from earlier frames. The longest frame is 20 bytes, well inside the
     * array.
     */
    private final byte recBuff[] = new byte[1024];
    private final String TAG = "Commnunication";
    /**
     * Three-second window with 10 ms ticks; both callbacks are empty, so starting or cancelling it
     * changes no other state in this class.
     */
    private final CountDownTimer downTimer = new CountDownTimer(3000, 10) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Counts results delivered since the last beginMeasure or stopMeasure; while it is non-zero,
     * further result frames are ignored.
     */
    private int getresulttime = 0;
    private int maxpressure;
    private int minpressure;
    private int heartrate;
    /**
     * Position of the next byte in recBuff; reset to 0 on a bad byte, after a finished frame, and
     * by StartDeviceConnnect.
     */
    private int recIndex = 0;
    /**
     * Bytes still expected after the length byte at index 3, counted down once per byte in
     * recbyte.
     */
    private int data_len = 0;
    /**
     * Battery percentage from the last battery reply, 0 until one arrives.
     */
    private int BattaryQuencity = 0;
    private DeviceStatusListener mDeviceStatusListener;
    private MeasureDataListener measureDataListener;

    private Commnunication(Context context) {
        mBluetoothConnector = null;
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create one instance; the Context from the first call
     * is kept and contexts passed later are ignored.
     */
    public static synchronized Commnunication getInstance(Context context) {
        if (instance == null) {
            instance = new Commnunication(context);
        }
        return instance;
    }

    public int GetBattaryQuencity() {
        return BattaryQuencity;
    }

    /**
     * Creates the connector only on first use, then registers the three callbacks again on each
     * call and starts connecting to the given device; received bytes go to recbyte, status changes
     * and exceptions to the device status listener.
     */
    public void StartBluetoothConnect(BluetoothDevice device) {
        if (mBluetoothConnector == null) {
            mBluetoothConnector = new BluetoothConnector(context);
            DalrotorLog.log_d("Commnunication", "蓝牙选择返回，开启mBluetoothConnector");
        }
        if (mBluetoothConnector != null) {
            mBluetoothConnector.setConnectStatusListener(new BluetoothConnector.ConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(ConnectStatus connectStatus) {
                    DalrotorLog.log_d(TAG, "onConnectStatusChanged " + connectStatus);
                    updateDeviceConnectStatus(connectStatus);
                }
            });
            mBluetoothConnector.setBluetoothExceptionListener(new BluetoothConnector.BluetoothExceptionListener() {
                @Override
                public void onExceptionOcurred(BluetoothException bluetoothException) {
                    DalrotorLog.log_d(TAG, "蓝牙异常监听 " + bluetoothException.getMessage());
                    updateDeviceBluetoothExceptionStatus(bluetoothException);
                }
            });
            mBluetoothConnector.setRecvfuncListerner(new BluetoothConnector.RecvfuncListerner() {
                @Override
                public void OnRecvfunc(byte data) {
                    DalrotorLog.log_d(TAG, "setRecvfuncListerner " + data);
                    recbyte(data);
                }
            });
            mBluetoothConnector.beginConnect(device);
        }
    }

    /**
     * Same listener setup as the device overload, but a new connector is built with fixed
     * arguments and beginConnect gets no device; an existing connector is reused whichever
     * overload created it.
     */
    public void StartBluetoothConnect() {
        if (mBluetoothConnector == null) {
            mBluetoothConnector = new BluetoothConnector(context, "1", "1", "rbp");
        }
        if (mBluetoothConnector != null) {
            mBluetoothConnector.setConnectStatusListener(new BluetoothConnector.ConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(ConnectStatus connectStatus) {
                    DalrotorLog.log_d(TAG, "onConnectStatusChanged " + connectStatus);
                    updateDeviceConnectStatus(connectStatus);
                }
            });
            mBluetoothConnector.setBluetoothExceptionListener(new BluetoothConnector.BluetoothExceptionListener() {
                @Override
                public void onExceptionOcurred(BluetoothException bluetoothException) {
                    DalrotorLog.log_d(TAG, "蓝牙异常监听 " + bluetoothException.getMessage());
                    updateDeviceBluetoothExceptionStatus(bluetoothException);
                }
            });
            mBluetoothConnector.setRecvfuncListerner(new BluetoothConnector.RecvfuncListerner() {
                @Override
                public void OnRecvfunc(byte data) {
                    DalrotorLog.log_d(TAG, "setRecvfuncListerner " + data);
                    recbyte(data);
                }
            });
            mBluetoothConnector.beginConnect();
        }
    }

    //向血压计发送连接命令
    public void StartDeviceConnnect() {
        if (mBluetoothConnector != null) {
            // Resetting recIndex drops any partial frame so the reply to ConnectMsg is parsed from
            // its first byte. Nothing is sent when no connector exists.
            recIndex = 0;
            DalrotorLog.log_d(TAG, "StartDeviceConnnect: 厉害了");
            mBluetoothConnector.sendCommand(ConnectProtocol.ConnectMsg());
        }
    }

    /**
     * Sends the start command only when the connector reports STATUS_MEASURE_PREPARED, which the
     * battery reply in recbyte sets; otherwise it reports TYPE_NOT_CONNECTED. With a connector
     * present, getresulttime is reset in both cases so the next result frame is delivered.
     */
    public void beginMeasure() {
        DalrotorLog.log_d(TAG, "blue begin " + mBluetoothConnector);
        DalrotorLog.log_d(TAG, "blue begin " + (mBluetoothConnector != null ? mBluetoothConnector.GetConnectStatus() : null));
        if (mBluetoothConnector != null) {
            if (mBluetoothConnector.GetConnectStatus().equals(ConnectStatus.STATUS_MEASURE_PREPARED)) {
                DalrotorLog.log_d(TAG, "blue !=null " + ConnectStatus.STATUS_MEASURE_PREPARED);
                mBluetoothConnector.sendCommand(ConnectProtocol.StartMeasMsg());
                // Cancelling first restarts a running timer from a full three seconds.
                downTimer.cancel();
                downTimer.start();
                DalrotorLog.log_d(TAG, "blue !=null " + ConnectStatus.STATUS_MEASURE_PREPARED);
            } else {
                DalrotorLog.log_d(TAG, "blue null ");
                updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_NOT_CONNECTED));
            }
            getresulttime = 0;
        }
    }

    /**
     * Cancels the timer, then pauses and destroys the connector; nothing runs if no connector was
     * created.
     */
    public void ExitMeasure() {
        if (mBluetoothConnector != null && downTimer != null) {
            downTimer.cancel();
            mBluetoothConnector.pause();
            mBluetoothConnector.destroy();
        }
    }

    /**
     * Mirrors beginMeasure: the stop command needs the prepared status, and getresulttime is reset
     * in both branches.
     */
    public void stopMeasure() {
        if (mBluetoothConnector != null) {
            if (mBluetoothConnector.GetConnectStatus() == ConnectStatus.STATUS_MEASURE_PREPARED) {
                mBluetoothConnector.sendCommand(ConnectProtocol.StopMeasMsg());
                downTimer.cancel();
            } else {
                updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_NOT_CONNECTED));
            }
            getresulttime = 0;
        }
    }

    /**
     * Each of the three forwarders drops the event when no status listener has been set.
     */
    private void updateDeviceConnectStatus(ConnectStatus connectStatus) {
        if (mDeviceStatusListener != null) {
            mDeviceStatusListener.OnDeviceStatusChanged(connectStatus);
        }
    }

    private void updateDeviceBluetoothExceptionStatus(BluetoothException bluetoothException) {
        if (mDeviceStatusListener != null) {
            mDeviceStatusListener.OnDeviceStatusChanged(bluetoothException);
        }
    }

    private void updateDeviceMeasureExceptionStatus(MeasureException measureException) {
        if (mDeviceStatusListener != null) {
            mDeviceStatusListener.OnDeviceStatusChanged(measureException);
        }
    }

    /**
     * A null argument is ignored, so a listener once set can't be cleared through this method.
     */
    public void setDeviceStatusListener(DeviceStatusListener deviceStatusListener) {
        if (deviceStatusListener != null) {
            mDeviceStatusListener = deviceStatusListener;
        }
    }

    /**
     * Feeds one byte into the frame state machine and acts on a complete frame; it always returns
     * 0. Indices 0 and 1 must be 0xaa, index 2 is stored unchecked, index 3 is a length code, and
     * each later byte counts data_len down until 0 ends the frame. A mismatch resets recIndex so
     * the next byte starts a new frame.
     */
    private int recbyte(byte data) {
        DalrotorLog.log_d(TAG, "recbyte " + data);
        recBuff[recIndex] = data;
        boolean bComm_error = false;
        boolean bComm_end = false;

        // Index 2 also falls into default and decrements data_len, usually from 0 to -1; case 3
        // then overwrites it.
        switch (recIndex) {
            case 0:
                if (this.recBuff[recIndex] != (byte) 0xaa)
                    bComm_error = true;
                break;
            case 1:
                if (this.recBuff[recIndex] != (byte) 0xaa) {
                    bComm_error = true;
                }
                break;
            case 3:
                // Known codes set data_len to code + 1. For example, code 8 gives 9 more bytes
                // (indices 4..12), a 13-byte frame. Any other code drops the partial frame.
                if (this.recBuff[3] == 3) {
                    data_len = 4;
                }
                if (this.recBuff[3] == 4) {
                    data_len = 5;
                }
                if (this.recBuff[3] == 8) {
                    data_len = 9;
                }
                if (this.recBuff[3] == 10) {
                    data_len = 11;
                }
                if (this.recBuff[3] == 15) {
                    data_len = 16;
                }
                if (data_len <= 0) {
                    bComm_error = true;
                }
                break;
            // Reaching 0 needs no break because default is the last case. Example for code 3:
            // data_len 4 hits 0 at index 7, ending an 8-byte frame.
            default:
                if ((--data_len) == 0) {
                    bComm_end = true;
                } else {
                    break;
                }
        }

        if (bComm_error) {
            recIndex = 0;
            return 0;
        }

        // recBuff[4] selects a message group and recBuff[5] the message type within it.
        if (bComm_end) {
            if (recBuff[4] == (byte) 0x01) {
                if (recBuff[5] == (byte) 0x01) {

                    // Status 0x00 moves the handshake on by asking for the device id, 0x01 repeats
                    // the connect command, and other values do nothing.
                    if (recBuff[6] == (byte) 0x00) {
                        mBluetoothConnector.sendCommand(ConnectProtocol.GetDeviceId());
                    } else if (recBuff[6] == (byte) 0x01) {//重新连接
                        DalrotorLog.log_d(TAG, "recbyte: 连接血压计失败 继续连接");
                        mBluetoothConnector.sendCommand(ConnectProtocol.ConnectMsg());
                    }
                }
                //测量数据返回
                if (recBuff[5] == (byte) 0x05) {
                    // Each value takes its high byte directly and XORs its low byte with that high
                    // byte. Example: recBuff[7] 0x01 and recBuff[10] 0x23 give 256 + (0x23 ^ 0x01)
                    // = 256 + 34 = 290.
                    int sensorResistance = 256 * (0x00ff & (int) recBuff[7]) + (0x00ff & ((int) recBuff[10] ^ (int) recBuff[7]));
                    int sensorOffset = 256 * (0x00ff & (int) recBuff[8]) + (0x00ff & ((int) recBuff[11] ^ (int) recBuff[8]));

                    measureDataListener.onProcessDataChanged(sensorResistance, sensorOffset);
                    downTimer.cancel();
                    downTimer.start();
                }
                //测量过程错误消息
                if (recBuff[5] == (byte) 0x07) {
                    downTimer.cancel();
                    // Masking reads the code as unsigned; codes 2 and 4 to 7 get their own types,
                    // and every other value, including 1 and 3, maps to TYPE_MEASURE_ERROR_0.
                    int errorCode = 0x000000ff & (int) recBuff[6];
                    DalrotorLog.log_d(TAG, "测量错误 " + errorCode);
                    if (errorCode == 2) {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_2));
                    } else if (errorCode == 4) {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_4));
                    } else if (errorCode == 5) {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_5));
                    } else if (errorCode == 6) {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_6));
                    } else if (errorCode == 7) {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_7));
                    } else {
                        updateDeviceMeasureExceptionStatus(new MeasureException(MeasureExceptionType.TYPE_MEASURE_ERROR_0));
                    }
                }
                //测量结果返回
                if (recBuff[5] == (byte) 0x06) {
                    // Only the first result after beginMeasure or stopMeasure is reported; repeats
                    // are dropped until the counter is reset.
                    if (getresulttime == 0) {
                        downTimer.cancel();
                        // The shift binds tighter than the mask, so each value is a big-endian
                        // 16-bit number: bytes 0x00 and 0x78 give 120. Indices 13 to 18 lie inside
                        // the frame only for length code 15, a 20-byte frame.
                        maxpressure = (0x00ff00 & (int) recBuff[13] << 8) | (0x00ff & (int) recBuff[14]);//收缩压(高压)
                        minpressure = (0x00ff00 & (int) recBuff[15] << 8) | (0x00ff & (int) recBuff[16]);//舒张压（低压）
                        heartrate = (0x00ff00 & (int) recBuff[17] << 8) | (0x00ff & (int) recBuff[18]);//心率

                        getresulttime++;
                        measureDataListener.onResultDataChanged(maxpressure, minpressure, heartrate);
                    }
                }
            }
            if (recBuff[4] == (byte) 0x04) {//设备状态信息
                //连接设备返回的数据
                if (recBuff[5] == (byte) 0x03) {
                    // Unmapped values in these three bytes keep the placeholder 9999, so the
                    // status part is always twelve characters; bytes 1, 2 and 0x52 give
                    // 000100020082.
                    int devicestatusin = recBuff[6];
                    String device_status = "9999";
                    switch (devicestatusin) {
                        case 1:
                            device_status = "0001";
                            break;
                        case 2:
                            device_status = "0002";
                            break;
                        default:
                            break;
                    }
                    String device_isstartmeasure = "9999";
                    switch (recBuff[7]) {
                        case 1:
                            device_isstartmeasure = "0001";
                            break;
                        case 2:
                            device_isstartmeasure = "0002";
                            break;
                        case 3:
                            device_isstartmeasure = "0003";
                            break;
                        default:
                            break;
                    }
                    String device_isbattarystatus = "9999";
                    switch (recBuff[8]) {
                        case 0x50:
                            device_isbattarystatus = "0080";
                            break;
                        case 0x51:
                            device_isbattarystatus = "0081";
                            break;
                        case 0x52:
                            device_isbattarystatus = "0082";
                            break;
                        case 0x53:
                            device_isbattarystatus = "0083";
                            break;
                        default:
                            break;
                    }
                    device_status += device_isstartmeasure;
                    device_status += device_isbattarystatus;
                    // Bytes 9 to 11 are each written in decimal with a leading zero below 10, so
                    // 5, 17 and 200 become 0517200; values of 100 or more take three digits.
                    StringBuilder id_string = new StringBuilder();
                    for (int i = 9; i < 12; i++) {
                        int datai = 0x00000000 | (0x000000ff & (int) recBuff[i]);
                        if (datai < 10) {
                            id_string.append("0").append(datai);
                        } else {
                            id_string.append(datai);
                        }
                    }
                    // Bytes 12 and 13 form a big-endian number padded to four digits: 0x00 0x2A is
                    // 42 and appends 0042, while values of 10000 or more append five digits.
                    int idint = (0xff & recBuff[12]) * 256 + (0xff & (recBuff[13]));
                    if (idint >= 1000) {
                        id_string.append(idint);
                    } else if (idint < 1000 && idint >= 100) {
                        id_string.append("0").append(idint);
                    } else if (idint < 100 && idint >= 10) {
                        id_string.append("0").append("0").append(idint);
                    } else if (idint < 10 && idint >= 0) {
                        id_string.append("0").append("0").append("0").append(idint);
                    }

                    dev_reg_id = "0037" + "0001" + "0082" + "02" + device_status + id_string.toString();
                    try {
                        // Blocks the thread running this callback for 500 ms before the battery
                        // request and the start command are sent.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mBluetoothConnector.sendCommand(ConnectProtocol.GetBattery());
                    mBluetoothConnector.sendCommand(ConnectProtocol.StartMeasMsg());
                }
                //设备电量返回
                if (recBuff[4] == (byte) 0x04 && recBuff[5] == (byte) 0x04) {
                    // Scales a 16-bit reading linearly: 4200 or more gives 100, and each 7.5 units
                    // below costs one percent. Example: 3825 gives 100 - 375 * 100 / 750 = 50;
                    // integer division truncates, and readings below 3450 give negative values.
                    int deviPower = ((0xff & recBuff[6]) * 256) + (0xff & recBuff[7]);
                    if (deviPower <= 4200) {
                        BattaryQuencity = 100 - (4200 - deviPower) * 100 / 750;
                    } else {
                        BattaryQuencity = 100;
                    }
                    // Setting this status is what lets beginMeasure and stopMeasure send their
                    // commands.
                    mBluetoothConnector.updateConnectStatus(ConnectStatus.STATUS_MEASURE_PREPARED);
                }
            }
            if (recBuff[4] == (byte) 0x03) {//连接血压计
                if (recBuff[5] == (byte) 0x02 && recBuff[6] != 0) {
                    //连接失败，此处不做处理
                    byte connectResult = recBuff[6];
                }
            }
            // Every complete frame, handled or not, resets the index so the next frame starts at
            // 0.
            recIndex = 0;
            return 0;
        }
        recIndex++;
        return 0;
    }

    /**
     * A null argument is ignored. Process and result frames call this listener without a null
     * check, so it must be set before a measurement runs.
     */
    public void setMeasureDataListener(MeasureDataListener measureDataListener) {
        if (measureDataListener != null) {
            this.measureDataListener = measureDataListener;
        }

    }

    /**
     * Gets every status event: connection changes and Bluetooth exceptions forwarded from the
     * connector, and measurement exceptions raised by beginMeasure, stopMeasure and error frames.
     */
    public interface DeviceStatusListener {
        void OnDeviceStatusChanged(ConnectStatus connectStatus);

        void OnDeviceStatusChanged(MeasureException measureException);

        void OnDeviceStatusChanged(BluetoothException bluetoothException);
    }

    /**
     * Gets decoded frames: onProcessDataChanged for each process frame with the two recovered
     * values, and onResultDataChanged once per measurement with the three 16-bit result values.
     */
    public interface MeasureDataListener {
        void onProcessDataChanged(int sensorResistance, int sensorOffset);

        void onResultDataChanged(int maxpressure, int minpressure, int heartrate);
    }
}
