package com.dalledor.qpos.api.citizencard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.dalledor.qpos.sdk.unionpay.BluetoothController;
import com.dalrotor.happiness2.testing.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import cn.com.fmsh.util.FM_Bytes;

/**
 * Plays the citizen-card reader on its serial-port link (Robolectric's socket shadow): reads each
 * request packet the manager sends, acknowledges it and answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class QPosManagerTest {

    /** The platform's socket shadow also for the insecure serial-port socket the reader uses. */
    @Implements(BluetoothDevice.class)
    public static class ShadowReaderDevice extends ShadowBluetoothDevice {
        /**
         * Answers the insecure socket with the plain one, so its streams can be fed like the plain
         * socket's.
         */
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocketToServiceRecord(uuid);
        }
    }

    /**
     * The standard serial-port profile id.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final List<String> events = new ArrayList<>();
    private QPosManager pos;
    private OutputStream toPhone;
    private InputStream fromPhone;

    @Before
    public void connect() throws Exception {
        AppTestBase.grantAndLocate();
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:0C:BF:11:22:33");
        BluetoothSocket socket = reader.createRfcommSocketToServiceRecord(SERIAL_PORT);
        // Bytes written to toPhone are what the manager reads; fromPhone holds what it writes.
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = shadowOf(socket).getOutputStreamSink();

        pos = QPosManager.getInstance(RuntimeEnvironment.getApplication());
        pos.setQPosListener((QPosListener) Proxy.newProxyInstance(QPosListener.class.getClassLoader(),
                new Class<?>[]{QPosListener.class}, (proxy, method, args) -> {
                    // Connection changes are left out, so events holds only answers to requests.
                    if (!method.getName().equals("onConnectStateChanged")) {
                        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    }
                    return null;
                }));
        // The connect is held until the manager has started it, then let through.
        shadowOf(socket).blockConnect();
        pos.connect(reader);
        shadowOf(socket).unblockConnect();
        // Waits up to 10 s, running main-looper tasks so connection callbacks arrive.
        long deadline = System.currentTimeMillis() + 10000;
        while (pos.getConnectState() != BluetoothController.STATE_CONNECTED) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("the reader did not connect");
            }
            Thread.sleep(10);
        }
    }

    @After
    public void destroy() {
        pos.destroy();
    }

    @Test
    public void getDeviceInfoSendsItsPacketAndReportsTheReadersNumbers() throws Exception {
        pos.getDeviceInfo();
        // A whole request: 55AA, frame 00, length 0006, type 51, 01, data length 0002, code A101,
        // XOR F4, end CC33.
        assertEquals("55AA00000651010002" + "A101" + "F4CC33", FM_Bytes.bytesToHexString(readerReceives()));

        // The answer is four ASCII fields back to back; the manager splits them at 8, 11, 7 and 8
        // characters.
        readerAnswers(Instruct.GET_DEVICE_INFO, ascii("12345678" + "32010012345" + "0012345" + "SAM00001"));
        assertEquals("onGetDeviceInfo[12345678, 32010012345, 0012345, SAM00001]", nextEvent());
    }

    @Test
    public void getDeviceStatusReportsTheState() throws Exception {
        pos.getDeviceStatus();
        readerReceives();
        readerAnswers(Instruct.GET_DEVICE_STATUS, "01");
        assertEquals("onGetDeviceStatus[1]", nextEvent());
    }

    @Test
    public void encryptAndDecryptSendTheModeLengthAndDataAndReportTheResult() throws Exception {
        pos.encryptData("00112233");
        // Mode 01 encrypts, 02 decrypts; 0004 is the data's length in bytes (8 hex digits).
        assertEquals("A202" + "01" + "0004" + "00112233", command(readerReceives()));
        readerAnswers(Instruct.ENCRYPT_DATA, "8899AABB");
        assertEquals("onEncryptData[8899AABB]", nextEvent());

        pos.decryptData("8899AABB");
        assertEquals("A202" + "02" + "0004" + "8899AABB", command(readerReceives()));
        readerAnswers(Instruct.DECRYPT_DATA, "00112233");
        assertEquals("onDecryptData[00112233]", nextEvent());
    }

    @Test
    public void getMacCbcReportsTheFirstFourBytes() throws Exception {
        pos.getMacCBC("0102030405060708");
        assertEquals("A204" + "0008" + "0102030405060708", command(readerReceives()));
        // Six bytes are answered, the first four reported.
        readerAnswers(Instruct.GET_MAC_CBC, "CAFEBABE0000");
        assertEquals("onGetMacCBC[CAFEBABE]", nextEvent());
    }

    @Test
    public void setRandomSendsTheThreeValues() throws Exception {
        pos.setRandom("1111111111111111", "2222222222222222", "3333333333333333");
        // Three 8-byte values sent back to back with no length fields.
        assertEquals("A205" + "111111111111111122222222222222223333333333333333", command(readerReceives()));
        readerAnswers(Instruct.SET_RANDOM, "");
        assertEquals("onSetRandom", nextEvent());
    }

    @Test
    public void startAndEndDetectCard() throws Exception {
        pos.startDetectCard(255);
        // 255 is the largest that fits the one byte; 256 is refused in a later test.
        assertEquals("A301" + "FF", command(readerReceives()));
        // A terminal id in ASCII, then fields each led by their byte length: 03 then 3 bytes, 02
        // then 2.
        readerAnswers(Instruct.START_DETECTCARD, FM_Bytes.bytesToHexString("T0000001".getBytes("UTF-8"))
                + "03" + "010203" + "02" + "0A0B");
        assertEquals("onStartDetectCard[T0000001, 010203, 0A0B]", nextEvent());

        pos.endDetectCard();
        assertEquals("A302", command(readerReceives()));
        readerAnswers(Instruct.END_DETECTCARD, "");
        assertEquals("onEndDetectCard", nextEvent());
    }

    @Test
    public void getCardInfoAndItsLoopReportTheCardsFields() throws Exception {
        // 7 bytes, 4 bytes, 04 and 4 bytes, 03 and 3 bytes, 2 bytes, then 1-byte values reported
        // in decimal around the 4-byte 20301231.
        String card = "01020304050607" + "A1A2A3A4" + "04" + "31000001" + "03" + "990001"
                + "0101" + "02" + "03" + "20301231" + "00";
        String expected = "onGetCardInfo[01020304050607, A1A2A3A4, 31000001, 990001, 0101, 2, 3, 20301231, 0]";

        pos.getCardInfo();
        assertEquals("A303", command(readerReceives()));
        readerAnswers(Instruct.GET_CARDINFO, card);
        assertEquals(expected, nextEvent());

        pos.getCardInfoLoop();
        assertEquals("A304", command(readerReceives()));
        readerAnswers(Instruct.GET_CARDINFO_LOOP, card);
        assertEquals(expected, nextEvent());
    }

    @Test
    public void lockAndUnlockCard() throws Exception {
        pos.lockCard();
        // Lock sends 01, unlock 02.
        assertEquals("A305" + "01", command(readerReceives()));
        readerAnswers(Instruct.LOCK_CARD, "");
        assertEquals("onLockCard", nextEvent());

        pos.unlockCard();
        assertEquals("A306" + "02", command(readerReceives()));
        readerAnswers(Instruct.UNLOCK_CARD, "");
        assertEquals("onUnlockCard", nextEvent());
    }

    @Test
    public void publicKeyAndRsaKeyImport() throws Exception {
        pos.getDevicePublicKey();
        assertEquals("A103", command(readerReceives()));
        readerAnswers(Instruct.GET_DEVICE_PUBLICKEY, "30819F");
        assertEquals("onGetDevicePublicKey[30819F]", nextEvent());

        // 256 'A' characters, as new char[256] is all '\0'.
        String key = new String(new char[256]).replace('\0', 'A');
        pos.setEncryptKey(key);
        assertEquals("A201" + key, command(readerReceives()));
        readerAnswers(Instruct.SET_ENCRYPTKEY, "");
        assertEquals("onSetEncryptKey", nextEvent());
    }

    @Test
    public void readerErrorsAndBrokenAnswersAreReported() throws Exception {
        pos.getDeviceStatus();
        readerReceives();
        // 0x45 marks a failed answer; its data byte 1F reaches onError as 31.
        readerSends(packet(0x45, Instruct.GET_DEVICE_STATUS, "1F"));
        assertEquals("onError[31]", nextEvent());

        pos.getDeviceStatus();
        readerReceives();
        byte[] broken = packet(0x41, Instruct.GET_DEVICE_STATUS, "01");
        // Flipping the check byte breaks the XOR, reported as -10.
        broken[broken.length - 3] ^= 0x01;
        readerSends(broken);
        assertEquals("onError[-10]", nextEvent());
    }

    @Test
    public void badArgumentsAndABusyLinkAreRefusedWithoutSending() throws Exception {
        // An odd hex length, a count over one byte and values under 8 bytes are each refused with
        // -8, with nothing sent.
        pos.encryptData("001");
        pos.startDetectCard(256);
        pos.setRandom("11", "22", "33");
        assertEquals(List.of("onError[-8]", "onError[-8]", "onError[-8]"), events);
        events.clear();

        // A request while another awaits its answer is refused with -5; only the first (A102) goes
        // out.
        pos.getDeviceStatus();
        pos.getDeviceInfo();
        assertEquals("onError[-5]", nextEvent());
        assertEquals("A102", command(readerReceives()));
        // Nothing was sent for the refused request.
        assertEquals(0, fromPhone.available());
    }

    // ---- the reader's side ----

    private static String ascii(String text) throws Exception {
        return FM_Bytes.bytesToHexString(text.getBytes("UTF-8"));
    }

    /** The command code and parameters of a request packet, in hex. */
    private static String command(byte[] request) {
        // Skips the 9 header bytes and the check byte and CC33 end.
        return FM_Bytes.bytesToHexString(Arrays.copyOfRange(request, 9, request.length - 3));
    }

    /** An answer packet: type 0x41 (done) or 0x45 (failed), the code answered, the data. */
    private static byte[] packet(int type, byte[] code, String dataHex) {
        byte[] data = FM_Bytes.hexStringToBytes(dataHex);
        // 14 bytes around the data: 9 header, 2 code, 1 check, 2 end.
        byte[] packet = new byte[14 + data.length];
        packet[0] = 0x55;
        packet[1] = (byte) 0xAA;
        // Counts all but 55AA, frame index, this field and the check and end, 8 bytes; no data
        // gives 0006.
        packet[3] = (byte) ((packet.length - 8) >> 8);
        packet[4] = (byte) (packet.length - 8);
        packet[5] = (byte) type;
        packet[6] = 0x01;
        // The data's length plus the 2-byte code.
        packet[7] = (byte) ((data.length + 2) >> 8);
        packet[8] = (byte) (data.length + 2);
        packet[9] = code[0];
        packet[10] = code[1];
        System.arraycopy(data, 0, packet, 11, data.length);
        byte xor = 0;
        // XOR of each byte from the frame index up to the check byte; F4 for the getDeviceInfo
        // request.
        for (int i = 2; i < packet.length - 3; i++) {
            xor ^= packet[i];
        }
        packet[packet.length - 3] = xor;
        packet[packet.length - 2] = (byte) 0xCC;
        packet[packet.length - 1] = 0x33;
        return packet;
    }

    private void readerAnswers(byte[] code, String dataHex) throws Exception {
        readerSends(packet(0x41, code, dataHex));
    }

    /** Acknowledges the request, then answers; the manager sends the acknowledgement back. */
    private void readerSends(byte[] answer) throws Exception {
        // A 12-byte acknowledgement, which the manager must echo byte for byte.
        byte[] ack = FM_Bytes.hexStringToBytes("55AA0000045801000000CC33");
        toPhone.write(ack);
        toPhone.flush();
        Thread.sleep(100);
        toPhone.write(answer);
        toPhone.flush();
        assertEquals(FM_Bytes.bytesToHexString(ack), FM_Bytes.bytesToHexString(read(12)));
    }

    /** A request packet: 55 AA, frame index, frame length, ... up to CC 33. */
    private byte[] readerReceives() throws Exception {
        byte[] head = read(5);
        // Bytes 3 and 4 hold the length, plus 3 for check and end; 0006 gives 9 more bytes, 14 in
        // all.
        byte[] rest = read((((head[3] & 0xFF) << 8) | (head[4] & 0xFF)) + 3);
        byte[] packet = Arrays.copyOf(head, head.length + rest.length);
        System.arraycopy(rest, 0, packet, head.length, rest.length);
        return packet;
    }

    private byte[] read(int length) throws Exception {
        byte[] data = new byte[length];
        long deadline = System.currentTimeMillis() + 10000;
        int read = 0;
        // available() is polled so a manager that sends too little fails after 10 s instead of
        // blocking.
        while (read < length) {
            if (fromPhone.available() > 0) {
                read += fromPhone.read(data, read, length - read);
            } else if (System.currentTimeMillis() > deadline) {
                fail("the manager sent " + read + " of " + length + " bytes");
            } else {
                Thread.sleep(10);
            }
        }
        return data;
    }

    private String nextEvent() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (events.isEmpty()) {
            // Runs pending main-looper tasks so answers delivered there reach the listener.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("no answer reached the listener");
            }
            Thread.sleep(10);
        }
        // Events come out in the order they arrived.
        return events.remove(0);
    }
}
