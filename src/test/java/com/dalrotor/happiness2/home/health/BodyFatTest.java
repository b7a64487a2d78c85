package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.health.bodyfat.BodyFatActivity;
import com.dalrotor.happiness2.home.health.bodyfat.BodyFatHistoryActivity;
import com.dalrotor.happiness2.home.health.bodyfat.BodyFatReportActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.UUID;

/**
 * Body fat with a scale of the standard body composition service, played through the scan and
 * GATT shadows; the backend grades what is uploaded.
 */
public class BodyFatTest extends AppTestBase {

    /**
     * The Bluetooth base UUID with the 16-bit numbers 0x181B (the body composition service) and
     * 0x2A9C (its measurement characteristic).
     */
    private static final UUID BODY_COMPOSITION = UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb");
    private static final UUID MEASUREMENT = UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb");

    private BodyFatActivity screen;
    private BleMeter scale;

    @Before
    public void openAndConnect() throws Exception {
        // Cleared before the hub opens, so nothing a previous test's app left in static fields
        // reaches this screen.
        HealthTesting.freshSingletons();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "体脂");
        screen = (BodyFatActivity) Ui.follow(hub);
        scale = new BleMeter("D0:3E:7D:00:1B:1B", "Body Scale");
        scale.advertise(BleMeter.advertising(0x181b));
        // No third characteristic is given here; the ECG model passes its notify characteristic
        // there and then checks what the phone wrote.
        scale.accept(BODY_COMPOSITION, MEASUREMENT, null);
        // Notifications sent before this status would reach a screen that is not yet listening.
        Ui.waitUntil(() -> "设备已准备好，可以开始测量".equals(Ui.textOf(screen, "device_status")));
    }

    @After
    public void bleOff() {
        // BleManager is a singleton; destroying it keeps one test's scans and connections out of
        // the next.
        BleManager.getInstance().destroy();
    }

    @Test
    public void aWeighingIsShownUploadedGradedForTheCardsElderAndListed() throws Exception {
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        // The report is asked for before any upload, so it has nothing to show and only toasts.
        shadowOf(screen).clickMenuItem(R.id.action_report);
        assertEquals("当前尚未有报告生成，请先上传测量结果", Ui.latestToast());

        // fat 25.0%, BMR 5858 kJ, muscle 45.0%, fat-free 45 kg, soft lean 42.5 kg, water 30 kg,
        // weight 60 kg, height 1.60 m
        scale.notifies(new byte[]{(byte) 0xd8, 0x0d, (byte) 0xfa, 0x00, (byte) 0xe2, 0x16, (byte) 0xc2, 0x01,
                0x28, 0x23, 0x34, 0x21, 0x70, 0x17, (byte) 0xe0, 0x2e, 0x40, 0x06});
        // Worked from the packet: BMI 60 / 1.60² = 23.4, water 30 / 60 kg = 50.0%, BMR 5858 kJ /
        // 4.184 ≈ 1400 kcal, and 2.5 is 45 − 42.5 kg.
        String[] shown = {"60.0", "23.4", "25.0", "2.5", "50.0", "45.0", "--", "1400"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals("tv_" + (i + 1), shown[i], Ui.textOf(screen, "tv_" + (i + 1)));
        }

        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        Ui.waitUntil(() -> "数据保存成功".equals(Ui.latestToast()));

        // 王秀英: a woman of 80 weighing 60 kg
        shadowOf(screen).clickMenuItem(R.id.action_report);
        BodyFatReportActivity report = (BodyFatReportActivity) Ui.follow(screen);
        assertEquals("25.0%", Ui.textOf(report, "tv_bodyfat1"));
        assertEquals("标准", Ui.textOf(report, "tv_bodyfat2"));
        assertEquals("20%-30%", Ui.textOf(report, "tv_bodyfat3"));
        assertEquals("≥2.2kg", Ui.textOf(report, "tv_bone3"));
        assertEquals("达标", Ui.textOf(report, "tv_BMR2"));
        // The measured 1400 kcal is at least 1242, hence 达标 on the line above.
        assertEquals("≥1242kcal", Ui.textOf(report, "tv_BMR3"));
        assertEquals("标准", Ui.textOf(report, "tv_BMI2"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        BodyFatHistoryActivity history = (BodyFatHistoryActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        // Without a measure and layout pass the RecyclerView binds no rows, so the row texts could
        // not be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("60.0kg", Ui.textOf(history, "tv_weight1"));
        assertEquals("25.0%", Ui.textOf(history, "tv_bodyfat1"));
        assertEquals("标准", Ui.textOf(history, "tv_water2"));
    }

    @Test
    public void aMeasurementInPiecesAndALostConnectionAreReported() throws Exception {
        // the scale says more packets follow, which the screen does not join
        scale.notifies(new byte[]{0x00, 0x10, (byte) 0xfa, 0x00});
        assertEquals("测量数据错误，请重新测量", Ui.textOf(screen, "device_status"));
        // The rejected packet leaves the fat field unset.
        assertEquals("--", Ui.textOf(screen, "tv_3"));

        scale.disconnect();
        assertEquals("设备已断开！正在重新扫描…", Ui.textOf(screen, "device_status"));
    }
}
