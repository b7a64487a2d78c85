package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dalledor.qpos.api.citizencard.QPosManagerTest;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGHistrotyActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGReportActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.UUID;

/**
 * ECG with the 丰拓 devices: the classic one played on the serial-port socket (Robolectric's socket
 * shadow), the Bluetooth LE one through the scan and GATT shadows; both speak the maker's frames.
 */
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class ECGTest extends AppTestBase {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** the phone's SearchDevice command */
    private static final byte[] SEARCH = {0x4f, 0x02, (byte) 0xff, (byte) 0xff, 0x03, (byte) 0xff, (byte) 0xff, (byte) 0xfc, (byte) 0xb2};
    /** the device's samples: the bytes it sends, the waveform being 256 less each */
    private static final int[] WAVE = {0x80, 0x7a, 0x60, 0x08, 0x90, 0x84, 0x80, 0x7e};

    @Before
    public void fresh() throws Exception {
        HealthTesting.freshSingletons();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void bleOff() {
        BleManager.getInstance().destroy();
    }

    @Test
    public void aRecordingIsDrawnUploadedForTheCardsElderListedAndReported() throws Exception {
        Device device = classicDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGForLowApiActivity screen = (ECGForLowApiActivity) Ui.follow(hub);
        device.connect(screen);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        device.sends(waveFrame(72, WAVE));
        Ui.waitUntil(() -> "心率：72".equals(Ui.textOf(screen, "tv_heartRate")));
        LineChart chart = screen.findViewById(R.id.lc_ecg);
        Ui.waitUntil(() -> chart.getData().getEntryCount() > 0);

        Ui.click(screen, "bt_saveData");
        Ui.choose("确定");
        Ui.waitUntil(() -> "数据保存成功，您还可以查看健康报告".equals(Ui.latestToast()));
        assertEquals("上传成功，重新测量", Ui.textOf(screen, "bt_saveData"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        ECGHistrotyActivity history = (ECGHistrotyActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("心率：72", Ui.textOf(history, "tv_heartRate"));
        // the recording is drawn again from what was uploaded, sample for sample
        Ui.click(rows.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LineChart drawn = dialog.findViewById(R.id.linechart);
        assertEquals(WAVE.length, drawn.getData().getEntryCount());
        assertEquals(0x08, drawn.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0.01f);

        shadowOf(screen).clickMenuItem(R.id.action_report);
        Intent report = Ui.nextScreen(screen);
        assertEquals(ECGReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(72, report.getIntExtra("heartRate", 0));
        ECGReportActivity shown = Ui.start(ECGReportActivity.class, report);
        assertEquals("心电健康报告", shown.getSupportActionBar().getTitle().toString());
        device.close();
    }

    @Test
    public void aFrameFailingItsCheckIsDroppedAndADeviceSwitchingOffIsReported() throws Exception {
        Device device = classicDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGForLowApiActivity screen = (ECGForLowApiActivity) Ui.follow(hub);
        device.connect(screen);

        byte[] bad = waveFrame(95, WAVE);
        bad[bad.length - 1] ^= 0x01;
        device.sends(bad);
        device.sends(frame(0xff, 0x00));
        Ui.waitUntil(() -> "心电设备已准备好，正在测量".equals(Ui.textOf(screen, "device_status")));
        assertEquals("心率：--", Ui.textOf(screen, "tv_heartRate"));

        device.sends(frame(0xfe));
        Ui.waitUntil(() -> "设备已关机".equals(Ui.textOf(screen, "device_status")));
        Ui.click(screen, "bt_saveData");
        assertEquals("本次心率值不正常，不建议上传", Ui.textOf(screen, "本次心率值不正常，不建议上传"));
        device.close();
    }

    @Test
    public void theBluetoothLeModelIsMeasuredWithTheSameFrames() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("fengtuoxindian4", true).putBoolean("fengtuoxindian2", false).commit();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGActivity screen = (ECGActivity) Ui.follow(hub);

        UUID serial = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        BleMeter device = new BleMeter("C8:FD:19:00:12:34", "telronia");
        device.advertise(new byte[0]);
        device.accept(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), serial, serial);
        Ui.waitUntil(() -> device.written() != null);
        assertArrayEquals(SEARCH, device.written());
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);

        device.notifies(frame(0xff, 0x00));
        assertArrayEquals(ack(), device.written());
        assertEquals("心电设备已准备好，正在测量", Ui.textOf(screen, "device_status"));
        // a frame may arrive in pieces
        byte[] wave = waveFrame(68, WAVE);
        device.notifies(java.util.Arrays.copyOfRange(wave, 0, 12));
        device.notifies(java.util.Arrays.copyOfRange(wave, 12, wave.length));
        assertEquals("68", Ui.textOf(screen, "measrue_parameters"));
        assertEquals(WAVE.length, ((LineChart) screen.findViewById(R.id.lc_ecg)).getData().getEntryCount());

        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        Ui.waitUntil(() -> "数据保存成功".equals(Ui.latestToast()));
        shadowOf(screen).clickMenuItem(R.id.action_history);
        ECGHistrotyActivity history = (ECGHistrotyActivity) Ui.follow(screen);
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_historyData)).getAdapter().getItemCount());

        device.disconnect();
        assertEquals("设备已断开！正在重新扫描…", Ui.textOf(screen, "device_status"));
    }

    /** A device frame: header, LQI, the device's addresses around the length, command, payload, XOR. */
    private static byte[] frame(int command, int... payload) {
        byte[] f = new byte[payload.length + 9];
        f[0] = 0x5f;
        f[1] = 0x02;
        f[2] = 0x12;
        f[3] = 0x34;
        f[4] = (byte) (f.length - 6);
        f[5] = 0x56;
        f[6] = 0x78;
        f[7] = (byte) command;
        for (int i = 0; i < payload.length; i++) {
            f[8 + i] = (byte) payload[i];
        }
        byte x = 0;
        for (int i = 0; i < f.length - 1; i++) {
            x ^= f[i];
        }
        f[f.length - 1] = x;
        return f;
    }

    /** A waveform frame (command 02): the heart rate at byte 10, the samples from byte 11. */
    private static byte[] waveFrame(int heartRate, int[] samples) {
        int[] payload = new int[samples.length + 9];
        payload[2] = heartRate;
        for (int i = 0; i < samples.length; i++) {
            payload[3 + i] = samples[i];
        }
        return frame(0x02, payload);
    }

    /** The phone's PhoneRecvOK for the device at 12 34 / 56 78. */
    private static byte[] ack() {
        byte[] f = {0x4f, 0x02, 0x12, 0x34, 0x03, 0x56, 0x78, (byte) 0xfe, 0};
        for (int i = 0; i < 8; i++) {
            f[8] ^= f[i];
        }
        return f;
    }

    private Device classicDevice() throws Exception {
        return new Device();
    }

    /** The classic device, bonded, on the serial-port socket. */
    private static final class Device {
        final BluetoothDevice device;
        final OutputStream toPhone;
        final InputStream fromPhone;

        Device() throws Exception {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            device = adapter.getRemoteDevice("00:15:83:00:70:01");
            shadowOf(device).setName("telronia");
            shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(adapter).setBondedDevices(Set.of(device));
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            toPhone = shadowOf(socket).getInputStreamFeeder();
            fromPhone = shadowOf(socket).getOutputStreamSink();
        }

        /** Is found by the screen's search, is connected to and answers its SearchDevice. */
        void connect(android.app.Activity screen) throws Exception {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            assertArrayEquals(SEARCH, phoneSends(SEARCH.length));
            sends(frame(0xff, 0x00));
            assertArrayEquals(ack(), phoneSends(9));
            Ui.waitUntil(() -> "心电设备已准备好，正在测量".equals(Ui.textOf(screen, "device_status")));
        }

        void sends(byte[] frame) throws Exception {
            toPhone.write(frame);
            toPhone.flush();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        byte[] phoneSends(int n) throws Exception {
            Ui.waitUntil(() -> {
                try {
                    return fromPhone.available() >= n;
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            });
            byte[] out = new byte[n];
            int read = 0;
            while (read < n) {
                read += fromPhone.read(out, read, n - read);
            }
            return out;
        }

        void close() throws Exception {
            toPhone.close();
        }
    }
}
