/*
 * Builds fixed-length meter commands, frames them and appends the result to a shared circular send
 * buffer. Each public send method fills a payload whose first byte repeats the command length,
 * followed by two protocol-dependent header bytes, a command byte and its arguments, and then
 * calls sendFrame. When sendFrame returns true, the payload is also broadcast on MessageBridge
 * under 8192. sendFrame adds two start bytes and a checksum. Under WL_1 it queues the frame as it
 * is; otherwise it wraps the frame with ReportCommand.buildReportFrame. addToSendBuffer writes at
 * sendEnd and wraps at 10000.
 */
package com.dortano.command;

import com.dortano.config.AppConfig2;
import com.dortano.database.BloodSugarDao;
import com.dortano.database.DeviceManager2;
import com.dortano.handler.MessageBridge;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.utils.ByteUtil;

import java.util.Calendar;
import java.util.Date;

public enum SnCommand {

    REQUEST_SN_VERSION(2, (byte) 0x00),            //请求软硬件版本
    REQUEST_SN_MODEL(2, (byte) 0xfb),    //请求仪器型号
    SEND_TIME_TO_SN(4, (byte) 0xeb),    //发送时间给仪器
    HAND_CONNECT(8, (byte) 0x01),                //回复握手信息
    READ_CURRENT_RESULT(6, (byte) 0x04),        //读取当前测量结果
    READ_HISTORY_RESULT(6, (byte) 0x05),    //读取历史数据
    SETTING_TIME(9, (byte) 0x06),                //设置时间
    READ_MACHINEID(6, (byte) 0x07),                //读取machine id
    CLEAR_HISTORY_DATAS(6, (byte) 0x08),    //清除历史数据
    MODIFY_CORRECTION_CODE(6, (byte) 0x09),    //修改校正码
    SHUTDOWN_MACHINE(6, (byte) 0x0b),    	 //关机指令
    SHUTDOWN_BLUETOOTH(6, (byte) 0x0c),    //蓝牙睡眠指令
    SEND_SYC_CMD(7, (byte) 0X0E),    //同步心跳包指令
    VALID_COMMAND(0xFF, (byte) 0xFF);

    // 发送数据缓冲区
    public static byte[] sendBuffer = new byte[10000];

    // 发送数据起始位置指针
    public static int sendStart = 0;

    // 发送数据结束位置指针
    public static int sendEnd = 0;

    // 命令的字节内容
    private final byte commandByte;

    // 命令的长度
    private final int commandLength;



    /**
     * commandLength is the number of payload bytes sendFrame copies; in every send method shown it
     * equals the payload array's size and its first byte.
     */
    private SnCommand(int commandLength, byte commandByte) {
        this.commandByte = commandByte;
        this.commandLength = commandLength;
    }


    /**
     * 发送更改校准码指令
     *
     * @param code
     */
    public static void sendCorrectionCode(byte code) {
        // Layout: length, header pair, 0x09, 0x00, and then the new code in the last byte.
        byte[] sendData = new byte[]{(byte) 0x06, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x09, (byte) 0x00, code};

        if (sendFrame(MODIFY_CORRECTION_CODE, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    /**
     * 同步心跳包指令
     */
    public static void sendSyncCmd(int cmd) {
        // cmd goes out big-endian in bytes 4 and 5, e.g. 0x0102 gives 0x01, 0x02, followed by a
        // trailing 0x00.
        byte[] sendData = new byte[]{(byte) 0x07, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x0e, (byte) (cmd >> 8 & 0xff), (byte) (cmd & 0xff), (byte) 0x00};
        if (sendFrame(SEND_SYC_CMD, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    /**
     * 同步time指令
     */
    public static void sendSetTime(Date date) {
        byte[] sendData = new byte[9];
        sendData[0] = (byte) 0x09;// 长度
        sendData[1] = getHeaderBytes()[0];
        sendData[2] = getHeaderBytes()[1];
        sendData[3] = (byte) 0x06;// cmd

        // 仪器日期时间

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The year is sent as an offset from 2000 in one byte, and month + 1 turns Calendar's
        // zero-based month into 1 to 12; seconds are not sent.
        sendData[4] = (byte) ((year - 2000) & 0xFF);
        sendData[5] = (byte) (month + 1);
        sendData[6] = (byte) day;
        sendData[7] = (byte) hour;
        sendData[8] = (byte) (minute);

        System.out.println(sendData[4] + "m:" + sendData[5] + "D:" + sendData[6] + "H:" + sendData[7] + "M:" + sendData[8]);

        // 成功发送则发送广播通知界面

        if (sendFrame(SETTING_TIME, sendData)) {
            MessageBridge.send(8192, sendData);
        }
    }

    /**
     * 读取当前数据
     */
    public static void sendReadCurrentResult() {
        byte[] sendData = new byte[]{(byte) 0x06, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x04, (byte) 0x00, (byte) 0x00};
        if (sendFrame(READ_CURRENT_RESULT, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    /**
     * 读取历史数据
     */
    public static void sendReadHistory() {
        byte[] sendData = new byte[]{(byte) 0x06, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x05, (byte) 0x00, (byte) 0x00};
        if (sendFrame(READ_HISTORY_RESULT, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    public static void sendClearHistory() {
        byte[] sendData = new byte[]{(byte) 0x06, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x08, (byte) 0x00, (byte) 0x00};
        if (sendFrame(CLEAR_HISTORY_DATAS, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    public static void sendShutdown() {
        // Same six-byte layout as the read and clear commands, but with 0x02 as the first
        // argument.
        byte[] sendData = new byte[]{(byte) 0x06, getHeaderBytes()[0], getHeaderBytes()[1], (byte) 0x0b, (byte) 0x02, (byte) 0x00};
        if (sendFrame(SHUTDOWN_MACHINE, sendData)) {
            //发送广播
            MessageBridge.send(8192, sendData);
        }
    }

    /**
     * @param sendData
     */
    public static void addToSendBuffer(byte[] sendData, int bufferLen) {
        try {
            // If the data fits before the end, it is copied in one piece and sendEnd advances.
            // Landing exactly on 10000 leaves sendEnd at 10000, and the next call then wraps.
            if (sendEnd + bufferLen <= 10000) {
                System.arraycopy(sendData, 0, sendBuffer, sendEnd,
                        bufferLen);
                sendEnd += bufferLen;
            } else {
                // temp is the overflow: with sendEnd 9995 and 8 bytes, 5 bytes go to 9995..9999,
                // the last 3 go to 0..2, and sendEnd becomes 3.
                int temp = sendEnd + bufferLen - 10000;
                System.arraycopy(sendData, 0, sendBuffer, sendEnd,
                        bufferLen - temp);
                System.arraycopy(sendData, bufferLen - temp, sendBuffer, 0,
                        temp);
                sendEnd = temp;
            }
        } catch (Exception e) {
            // Copy failures, such as a bufferLen above 10000, are only printed, and sendEnd is
            // left unchanged.
            System.out.println("addSendBuffer Exception:" + e + "\n"
                    + "sendAddPointer:" + sendEnd + "\nbufferLen:"
                    + bufferLen);
        }
    }


    private static boolean sendFrame(SnCommand command, byte[] sendData) {

        // Under WL_1, an unauthorized state sends an ack first; the command is still framed and
        // queued afterwards.
        if (AppConfig2.protocolVersion == ProtocolVersion.WL_1 && !BloodSugarDao.isAuthorized()) {
            DeviceManager2.sendAck(null);
        }
        // 获取命令的长度
        int length = command.getLength();

        if (sendData == null) {
            sendData = new byte[length - 1];//- 1表示sendFrame没有包含命令Code
        }

        // Rejects command lengths below 2 or above the payload length plus one.
        if (sendData == null || length < 2 || length > sendData.length + 1) {
            return false;
        }


        // Frame: two start bytes, length payload bytes, one checksum byte, and two bytes left at
        // 0; a 6-byte command gives 11 bytes.
        byte[] cmdData = new byte[length + 5];
        cmdData[0] = 0x53;
        cmdData[1] = 0x4e;


        for (int i = 0; i < length; i++) {
            cmdData[2 + i] = sendData[i];
        }


        // The checksum is computed by ByteUtil.checksum over the copied payload range, which
        // starts at index 2.
        cmdData[2 + length] = ByteUtil.checksum(cmdData, 2, 2 + length);


        // Under WL_1 the raw frame is queued; under any other version it is queued inside a report
        // frame with its own 8-byte header.
        if (AppConfig2.protocolVersion.equals(ProtocolVersion.WL_1)) {
            addToSendBuffer(cmdData, cmdData.length);
        }
        else {
            byte[] cmdData2= ReportCommand.buildReportFrame(cmdData);
            addToSendBuffer(cmdData2, cmdData2.length);
        }
        return true;
    }

    /**
     * 根据协议版本获取蓝牙贴的头部
     *
     * @return
     */
    private static Byte[] getHeaderBytes() {
        // Returns a new array on every call, and each send method calls it twice per payload. The
        // boxed Byte values unbox when they are placed into byte arrays.
        Byte[] header = new Byte[2];
        if (AppConfig2.protocolVersion == ProtocolVersion.WL_WEIXIN_BLE) {
            header[0] = (byte) 0x00;
            header[1] = (byte) 0x12;
        } else {
            header[0] = (byte) 0x00;
            header[1] = (byte) 0x04;
        }
        return header;
    }


    public int getLength() {
        return this.commandLength;
    }


}
