package com.dortano.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dalrotor.happiness2.testing.AppTestBase;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.domain.BloodSugarData;
import com.dortano.domain.BlueToothInfo;
import com.dortano.protocols.ProtocolDispatcher;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;

/**
 * Plays a blood-glucose meter on the serial-port link (Robolectric's socket shadow) the way the
 * SDK's default protocol frames it: the meter's requests and readings arrive in framed
 * protocol-buffers messages, the SDK's commands leave in them.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterSessionTest {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final SN_MainHandler sdk = SN_MainHandler.getBlueToothInstance();
    private final List<BloodSugarData> readings = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> connectResults = new ArrayList<>();
    private BluetoothDevice meter;
    private OutputStream toPhone;
    private InputStream fromPhone;

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestBase.grantAndLocate();
        sdk.initSDK(app);
        sdk.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                readings.add(data);
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
                readings.add(data);
            }

            @Override
            public void onStatusChange(int status) {
                states.add(status);
            }
        });
        ProtocolDispatcher.takeOutgoing();

        meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:15:83:6A:01:02");
        shadowOf(meter).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothSocket socket = meter.createRfcommSocketToServiceRecord(SERIAL_PORT);
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = shadowOf(socket).getOutputStreamSink();

        sdk.connectBlueTooth(meter, connectResults::add);
        await(sdk::isConnected);
        assertEquals(List.of(0x10), connectResults);
    }

    @After
    public void close() {
        sdk.close();
    }

    @Test
    public void readingTheMeterPushesReachesTheListenerAndTheStore() throws Exception {
        meterSends(currentResult());

        await(() -> !readings.isEmpty());
        BloodSugarData reading = readings.get(0);
        assertEquals(5.8f, reading.getBloodSugarValue(), 0.001f);
        assertEquals(25.0f, reading.getTemperature(), 0.001f);
        assertEquals(7, reading.getCode());
        assertEquals(at(2024, 5, 20, 8, 30), reading.getCreatTime());
        assertTrue(states.contains(3));

        await(() -> storedValues().size() == 1);
        assertEquals(List.of(5.8), storedValues());
    }

    @Test
    public void readCurrentTestDataAsksTheMeterAndTheAnswerGoesToItsCallback() throws Exception {
        List<BloodSugarData> answered = new ArrayList<>();
        sdk.readCurrentTestData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                answered.add(data);
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
            }

            @Override
            public void onStatusChange(int status) {
            }
        });
        assertArrayEquals(sn(0x06, 0x00, 0x04, 0x04, 0x00, 0x00), meterReceivesCommand());

        meterSends(currentResult());
        await(() -> !answered.isEmpty());
        assertEquals(5.8f, answered.get(0).getBloodSugarValue(), 0.001f);
        assertTrue("a one-shot callback takes the reading", readings.isEmpty());
    }

    @Test
    public void readHistoryDatasDeliversTheStoredReadings() throws Exception {
        List<BloodSugarData> history = new ArrayList<>();
        sdk.readHistoryDatas((data, count, num) -> history.addAll(data));
        assertArrayEquals(sn(0x06, 0x00, 0x04, 0x05, 0x00, 0x00), meterReceivesCommand());

        meterSends(sn(23, 0x00, 0x04, 0x05, 1, 1, 2,
                24, 5, 19, 7, 45, 0x00, 0x41, 0,
                24, 5, 20, 7, 50, 0x00, 0x5C, 0));
        await(() -> SN_MainHandler.historyCallBack == null);
        assertEquals(6.5f, history.get(0).getBloodSugarValue(), 0.001f);
        assertEquals(at(2024, 5, 19, 7, 45), history.get(0).getCreatTime());
        assertEquals(2, history.size());
        assertEquals(9.2f, history.get(1).getBloodSugarValue(), 0.001f);
    }

    @Test
    public void setMCTimeSendsTheTimeAndReportsTheMetersClock() throws Exception {
        List<Date> set = new ArrayList<>();
        sdk.setMCTime(at(2024, 6, 1, 9, 5), set::add);
        assertArrayEquals(sn(0x09, 0x00, 0x04, 0x06, 24, 6, 1, 9, 5), meterReceivesCommand());

        meterSends(sn(16, 0x00, 0x04, 0x07, 0, 0, 0, 0, 0, 0, 0, 24, 6, 1, 9, 5));
        await(() -> !set.isEmpty());
        assertEquals(at(2024, 6, 1, 9, 5), set.get(0));
    }

    @Test
    public void clearHistoryModifyCodeAndShutdownReportTheMetersAnswers() throws Exception {
        List<Integer> cleared = new ArrayList<>();
        sdk.clearHistory(cleared::add);
        assertArrayEquals(sn(0x06, 0x00, 0x04, 0x08, 0x00, 0x00), meterReceivesCommand());
        meterSends(sn(6, 0x00, 0x04, 0x08, 0x00, 0x01));
        await(() -> !cleared.isEmpty());
        assertEquals(List.of(1), cleared);

        List<Byte> codes = new ArrayList<>();
        sdk.modifyCode((byte) 0x15, codes::add);
        assertArrayEquals(sn(0x06, 0x00, 0x04, 0x09, 0x00, 0x15), meterReceivesCommand());
        meterSends(sn(6, 0x00, 0x04, 0x09, 0x00, 0x15));
        await(() -> !codes.isEmpty());
        assertEquals(List.of((byte) 0x15), codes);

        sdk.shutDownMC();
        assertArrayEquals(sn(0x06, 0x00, 0x04, 0x0b, 0x02, 0x00), meterReceivesCommand());
        meterSends(sn(6, 0x00, 0x04, 0x0b, 0x01, 0x00));
        await(() -> states.contains(4));
        assertEquals(List.of(5, 4), states);
    }

    @Test
    public void syncedReadingsAreAcknowledgedByTheirNumber() throws Exception {
        meterSends(sn(16, 0x00, 0x04, 0x0e, 0x01, 0x02, 24, 5, 20, 8, 30, 0, 0x00, 0x3A, 0, 0));
        await(() -> !readings.isEmpty());
        assertEquals(258, readings.get(0).getDataNum());
        assertEquals(5.8f, readings.get(0).getBloodSugarValue(), 0.001f);
        assertArrayEquals(sn(0x07, 0x00, 0x04, 0x0e, 0x01, 0x02, 0x00), meterReceivesCommand());
    }

    @Test
    public void readingsSentFasterThanTheyAreParsedAllArriveIntact() throws Exception {
        // 31 synced readings of 33 bytes each on the link: more than the 1000 bytes the SDK queues
        for (int n = 1; n <= 31; n++) {
            meterSends(sn(16, 0x00, 0x04, 0x0e, 0x00, n, 24, 5, 20, 8, 30, 0, 0x00, 0x3A, 0, 0));
        }
        await(() -> readings.size() >= 16); // each wait lasts 10 s at most; the pump needs about 11
        await(() -> readings.size() == 31);
        for (int n = 1; n <= 31; n++) {
            assertEquals(n, readings.get(n - 1).getDataNum());
            assertEquals(5.8f, readings.get(n - 1).getBloodSugarValue(), 0.001f);
        }
    }

    @Test
    public void meterStatesAndErrorsAreBroadcast() throws Exception {
        meterSends(sn(6, 0x00, 0x04, 0x03, 0x00, 0x00));
        meterSends(sn(6, 0x00, 0x04, 0x0a, 0x00, 0x00));
        await(() -> states.size() == 2);
        assertEquals(List.of(1, 2), states);

        meterSends(sn(6, 0x00, 0x04, 0x02, 0x00, 0x03));
        await(() -> errorBroadcast() != null);
        assertEquals(3, errorBroadcast().getIntExtra(SN_MainHandler.EXTRA_ERROR_STATUS, -1));
    }

    @Test
    public void initRequestIsAnsweredWithTheChallengesCrc() throws Exception {
        byte[] challenge = {0x11, 0x22, 0x33, 0x44};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(body);
        out.writeBytes(1, ByteString.EMPTY);
        out.writeBytes(2, ByteString.copyFrom(new byte[]{0x01}));
        out.writeBytes(3, ByteString.copyFrom(challenge));
        out.flush();
        toPhone.write(frame(10003, 7, body.toByteArray()));

        byte[] answer = meterReceivesFrame();
        assertEquals(20003, ((answer[4] & 0xFF) << 8) | (answer[5] & 0xFF));
        assertEquals(7, answer[7]);
        UnknownFieldSet fields = UnknownFieldSet.parseFrom(java.util.Arrays.copyOfRange(answer, 8, answer.length));
        CRC32 crc = new CRC32();
        crc.update(challenge);
        assertEquals(crc.getValue(), fields.getField(4).getVarintList().get(0).longValue());
        assertEquals(0x1234L, (long) fields.getField(2).getVarintList().get(0));
        assertEquals(UnknownFieldSet.parseFrom(new byte[]{0x08, 0x00}),
                UnknownFieldSet.parseFrom(fields.getField(1).getLengthDelimitedList().get(0)));
    }

    @Test
    public void authRequestIsRefusedWithoutTheMakersLicence() throws Exception {
        toPhone.write(frame(10001, 3, new byte[]{0x0a, 0x00, 0x12, 0x02, 0x01, 0x02}));

        assertArrayEquals(new byte[]{(byte) 0xfe, 0x01, 0x00, 0x08, 0x4e, 0x21, 0x00, 0x03}, meterReceivesFrame());
    }

    @Test
    public void anAuthRequestWithAnEmptyBodyIsAnsweredAndTheNextFrameStillRead() throws Exception {
        toPhone.write(frame(10001, 3, new byte[0]));
        meterSends(currentResult());

        assertArrayEquals(new byte[]{(byte) 0xfe, 0x01, 0x00, 0x08, 0x4e, 0x21, 0x00, 0x03}, meterReceivesFrame());
        await(() -> !readings.isEmpty());
        assertEquals(5.8f, readings.get(0).getBloodSugarValue(), 0.001f);
    }

    @Test
    public void searchReportsEachDeviceFoundUntilItsTimeout() throws Exception {
        List<BlueToothInfo> found = new ArrayList<>();
        sdk.searchBlueToothDevice(found::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isSearching());

        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:15:83:6A:09:09");
        shadowOf(other).setName("SN-Meter");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, other)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, found.size());
        assertEquals("00:15:83:6A:09:09", found.get(0).getAddress());
        assertEquals("SN-Meter", found.get(0).getName());
        assertEquals(-60, found.get(0).getRssi());

        await(() -> !sdk.isSearching()); // the default 3 seconds end the search
    }

    // ---- the meter's side ----

    private static byte[] currentResult() {
        return sn(16, 0x00, 0x04, 0x04, 24, 5, 20, 8, 30, 0, 0x00, 0x3A, 0, 0x00, 0xFA, 7);
    }

    /** A meter frame: 'S', 'N', the body (its first byte its length), the checksum. */
    private static byte[] sn(int... body) {
        byte[] frame = new byte[body.length + 3];
        frame[0] = 'S';
        frame[1] = 'N';
        byte sum = 0;
        for (int i = 0; i < body.length; i++) {
            frame[2 + i] = (byte) body[i];
            sum += (byte) body[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }

    /** A link frame: fe 01, length, command, sequence number, body. */
    private static byte[] frame(int command, int seq, byte[] body) {
        byte[] frame = new byte[body.length + 8];
        frame[0] = (byte) 0xfe;
        frame[1] = 0x01;
        frame[2] = (byte) (frame.length >> 8);
        frame[3] = (byte) frame.length;
        frame[4] = (byte) (command >> 8);
        frame[5] = (byte) command;
        frame[6] = (byte) (seq >> 8);
        frame[7] = (byte) seq;
        System.arraycopy(body, 0, frame, 8, body.length);
        return frame;
    }

    /** Sends a meter frame the way the link carries it: in a send-data request. */
    private void meterSends(byte[] snFrame) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(body);
        out.writeBytes(1, ByteString.EMPTY);
        out.writeBytes(2, ByteString.copyFrom(snFrame));
        out.writeEnum(3, 0);
        out.flush();
        toPhone.write(frame(10002, 1, body.toByteArray()));
        toPhone.flush();
    }

    private byte[] meterReceivesFrame() throws Exception {
        byte[] head = readFully(4);
        byte[] rest = readFully((((head[2] & 0xFF) << 8) | (head[3] & 0xFF)) - 4);
        byte[] frame = new byte[head.length + rest.length];
        System.arraycopy(head, 0, frame, 0, 4);
        System.arraycopy(rest, 0, frame, 4, rest.length);
        return frame;
    }

    /** The meter command in a pushed-data frame (trailing zero bytes of the buffer left out). */
    private byte[] meterReceivesCommand() throws Exception {
        byte[] frame = meterReceivesFrame();
        assertEquals(30001, ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF));
        byte[] data = UnknownFieldSet.parseFrom(java.util.Arrays.copyOfRange(frame, 8, frame.length))
                .getField(2).getLengthDelimitedList().get(0).toByteArray();
        return java.util.Arrays.copyOf(data, (data[2] & 0xFF) + 3);
    }

    private byte[] readFully(int length) throws Exception {
        byte[] data = new byte[length];
        long deadline = System.currentTimeMillis() + 10000;
        int read = 0;
        while (read < length) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fromPhone.available() > 0) {
                read += fromPhone.read(data, read, length - read);
            } else if (System.currentTimeMillis() > deadline) {
                fail("the phone sent " + read + " of " + length + " bytes");
            } else {
                Thread.sleep(10);
            }
        }
        return data;
    }

    private Intent errorBroadcast() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (SN_MainHandler.ACTION_SN_ERROR_STATE.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static List<Double> storedValues() {
        List<Double> values = new ArrayList<>();
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("sn_bloodsugar.db");
        if (!file.exists()) {
            return values;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT value FROM bloodsugar", null)) {
            while (cursor.moveToNext()) {
                values.add(Math.round(cursor.getDouble(0) * 10) / 10.0);
            }
        } catch (android.database.sqlite.SQLiteException e) {
            // the SDK's thread has created the file but not yet the table
        } finally {
            db.close();
        }
        return values;
    }

    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTime();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
