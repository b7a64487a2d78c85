/*
 * Builds two-byte glucose history requests and sends them through the ProtocolDispatcher chosen by
 * AppConfig2.protocolVersion. Each request that is sent is then announced on MessageBridge under
 * 8192. The three public request methods differ only in the second byte they send.
 */
package com.dortano.command;

import com.dortano.config.AppConfig2;
import com.dortano.handler.MessageBridge;
import com.dortano.protocols.ProtocolDispatcher;
import com.dortano.protocols.measure.MeasureType;

public enum RecordRequest {
    REQUEST_FIRST_RECORD(0x00),            //请求最早一条数据
    REQUEST_LASST_RECORD(0x01),    //请求最晚一条数据
    REQUEST_ALL_RECORD(0x02),    //请求全部数据
    REQUEST_MC_BATTERY(0x03),
    VALID_COMMAND(0xFF);

    private final int code;

    private RecordRequest(int code) {
        this.code = code;
    }

    public static void requestFirstRecord()
    {
        // 发送读取最早历史记录命令
        byte[] sendDatas = new byte[2];
        sendDatas[0] = (byte) 0x01;
        sendDatas[1] = (byte) 0x05;

        // The sent bytes are broadcast only when sendRequest returns true.
        if (RecordRequest.sendRequest(REQUEST_FIRST_RECORD, sendDatas, MeasureType.GLUCOSE))
        {
            //发送广播
            MessageBridge.send(8192, sendDatas);
        }
    }

    //发送读取历史数据指令
    private static boolean sendRequest(RecordRequest request, byte[] sendData, MeasureType measureType) {
        int length = sendData.length;

        if (sendData == null) {
            return false;
        }

        // The dispatcher is looked up on every call, so a change to the configured protocol
        // version takes effect on the next request.
        ProtocolDispatcher dispatcher = ProtocolDispatcher.forVersion(AppConfig2.protocolVersion);
        dispatcher.send(measureType, sendData);
        return true;
    }

    public static void requestLastRecord()
    {
        // 发送读取最晚历史记录命令
        byte[] sendDatas = new byte[2];
        sendDatas[0] = (byte) 0x01;
        sendDatas[1] = (byte) 0x06;

        if (RecordRequest.sendRequest(REQUEST_LASST_RECORD, sendDatas, MeasureType.GLUCOSE))
        {
            //发送广播
            MessageBridge.send(8192, sendDatas);
        }
    }

    public static void requestAllRecords()
    {
        // 发送读取所有历史记录命令
        byte[] sendDatas = new byte[2];
        sendDatas[0] = (byte) 0x01;
        sendDatas[1] = (byte) 0x01;

        if (RecordRequest .sendRequest(REQUEST_ALL_RECORD, sendDatas, MeasureType.GLUCOSE))
        {
            //发送广播
            MessageBridge.send(8192, sendDatas);
        }
    }
}
