package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dalledor.qpos.api.citizencard.QPosManagerTest;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenHistoryActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * Blood oxygen with the 永康 oximeter over Bluetooth LE (its standard pulse oximeter service,
 * played through the scan and GATT shadows) and with the 丰拓 oximeter over classic Bluetooth.
 */
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class BloodOxygenTest extends AppTestBase {

    private static final UUID PLX = UUID.fromString("00001822-0000-1000-8000-00805f9b34fb");
    private static final UUID CONTINUOUS = UUID.fromString("00002a5f-0000-1000-8000-00805f9b34fb");

    @Before
    public void fresh() throws Exception {
        // Singletons and BleManager are reset around each test, so no scan or connection carries
        // over between tests.
        HealthTesting.freshSingletons();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void bleOff() {
        BleManager.getInstance().destroy();
    }

    @Test
    public void aSaturationIsShownUploadedForTheCardsElderAndListed() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血氧");
        BloodOxygenBleActivity screen = (BloodOxygenBleActivity) Ui.follow(hub);

        // a device without the oximeter service is passed over
        BleMeter band = new BleMeter("11:22:33:44:55:66", "Mi Band");
        // 0x180d is the standard Heart Rate service, not the oximeter service the screen looks
        // for.
        band.advertise(BleMeter.advertising(0x180d));
        BleMeter oximeter = new BleMeter("E4:7A:2C:00:18:22", "PO-60");
        oximeter.advertise(BleMeter.advertising(0x1822));
        oximeter.accept(PLX, CONTINUOUS, null);
        // The band must never have been connected.
        assertEquals(0, shadowOf(band.device).getBluetoothGatts().size());
        Ui.waitUntil(() -> "设备已准备好，可以开始测量".equals(Ui.textOf(screen, "device_status")));

        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        // flags, SpO2 98, pulse 72 (SFLOATs, exponent 0)
        oximeter.notifies(new byte[]{0x00, 0x62, 0x00, 0x48, 0x00});
        assertEquals("98", Ui.textOf(screen, "measrue_parameters"));
        assertEquals("72", Ui.textOf(screen, "tv_heartRate"));

        Ui.click(screen, "bt_upload");
        // Confirms the upload in the dialog the button opens.
        Ui.choose("上传");
        Ui.waitUntil(() -> "数据保存成功".equals(Ui.latestToast()));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        BloodOxygenHistoryActivity history = (BloodOxygenHistoryActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        // Robolectric does not lay out views by itself; measuring and laying out binds the rows so
        // tv_value can be found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("血氧 98%", Ui.textOf(history, "tv_value"));
    }

    @Test
    public void anInvalidMeasurementAndALostConnectionAreReported() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血氧");
        BloodOxygenBleActivity screen = (BloodOxygenBleActivity) Ui.follow(hub);
        BleMeter oximeter = new BleMeter("E4:7A:2C:00:18:22", "PO-60");
        oximeter.advertise(BleMeter.advertising(0x1822));
        oximeter.accept(PLX, CONTINUOUS, null);

        // SpO2 not a number: the finger is not in place
        oximeter.notifies(new byte[]{0x00, (byte) 0xff, 0x07, (byte) 0xff, 0x07});
        // 0xff, 0x07 read low byte first is 0x07FF, the SFLOAT NaN value, so nothing is shown and
        // upload is refused.
        assertEquals("测量数据错误，请重新测量", Ui.textOf(screen, "device_status"));
        assertEquals("--", Ui.textOf(screen, "measrue_parameters"));
        Ui.click(screen, "bt_upload");
        assertEquals("还没有测量数据，请先测量", Ui.latestToast());

        oximeter.disconnect();
        assertEquals("设备已断开！正在重新扫描…", Ui.textOf(screen, "device_status"));
    }

    @Test
    public void theClassicOximeterReportsItsSaturation() throws Exception {
        // These settings turn off 永康 and select 丰拓, so the hub opens the classic
        // BloodOxygenActivity instead of the BLE screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("yongkang", false).putBoolean("fengtuoxueyang", true).commit();
        TelroniaDevice oximeter = new TelroniaDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血氧");
        BloodOxygenActivity screen = (BloodOxygenActivity) Ui.follow(hub);
        oximeter.connect(screen, "设备已准备好，可以开始测量");
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);

        // A wave frame with saturation 97 and no wave samples.
        oximeter.sends(TelroniaDevice.waveFrame(97, new int[0]));
        Ui.waitUntil(() -> "97".equals(Ui.textOf(screen, "measrue_parameters")));
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        Ui.waitUntil(() -> "数据保存成功".equals(Ui.latestToast()));

        oximeter.sends(TelroniaDevice.frame(0xfe));
        Ui.waitUntil(() -> "设备已关机".equals(Ui.textOf(screen, "device_status")));
        oximeter.close();
    }
}
