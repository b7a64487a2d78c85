/*
 * Reassembles incoming frames byte by byte and routes each complete frame to a handler. feedByte
 * walks a state machine through an 8-byte header and then the body. The header is 0xFE, 0x01, a
 * big-endian 16-bit total length that counts the header, a 16-bit command code and a 16-bit
 * sequence number. All progress is kept in static fields, so one frame may span many calls, and
 * bytes from two streams must not be interleaved. When a frame is complete, dispatch picks the
 * reply by command: an auth reply or ack, an init reply built from a parsed DeviceMessage, or the
 * payload of a parsed SendDataParser passed to ReportCommand.feedBytes.
 */
package com.dortano.command;

import com.b.a.fm;
import com.dortano.message.DeviceMessage;
import com.dortano.message.SendDataParser;
import com.dortano.database.BloodSugarDao;
import com.dortano.database.DeviceManager2;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.LogUtil;

public enum FrameParser {
    /**
     * 1.请求认证，2.请求上传数据
     */
    REQ_AUTH(10001), REQ_SENDDATA(10002), REQ_INIT(10003),

    RESQ_AUTH(20001), RESQ_SENDDATA(20002),RESQ_INIT(20003),
    /**
     *ECI设备数据上传
     */
    ECI_PUSH_DATA(30001),

    /**
     * Catch-all for unknown command codes; dispatch ignores it through its default branch.
     */
    VALID_COMMAND(0xFFFF);
    private int code;

    private FrameParser(int code) {
        this.code = code;
    }

    /**
     * Linear scan over all constants; any code not listed, e.g. 0x9999, maps to VALID_COMMAND
     * rather than null, so dispatch never switches on null.
     */
    private static FrameParser findByCode(int code) {
        for (FrameParser frameName : FrameParser.values()) {
            if (code == frameName.getCode()) {
                return frameName;
            }
        }
        return FrameParser.VALID_COMMAND;
    }

    public int getCode() {
        return this.code;
    }

    private static ParseState syncState = ParseState.SYN_FE;

    /**
     * Holds the body of the current frame; LEN rejects any frame longer than 208 bytes, so bodies
     * never exceed these 200 bytes.
     */
    private static byte[] buffer = new byte[200];

    /**
     * Counts bytes inside the current two-byte field or body and is reset to 0 when a field ends,
     * so each state starts counting from 1.
     */
    private static int byteCount = 0;

    private static int frameLength = 0;
    /**
     * Holds the first byte of a 16-bit field while it is read; after the header it keeps the
     * frame's sequence number for dispatch to echo.
     */
    private static int seqNo = 0;

    /**
     * Command decoded from the current header, read later by dispatch.
     */
    private static FrameParser currentCommand = VALID_COMMAND;

    //将收到的每个字节发给FrameParser
    public static void feedByte(byte inByte) {

        // 包头解析
        switch (syncState) {
            // Hunts for the start byte and discards anything else, which lets the parser
            // resynchronise after garbage.
            case SYN_FE:
                if (inByte == (byte) 0xFE) {
                    syncState = ParseState.SYN_VR;
                }
                return;
            // A wrong second byte drops back to hunting rather than treating this byte as a new
            // start byte.
            case SYN_VR:
                if (inByte == (byte) 0x01) {
                    syncState = ParseState.LEN;
                } else {
                    syncState = ParseState.SYN_FE;
                }
                return;
            case LEN:
                byteCount++;
                if (byteCount == 1) {
                    frameLength = 0x000000FF & inByte;
                } else if (byteCount == 2) {

                    byteCount = 0;

                    // Big-endian: bytes 0x00, 0x10 give 16, which is the 8-byte header plus an
                    // 8-byte body.
                    frameLength =
                            ((frameLength & 0x000000FF) << 8) + (inByte & 0x000000FF);

                    // Lengths below the header size, or with bodies over 200 bytes, are dropped
                    // and the parser hunts for a new start.
                    if (frameLength < 8 || frameLength - 8 > buffer.length) {
                        syncState = ParseState.SYN_FE;
                    } else {
                        syncState = ParseState.CMDID;
                    }
                }
                return;//已经拿到全部包长度了，解析状态可以向后移

            case CMDID:
                byteCount++;
                if (byteCount == 1) {
                    seqNo = 0x000000FF & inByte;
                } else if (byteCount == 2) {
                    byteCount = 0;
                    seqNo = ((seqNo & 0x000000FF) << 8) + (inByte & 0x000000FF);
                    // Bytes 0x27, 0x11 give 10001, which is REQ_AUTH. seqNo served as scratch
                    // space here and is cleared so the sequence-number field starts fresh.
                    currentCommand=findByCode(seqNo);
                    seqNo = 0;

                    syncState = ParseState.NSEQ;
                } else {
                    return;
                }
                return;
            case NSEQ:
                byteCount++;
                if (byteCount == 1) {
                    seqNo = 0x000000FF & inByte;
                } else if (byteCount == 2) {
                    byteCount = 0;
                    seqNo = ((seqNo & 0x000000FF) << 8) + (inByte & 0x000000FF);

                    byteCount = 0;
                    // A total length of exactly 8 means no body, so the frame is dispatched here
                    // with length 0 and PBODY is skipped.
                    if (frameLength - 6 - 2 == 0) {
                        syncState = ParseState.SYN_FE;
                        //空包体，直接解析
                        dispatch(FrameParser.buffer, 0);
                    } else {
                        syncState = ParseState.PBODY;
                    }

                } else {
                    return;
                }
                return;

            case PBODY:

                // Guards against writing past the buffer: the partial frame is dropped and parsing
                // restarts at the start byte.
                if (byteCount >= buffer.length) {
                    syncState = ParseState.SYN_FE;
                    byteCount = 0;
                    return;
                }

                buffer[byteCount++] = inByte;

                // The body is complete once it holds frameLength minus the 8 header bytes;
                // byteCount is cleared only after dispatch, so the handler gets the real body
                // length.
                if (byteCount == frameLength - 6 - 2) {
                    syncState = ParseState.SYN_FE;
                    //接收一帧即解析
                    dispatch(FrameParser.buffer,byteCount);
                    byteCount = 0;
                }
                return;


            default:

        }

    }

    /**
     * Acts on one complete frame using currentCommand and seqNo from the header. Only the first
     * len bytes of payload belong to this frame, because the shared buffer is reused.
     */
    private static void dispatch(byte[] payload,int len) {

        switch (currentCommand){
            case REQ_AUTH:
                LogUtil.log("SN_ReceiveProtobufLib",ByteUtil.toHex(payload));
                // Authorized devices get a full auth response echoing seqNo; otherwise only an ack
                // with the same sequence number is sent.
                boolean authorized = BloodSugarDao.isAuthorized();
                if(authorized){
                    ReportCommand.sendAuthResponse(seqNo);
                }else {
                    DeviceManager2.sendAck(seqNo);
                }

                break;

            case REQ_INIT:

                try {
                    // Copies exactly len bytes so the parser sees only this frame's body, not
                    // leftovers from earlier frames; if parsing throws fm, the trace is printed
                    // and no reply is sent.
                    byte[] data=new byte[len];
                    System.arraycopy(payload,0,data,0,len);
                    DeviceMessage deviceMessage = DeviceMessage.parseFrom(data);
                    com.b.a.g r = deviceMessage.getSignature();
                    ReportCommand.sendInitResponse(r.c(), seqNo);
                } catch (fm e) {
                    e.printStackTrace();
                }

                break;
            case REQ_SENDDATA:
                try {
                    byte[] data=new byte[len];
                    System.arraycopy(payload,0,data,0,len);
                    //反序列化payload
                    SendDataParser sendDataParser = SendDataParser.parseFrom(data);
                    com.b.a.g r = sendDataParser.getPayload();
                    // The inner bytes are fed one by one into the next parser layer.
                    ReportCommand.feedBytes(r.c());

                } catch (fm e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }


    }

}
