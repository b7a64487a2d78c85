/*
 * Decodes a byte stream from a glucose meter into app messages and stored readings. receive()
 * copies each incoming chunk into a 1000-byte ring buffer, or hands it to GlucoseCharacteristic
 * when the protocol is TRIVIDIA_BLE. start() then loops on the calling thread, and every 10 ms
 * pump() passes at most one ring byte to the feeder that ProtocolDispatcher returns for the
 * configured protocol. feed() is a state machine that builds a frame in a 200-byte buffer, checks
 * its one-byte additive checksum and passes it to dispatch(). dispatch() chooses a constant by the
 * command byte at offset 3, then posts a MessageBridge message or saves readings through
 * BloodSugarDao. All state is static, so receive() and the pump loop share readIndex and
 * writeIndex: receive() advances the write index and the pump advances the read index.
 */
package com.dortano.command;

import com.dortano.domain.BloodSugarData;
import com.dortano.handler.MessageBridge;
import com.dortano.handler.SN_MainHandler;
import com.dortano.protocols.ProtocolVersion;
import com.dortano.protocols.ProtocolDispatcher;
import com.dortano.utils.ByteUtil;
import com.dortano.utils.LogUtil;
import com.dortano.database.DeviceManager2;
import com.dortano.database.BloodSugarDao;
import com.dortano.config.AppConfig2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each constant pairs a frame length with the command code that dispatch() compares against
 * buf[3]; VALID_COMMAND is the starting value of that search, so an unmatched code falls to the
 * default branch and returns false.
 */
public enum ReceiveCommand {
    HAND_CONNECT(8, (byte) 1),
    ERROR_STATE(6, (byte) 2),
    PENDING_TEST(6, (byte) 3),
    READ_CURRENT_RESULT(16, (byte) 4),
    READ_HISTORY_RESULT(255, (byte) 5),
    SETTING_TIME(16, (byte) 6),
    READ_MACHINEID(16, (byte) 7),
    CLEAR_HISTORY_DATAS(6, (byte) 8),
    MODIFY_CORRECTION_CODE(6, (byte) 9),
    START_TEST(6, (byte) 10),
    SHUTDOWN_MACHINE(6, (byte) 11),
    SHUTDOWN_BLUETOOTH(6, (byte) 12),
    DATA_SYNC(16, (byte) 14),
    VALID_COMMAND(255, (byte) -1);
    
    /**
     * Current stage of feed(); it persists between calls, so a frame may arrive split across any
     * number of chunks.
     */
    private static ParseState parseState;
    /**
     * Holds the frame being assembled, starting with its length byte at index 0.
     */
    private static byte[] buffer;
    private static byte[] history;
    /**
     * Volatile because the pump loop and the receive() caller may run on different threads and
     * must see each other's index updates.
     */
    private static volatile int readIndex;
    private static volatile int writeIndex;
    private static int bufferLength;
    private static volatile boolean running;
    private static int receivedValue;
    public static byte sequence;
    private final byte code;
    private final int length;

    /**
     * Byte addition wraps modulo 256, so for example 200 + 100 gives 44. The result is compared
     * with the signed checksum byte of the frame.
     */
    private static byte chksum(byte[] buf, int index, int len) {
        byte sum = 0;
        int i = index;
        while (i < index + len) {
            sum = (byte) (sum + buf[i]);
            i++;
        }
        return sum;
    }

    // Frame layout: 'S', 'N', length, body (length bytes including the length byte), checksum
    public static void feed(byte b) {
        // Each call consumes exactly one byte and may move to the next state. A frame is handed on
        // only once the CHKSUM state sees a matching sum.
        switch (parseState) {
            case SYN_FE:
                if (b == 83) {
                    parseState = ParseState.SYN_VR;
                }
                return;
            case SYN_VR:
                if (b == 78) {
                    parseState = ParseState.LEN;
                } else {
                    parseState = ParseState.SYN_FE;
                }
                return;
            case LEN:
                // The comparison is signed, so only length bytes 4 through 127 are accepted, and a
                // byte of 0x80 or above restarts the search.
                if (b >= 4) {
                    // The length byte itself is stored at index 0 and counted, so bufferLength
                    // becomes 1.
                    bufferLength = 0;
                    byte[] buf = buffer;
                    int i = bufferLength;
                    bufferLength = i + 1;
                    buf[i] = b;
                    parseState = ParseState.PBODY;
                    return;
                }
                parseState = ParseState.SYN_FE;
                return;
            case PBODY:
                buffer[bufferLength] = b;
                int newLength = bufferLength + 1;
                bufferLength = newLength;
                // Collection stops once the count reaches the length byte. For length 6, indices 1
                // to 5 are filled and the sixth stored byte moves the state to CHKSUM.
                if (newLength >= (buffer[0] & 255)) {
                    parseState = ParseState.CHKSUM;
                    return;
                }
                return;
            case CHKSUM:
                // The state is reset before the check, so a frame with a bad checksum is dropped
                // silently and the next byte starts a new search.
                parseState = ParseState.SYN_FE;
                if (b == chksum(buffer, 0, bufferLength)) {
                    // Combines buffer[1] as the high byte and buffer[2] as the low byte; for
                    // example 0x01 and 0x02 give 258.
                    receivedValue = ((buffer[2] & 255) | ((buffer[1] << 8) & 0xff00)) & 65535;
                    dispatchIfMatch(buffer, bufferLength);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void receive(byte[] buf, int length, String addr) {
        LogUtil.log("SN_ReceiveLib", ByteUtil.bytesToString(buf));
        // For every protocol except TRIVIDIA_BLE, the chunk is queued in the ring for the pump
        // loop.
        if (!AppConfig2.protocolVersion.equals(ProtocolVersion.TRIVIDIA_BLE)) {
            // Waits while the running pump has not yet read the bytes this chunk would overwrite.
            while (running && (writeIndex - readIndex + history.length) % history.length + length >= history.length) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // Splits a chunk that reaches the end of the ring. With writeIndex 990 and length 20,
            // count is 10: ten bytes go to 990–999, ten go to 0–9, and writeIndex becomes 10. An
            // exact fit to 1000 leaves writeIndex at 0.
            if (writeIndex + length >= history.length) {
                int count = (writeIndex + length) - history.length;
                int pos1 = length - count;
                System.arraycopy(buf, 0, history, writeIndex, pos1);
                System.arraycopy(buf, pos1, history, 0, count);
                writeIndex = count;
                return;
            }
            System.arraycopy(buf, 0, history, writeIndex, length);
            writeIndex += length;
            return;
        }
        // TRIVIDIA_BLE data skips the ring and the frame parser entirely.
        GlucoseCharacteristic.parseMeasurement(buf, addr);
    }

    /**
     * Expects buf[0] to hold the frame length, buf[3] the command code and the payload to begin at
     * buf[4]. Returns false only for an unrecognised code or a history frame that fails the bounds
     * check.
     */
    private static boolean dispatch(byte[] buf) {
        if (AppConfig2.protocolVersion == ProtocolVersion.WL_1 && !BloodSugarDao.isEnabled()) {
            DeviceManager2.start((Integer) null);
        }
        ReceiveCommand cmd = VALID_COMMAND;
        // A linear scan in declaration order; the first constant whose code equals buf[3] wins.
        for (ReceiveCommand rc : values()) {
            if (buf[3] == rc.getCode()) {
                cmd = rc;
                break;
            }
        }
        switch (cmd) {
            case HAND_CONNECT:
                // Posts 1 when bytes 4 to 7 match the four fixed values, otherwise 0.
                if (buf[4] == 67 && buf[5] == 65 && buf[6] == 82 && buf[7] == 69) {
                    MessageBridge.send(8197, 1);
                } else {
                    MessageBridge.send(8197, 0);
                }
                return true;
            case ERROR_STATE:
                // A flag of 1 in buf[4] adds 16 to the error number in buf[5]; for example, flag 1
                // with error 3 posts 19, and flag 0 with error 3 posts 3.
                byte err = 0;
                if (buf[4] == 1) {
                    err = 16;
                }
                MessageBridge.send(8205, err + buf[5]);
                return true;
            case PENDING_TEST:
                MessageBridge.send(8207);
                return true;
            case READ_CURRENT_RESULT:
                Float bloodSugar;
                Float temperature = Float.valueOf(0.0f);
                byte code = 0;
                Date creatTime = null;
                // The frame length selects the layout: 16 and 18 include seconds, temperature and
                // a trailing byte; 14 and any other length carry only year to minute and the
                // glucose value.
                int length = buf[0] & 255;
                if (length == 16) {
                    byte[] params = new byte[12];
                    System.arraycopy(buf, 4, params, 0, 12);
                    // Glucose is a big-endian value in tenths; for example 0x01 and 0x2C give 300,
                    // which becomes 30.0.
                    bloodSugar = Float.valueOf((float) ((((params[6] & 255) << 8) + (params[7] & 255)) / 10.0));
                    temperature = Float.valueOf((float) ((((params[9] & 255) << 8) + (params[10] & 255)) / 10.0));
                    // The Date constructor counts years from 1900 and months from 0, so a year
                    // byte y becomes 2000+y and the month byte is reduced by one.
                    creatTime = new Date((params[0] & 255) + 100, (params[1] & 255) - 1, params[2] & 255, params[3] & 255, params[4] & 255, params[5] & 255);
                    code = params[11];
                } else if (length == 14) {
                    byte[] params2 = new byte[11];
                    System.arraycopy(buf, 4, params2, 0, 11);
                    bloodSugar = Float.valueOf((float) ((((params2[5] & 255) << 8) + (params2[6] & 255)) / 10.0));
                    creatTime = new Date((params2[0] & 255) + 100, (params2[1] & 255) - 1, params2[2] & 255, params2[3] & 255, params2[4] & 255, 0);
                } else if (length == 18) {
                    byte[] params3 = new byte[14];
                    System.arraycopy(buf, 4, params3, 0, 12);
                    bloodSugar = Float.valueOf((float) ((((params3[6] & 255) << 8) + (params3[7] & 255)) / 10.0));
                    temperature = Float.valueOf((float) ((((params3[9] & 255) << 8) + (params3[10] & 255)) / 10.0));
                    creatTime = new Date((params3[0] & 255) + 100, (params3[1] & 255) - 1, params3[2] & 255, params3[3] & 255, params3[4] & 255, params3[5] & 255);
                    byte b = params3[13];
                } else {
                    byte[] params4 = new byte[7];
                    System.arraycopy(buf, 4, params4, 0, 7);
                    bloodSugar = Float.valueOf((float) ((((params4[5] & 255) << 8) + (params4[6] & 255)) / 10.0));
                    creatTime = new Date((params4[0] & 255) + 100, (params4[1] & 255) - 1, params4[2] & 255, params4[3] & 255, params4[4] & 255, 0);
                }
                BloodSugarData data = new BloodSugarData();
                data.setCreatTime(creatTime);
                data.setBloodSugarValue(bloodSugar.floatValue());
                data.setCode(code);
                data.setTemperature(temperature.floatValue());
                // "-1" marks a live reading, while parseHistoryRecord marks records with "1".
                data.setIsHistory("-1");
                MessageBridge.send(8198, data);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Readings are persisted only in work modes 0 and 3; in other modes they are only
                // posted.
                if (AppConfig2.workMode == 0 || AppConfig2.workMode == 3) {
                    BloodSugarDao.save(data, false, null);
                }
                return true;
            case READ_HISTORY_RESULT:
                ArrayList<BloodSugarData> dataset = new ArrayList<>();
                // A record total of zero reports an empty list and stops.
                if (buf[4] == 0) {
                    dataset.clear();
                    SN_MainHandler.historyCallBack.onReceiveSucess(dataset, 0, 0);
                    return true;
                }
                // buf[4] holds the total number of frames and buf[5] the index of this one; the
                // two are compared below to detect the last frame.
                byte num = buf[4];
                int count = buf[5];
                int offset = 7;
                int divide = 8;
                byte payload;
                // WL_WEIXIN_BLE frames carry a single 14-byte record at offset 6 and a zero-based
                // index, which is incremented here. Other versions carry buf[6] records of 8 bytes
                // starting at offset 7.
                if (AppConfig2.protocolVersion == ProtocolVersion.WL_WEIXIN_BLE) {
                    divide = 14;
                    count++;
                    offset = 6;
                    payload = 1;
                } else {
                    payload = buf[6];
                }
                // Rejects a negative count or records that run past the frame. For example, 3
                // records need 7 + 24 = 31 bytes, and the 127-byte length limit allows at most 15
                // eight-byte records.
                if (payload < 0 || offset + payload * divide > (buf[0] & 255)) {
                    return false;
                }
                byte[] records = new byte[(payload * divide)];
                dataset.clear();
                System.arraycopy(buf, offset, records, 0, records.length);
                for (int i = 0; i < payload; i++) {
                    byte[] record = new byte[divide];
                    System.arraycopy(records, i * divide, record, 0, record.length);
                    dataset.add(parseHistoryRecord(record));
                }
                if (BloodSugarDao.isEnabled() && SN_MainHandler.historyCallBack != null) {
                    SN_MainHandler.historyCallBack.onReceiveSucess(dataset, count, num);
                }
                if (AppConfig2.workMode == 0 || AppConfig2.workMode == 3) {
                    BloodSugarDao.save(dataset, true, null);
                }
                // When the index reaches the total, the transfer is complete and the callback is
                // cleared.
                if (count == num) {
                    SN_MainHandler.historyCallBack = null;
                }
                return true;
            case SETTING_TIME:
                return true;
            case READ_MACHINEID:
                byte[] serial = new byte[5];
                // The serial is the five bytes at offsets 11 to 15, and the array is posted as it
                // is.
                System.arraycopy(buf, 11, serial, 0, serial.length);
                byte serial0 = serial[0];
                byte serial1 = serial[1];
                byte serial2 = serial[2];
                byte serial3 = serial[3];
                byte serial4 = serial[4];
                MessageBridge.send(8200, serial);
                return true;
            case CLEAR_HISTORY_DATAS:
                // buf[5] holds the result flag here, whereas the shutdown reply below uses buf[4].
                if (buf[5] == 1) {
                    MessageBridge.send(8202, 1);
                } else {
                    MessageBridge.send(8202, 0);
                }
                return true;
            case MODIFY_CORRECTION_CODE:
                MessageBridge.send(8203, Byte.valueOf(buf[5]));
                return true;
            case START_TEST:
                MessageBridge.send(8208);
                return true;
            case SHUTDOWN_MACHINE:
                if (buf[4] == 1) {
                    MessageBridge.send(8204, 1);
                } else {
                    MessageBridge.send(8204, 0);
                }
                return true;
            case DATA_SYNC:
                Date date = null;
                Float bloodSugar2 = null;
                int num2 = 0;
                int length2 = buf[0] & 255;
                // Length 16 includes seconds at params6[7] and moves glucose to bytes 8–9. Any
                // other length stops at minutes and reads glucose from bytes 7–8. In both cases
                // the record number comes big-endian from the first two payload bytes, so 0x00 and
                // 0x2A give 42.
                if (length2 == 16) {
                    byte[] params6 = new byte[12];
                    System.arraycopy(buf, 4, params6, 0, 12);
                    num2 = ((params6[0] & 255) << 8) + (params6[1] & 255);
                    date = new Date((params6[2] & 255) + 100, (params6[3] & 255) - 1, params6[4] & 255, params6[5] & 255, params6[6] & 255, params6[7] & 255);
                    bloodSugar2 = Float.valueOf((float) ((((params6[8] & 255) << 8) + (params6[9] & 255)) / 10.0));
                } else {
                    byte[] params7 = new byte[10];
                    System.arraycopy(buf, 4, params7, 0, 10);
                    num2 = ((params7[0] & 255) << 8) + (params7[1] & 255);
                    date = new Date((params7[2] & 255) + 100, (params7[3] & 255) - 1, params7[4] & 255, params7[5] & 255, params7[6] & 255);
                    bloodSugar2 = Float.valueOf((float) ((((params7[7] & 255) << 8) + (params7[8] & 255)) / 10.0));
                }
                BloodSugarData data3 = new BloodSugarData();
                data3.setCreatTime(date);
                data3.setBloodSugarValue(bloodSugar2.floatValue());
                data3.setIsHistory("-1");
                data3.setDataNum(num2);
                MessageBridge.send(8206, data3);
                return true;
            default:
                return false;
        }
    }

    /**
     * Compares the low eight bits of the assembled length with the length byte; frames built by
     * feed() always stop at exactly that count. The result of dispatch() is not passed on.
     */
    private static boolean dispatchIfMatch(byte[] buf, int length) {
        if (((byte) length) != buf[0]) {
            return false;
        }
        dispatch(buf);
        return true;
    }

    /**
     * An 8-byte record holds year to minute followed by glucose at 5–6. A longer record adds
     * seconds at index 5 and shifts glucose to 6–7.
     */
    private static BloodSugarData parseHistoryRecord(byte[] _data) {
        byte[] data = new byte[_data.length];
        System.arraycopy(_data, 0, data, 0, 8);
        Date date = new Date((data[0] & 255) + 100, (data[1] & 255) - 1, data[2] & 255, data[3] & 255, data[4] & 255);
        if (_data.length > 8) {
            date = new Date((data[0] & 255) + 100, (data[1] & 255) - 1, data[2] & 255, data[3] & 255, data[4] & 255, data[5] & 255);
        }
        Float bloodSugar = Float.valueOf((float) ((((data[5] & 255) << 8) + (data[6] & 255)) / 10.0));
        if (_data.length > 8) {
            bloodSugar = Float.valueOf((float) ((((data[6] & 255) << 8) + (data[7] & 255)) / 10.0));
        }
        BloodSugarData sugar = new BloodSugarData();
        sugar.setCreatTime(date);
        sugar.setBloodSugarValue(bloodSugar.floatValue());
        sugar.setIsHistory("1");
        return sugar;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void stop() {
        running = false;
    }

    /**
     * Blocks the calling thread until stop() clears the flag from another thread. Resetting both
     * indices discards any bytes queued before the call. Interrupts are ignored, so the loop keeps
     * running.
     */
    public static void start() {
        running = true;
        readIndex = 0;
        writeIndex = 0;
        while (running) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
            pump();
        }
    }

    /**
     * Consumes at most one byte per call. The read index wraps to 0 after the last slot, matching
     * the wrap that receive() applies to the write index.
     */
    private static void pump() {
        if (readIndex != writeIndex) {
            byte b = history[readIndex];
            readIndex++;
            ProtocolDispatcher.get(AppConfig2.protocolVersion).feed(b);
            if (readIndex >= history.length) {
                readIndex = 0;
            }
        }
    }

    public byte getCode() {
        return this.code;
    }

    private ReceiveCommand(int length, byte code) {
        this.code = code;
        this.length = length;
    }

    static {
        // Sizes the frame buffer at 200 bytes and the ring at 1000, and starts the parser in its
        // search-for-header state.
        parseState = ParseState.SYN_FE;
        buffer = new byte[200];
        history = new byte[1000];
        readIndex = 0;
        writeIndex = 0;
        bufferLength = 0;
        running = false;
        receivedValue = 0;
        sequence = 0;
    }
}
