/*
 * Builds outgoing frames in the same 8-byte-header format that FrameParser reads, and queues them
 * in SnCommand's send buffer. sendAuthResponse and sendInitResponse serialise a reply message and
 * pass it to sendFrame with the request's sequence number, so each reply can be matched to its
 * request. buildReportFrame instead wraps raw command bytes in a ReportBuilder message under code
 * 30001 with sequence 0 and returns the frame to SnCommand.sendFrame. feedBytes pushes payload
 * bytes into ReceiveCommand in array order.
 */
package com.dortano.command;

import com.dortano.message.AuthResponse;
import com.dortano.message.ConfigInfo;
import com.dortano.message.Destination;
import com.dortano.message.DeviceInfoBuilder2;
import com.dortano.message.InitReport;
import com.dortano.message.ReportBuilder;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.LogUtil;

import java.util.zip.CRC32;

public enum ReportCommand {

    RESQ_AUTH(20001),

    RESQ_SENDDATA(20002),

    RESQ_INIT(20003),

    /**
     * ECI设备数据上传
     */
    ECI_PUSH_DATA(30001),

    VALID_COMMAND(0xFFFF);

    private int commandCode;

    private ReportCommand(int commandCode) {
        this.commandCode = commandCode;
    }

    /**
     * 发送认证信息
     */
    public static void sendAuthResponse(int seqNo) {
        try {

            com.b.a.g r = com.b.a.g.a("", "UTF-8");
            AuthResponse response = AuthResponse.p().a(DeviceInfoBuilder2.p().a(0).j()).a(r).j();

            LogUtil.log("SN_ReportProtoBufLib", response.e()+"");

            sendFrame(RESQ_AUTH, response.e(), seqNo);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将数据逐字节交给解析器
     */
    public static void feedBytes(byte[] data) {

        for (int i = 0; i < data.length; i++) {
            ReceiveCommand.feed(data[i]);
        }
    }

    /**
     * 发送初始化响应
     */
    public static void sendInitResponse(byte[] s, int seqNo) {
        try {
            // The CRC32 of the signature bytes is cast to int, so values above 0x7FFFFFFF become
            // negative but keep all 32 bits.
            CRC32 crc32 = new CRC32();
            crc32.update(s);
            int result=(int) (crc32.getValue() & 0xFFFFFFFFL);

            InitReport response = InitReport.O().a(0x1234).b(0x5678).c(result).a(DeviceInfoBuilder2.p().a(0)).j();
            sendFrame(RESQ_INIT, response.e(), seqNo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Header: 0xFE, 0x01, then the total length including the header, the command code and the
     * sequence number, each 16-bit big-endian. A 10-byte RESQ_AUTH body gives length bytes 0x00
     * 0x12 and code bytes 0x4E 0x21. Returns false only for a null body.
     */
    private static boolean sendFrame(ReportCommand command, byte[] bodyData, int seqNo) {

        // 获取命令码
        int commandCode = command.getCommandCode();

        if(bodyData==null){
            return false;
        }

        byte[] frameData = new byte[bodyData.length+8];

        frameData[0]=(byte)0xfe;
        frameData[1]=0x01;
        frameData[2]=(byte)((frameData.length>>8)&0x000000ff);
        frameData[3]=(byte)(frameData.length&0x000000ff);
        frameData[4]=(byte)((commandCode>>8)&0x000000ff);
        frameData[5]=(byte)(commandCode&0x000000ff);
        frameData[6]=(byte)((seqNo>>8)&0x000000ff);
        frameData[7]=(byte)(seqNo&0x000000ff);


        // frameData.length - 8 equals bodyData.length, so the whole body is copied after the
        // header.
        for (int i = 0; i < frameData.length-8; i++) {

            frameData[8+i] = bodyData[i];
        }


       SnCommand.addToSendBuffer(frameData, frameData.length);
        LogUtil.log("SN_ReportProtoBufLib",ByteUtil.toHex(frameData));

        return true;
    }


    public static byte[] buildReportFrame(byte[] data) {

        ConfigInfo configInfo = ConfigInfo.l().j();
        byte[] bodyData = ReportBuilder.r().a(configInfo).a(com.b.a.g.a(data)).a(Destination.EDDT_manufatureSvr).j().e();

        int frameLen = bodyData.length+8;

        byte[] frameData = new byte[frameLen];
        frameData[0] = (byte) 0xfe;
        frameData[1] = 0x01;
        frameData[2] = (byte) ((frameLen & 0xffff)>>8);
        frameData[3] = (byte) (frameLen&0x00ff);
        // Bytes 0x75 0x31 are 30001, the ECI_PUSH_DATA code; the sequence number is fixed at 0.
        frameData[4] = 0x75;
        frameData[5] = 0x31;
        frameData[6] = 0x00;
        frameData[7] = 0x00;
        System.arraycopy(bodyData, 0,frameData, 8,bodyData.length);


        LogUtil.log("SN_ReportProtoBufLib",ByteUtil.toHex(frameData));


        return  frameData;
    }

    public int getCommandCode() {
        return this.commandCode;
    }
}
