package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dalledor.qpos.api.citizencard.QPosManagerTest;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGHistrotyActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGReportActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.github.mikephil.charting.charts.LineChart;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/**
 * ECG with the 丰拓 devices: the classic one played on the serial-port socket (Robolectric's socket
 * shadow), the Bluetooth LE one through the scan and GATT shadows; both speak the maker's frames.
 */
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class ECGTest extends AppTestBase {

    /**
     * What the phone must write first after connecting, on either model.
     */
    private static final byte[] SEARCH = TelroniaDevice.SEARCH;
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
        // Made before the hub opens, so the device is already bonded when the screen looks for it.
        TelroniaDevice device = classicDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGForLowApiActivity screen = (ECGForLowApiActivity) Ui.follow(hub);
        // Runs the handshake: the search, the device's answer and the phone's acknowledgement.
        device.connect(screen, "心电设备已准备好，正在测量");
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        device.sends(waveFrame(72, WAVE));
        Ui.waitUntil(() -> "心率：72".equals(Ui.textOf(screen, "tv_heartRate")));
        LineChart chart = screen.findViewById(R.id.lc_ecg);
        // The chart may fill after the heart rate shows, so it is waited for on its own.
        Ui.waitUntil(() -> chart.getData().getEntryCount() > 0);

        Ui.click(screen, "bt_saveData");
        Ui.choose("确定");
        Ui.waitUntil(() -> "数据保存成功，您还可以查看健康报告".equals(Ui.latestToast()));
        // The button's text is the sign that the recording was uploaded; clicking it again starts
        // a new recording.
        assertEquals("上传成功，重新测量", Ui.textOf(screen, "bt_saveData"));
        // a second recording is saved alone
        Ui.click(screen, "bt_saveData");
        device.sends(waveFrame(80, WAVE));
        Ui.waitUntil(() -> "心率：80".equals(Ui.textOf(screen, "tv_heartRate")));
        Ui.click(screen, "bt_saveData");
        Ui.choose("确定");
        Ui.waitUntil(() -> "上传成功，重新测量".equals(Ui.textOf(screen, "bt_saveData")));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        ECGHistrotyActivity history = (ECGHistrotyActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // One row per upload: the 72 recording and the 80 recording.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("心率：80", Ui.textOf(history, "tv_heartRate"));
        // the recording is drawn again from what was uploaded, sample for sample
        Ui.click(rows.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LineChart drawn = dialog.findViewById(R.id.linechart);
        // The dialog redraws all 8 samples, and sample 3 keeps its value of 0x08.
        assertEquals(WAVE.length, drawn.getData().getEntryCount());
        assertEquals(0x08, drawn.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0.01f);

        shadowOf(screen).clickMenuItem(R.id.action_report);
        // nextScreen gives the intent without starting it, so its extras can be checked first; 80
        // is the last recording's rate.
        Intent report = Ui.nextScreen(screen);
        assertEquals(ECGReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(80, report.getIntExtra("heartRate", 0));
        ECGReportActivity shown = Ui.start(ECGReportActivity.class, report);
        assertEquals("心电健康报告", shown.getSupportActionBar().getTitle().toString());
        // Ends the stream the screen reads from.
        device.close();
    }

    @Test
    public void aScannedCardFindsTheElderABadFrameIsDroppedAndASwitchedOffDeviceIsReported() throws Exception {
        TelroniaDevice device = classicDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGForLowApiActivity screen = (ECGForLowApiActivity) Ui.follow(hub);
        device.connect(screen, "心电设备已准备好，正在测量");
        // a scanned card number finds the elder, as a card held to the phone does
        MessageEvent scanned = new MessageEvent();
        // The same card as CARD_OF_ELDER_1, since 12345678 is 0x00BC614E.
        scanned.qrresult = "0012345678";
        EventBus.getDefault().post(scanned);
        Ui.settle();
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        byte[] bad = waveFrame(95, WAVE);
        // Flipping a bit of the XOR byte makes the checksum fail, so this frame's rate of 95 must
        // never be shown.
        bad[bad.length - 1] ^= 0x01;
        device.sends(bad);
        // A valid answer frame after the bad one shows that the screen still reads frames and has
        // not taken 95.
        device.sends(frame(0xff, 0x00));
        Ui.waitUntil(() -> "心电设备已准备好，正在测量".equals(Ui.textOf(screen, "device_status")));
        assertEquals("心率：--", Ui.textOf(screen, "tv_heartRate"));

        // Command 0xfe with no payload is the device switching off.
        device.sends(frame(0xfe));
        Ui.waitUntil(() -> "设备已关机".equals(Ui.textOf(screen, "device_status")));
        Ui.click(screen, "bt_saveData");
        // Without a valid heart rate, saving shows this warning.
        assertEquals("本次心率值不正常，不建议上传", Ui.textOf(screen, "本次心率值不正常，不建议上传"));
        device.close();
    }

    @Test
    public void theBluetoothLeModelIsMeasuredWithTheSameFrames() throws Exception {
        // Written before the tap on 心电: with fengtuoxindian4 on and fengtuoxindian2 off,
        // ECGActivity opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("fengtuoxindian4", true).putBoolean("fengtuoxindian2", false).commit();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "心电");
        ECGActivity screen = (ECGActivity) Ui.follow(hub);

        UUID serial = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        BleMeter device = new BleMeter("C8:FD:19:00:12:34", "telronia");
        device.advertise(new byte[0]);
        // One characteristic both notifies and takes the phone's writes.
        device.accept(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), serial, serial);
        Ui.waitUntil(() -> device.written() != null);
        // On connecting, the phone writes SEARCH before anything else.
        assertArrayEquals(SEARCH, device.written());
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);

        device.notifies(frame(0xff, 0x00));
        // The device's answer to the search is acknowledged.
        assertArrayEquals(ack(), device.written());
        assertEquals("心电设备已准备好，正在测量", Ui.textOf(screen, "device_status"));
        // a frame may arrive in pieces
        byte[] wave = waveFrame(68, WAVE);
        // The 26-byte frame (8 samples, plus 9 payload bytes, plus 9 framing bytes) is cut at 12,
        // just after the first sample at byte 11; the screen must join both pieces.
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
        // Unlike the infrared thermometer, this screen scans again after a lost connection.
        assertEquals("设备已断开！正在重新扫描…", Ui.textOf(screen, "device_status"));
    }

    private static byte[] frame(int command, int... payload) {
        return TelroniaDevice.frame(command, payload);
    }

    private static byte[] waveFrame(int heartRate, int[] samples) {
        return TelroniaDevice.waveFrame(heartRate, samples);
    }

    private static byte[] ack() {
        return TelroniaDevice.ack();
    }

    private TelroniaDevice classicDevice() throws Exception {
        return new TelroniaDevice();
    }
}
