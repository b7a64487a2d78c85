package com.dalrotor.happiness2.home.health.bloodpressure;

/**
 * Commands to the "rbp" blood pressure meter, in the frame layout Commnunication reads back: two
 * 0xaa sync bytes, a source byte (0x01, the phone), a length code (the bytes that follow less the
 * checksum), the message type, the command, and a checksum (the sum of the bytes from the source
 * byte on, low 8 bits). The meter answers a command with the same type and command bytes:
 * connect 01 01, device id 04 03, battery 04 04; a measurement answers with progress (01 05),
 * result (01 06) or error (01 07) frames.
 */
public class ConnectProtocol {

    private static final byte SYNC = (byte) 0xaa;
    private static final byte FROM_PHONE = 0x01;

    private ConnectProtocol() {
    }

    public static byte[] ConnectMsg() {
        return frame(0x01, 0x01);
    }

    public static byte[] StartMeasMsg() {
        return frame(0x01, 0x02);
    }

    public static byte[] StopMeasMsg() {
        return frame(0x01, 0x03);
    }

    public static byte[] GetDeviceId() {
        return frame(0x04, 0x03);
    }

    public static byte[] GetBattery() {
        return frame(0x04, 0x04);
    }

    private static byte[] frame(int type, int command) {
        // The length code 0x02 counts the type and command bytes. The last byte is left 0 until
        // the checksum is written into it.
        byte[] frame = {SYNC, SYNC, FROM_PHONE, 0x02, (byte) type, (byte) command, 0};
        int sum = 0;
        // The sum starts at the source byte, skipping both sync bytes and the checksum slot. For
        // connect that is 01+02+01+01 = 0x05; for battery it is 01+02+04+04 = 0x0B.
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i] & 0xff;
        }
        // The cast keeps only the low 8 bits of the sum.
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }
}
