/*
 * Tests the body-temperature screens reached from the health hub, with BleMeter acting as the
 * thermometer: it advertises, accepts the GATT connection and sends notifications that the screen
 * must turn into readings. Before each test, singletons are reset, Bluetooth is switched on and
 * the two HttpApi addresses are rewritten from https to http. After each test, the BleManager is
 * destroyed and the original addresses are put back, since they are static and would leak into
 * later tests. Setting the "tiwenji3" flag in "setting_sp" to true makes the hub open the infrared
 * screen instead of the default one. The tests cover upload and history, frame parsing and range
 * errors, shutdown after closing, and rejected typed input.
 */
package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempHistoryActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.RedBodyTempActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

/**
 * Temperature with the Bluetooth LE thermometers (through the FastBle stand-in), each played by
 * the test through Robolectric's scan and GATT shadows.
 */
public class BodyTemperatureTest extends AppTestBase {

    /**
     * Captured once at class load, so restore() always returns the unchanged https addresses even
     * after bluetoothOn has rewritten them.
     */
    private static final String GET_TOKEN = HttpApi.GET_TOKEN;
    private static final String INSERT_DATA = HttpApi.INSERT_DATA;

    @Before
    public void bluetoothOn() throws Exception {
        HealthTesting.freshSingletons();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the city platform's https addresses reached over plain http, as in BloodPressureTest
        HttpApi.GET_TOKEN = GET_TOKEN.replace("https:", "http:");
        HttpApi.INSERT_DATA = INSERT_DATA.replace("https:", "http:");
    }

    @After
    public void restore() {
        // Destroying the manager stops one test's scans and connections from reaching the next
        // test.
        BleManager.getInstance().destroy();
        HttpApi.GET_TOKEN = GET_TOKEN;
        HttpApi.INSERT_DATA = INSERT_DATA;
    }

    @Test
    public void aTemperatureIsShownUploadedForTheCardsElderAndListedInTheHistory() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "体温");
        BodyTempActivity screen = (BodyTempActivity) Ui.follow(hub);

        BleMeter thermometer = new BleMeter("C4:7C:8D:6A:11:22", "My Thermometer");
        thermometer.advertise(new byte[0]);
        thermometer.accept(UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D"),
                UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D"), null);
        // The screen shows this toast once it has reached the thermometer, so waiting on it orders
        // the card and readings after the connection.
        Ui.waitUntil(() -> "请使用耳温枪！".equals(Ui.latestToast()));

        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));
        // integer part in the second byte's hex digits, tenths in the fourth byte's low digit
        thermometer.notifies(new byte[]{(byte) 0xaa, 0x36, 0x00, 0x05, 0x01});
        assertEquals("36.5°C", Ui.textOf(screen, "measrue_parameters"));
        // a notification of another length is not a reading
        thermometer.notifies(new byte[]{(byte) 0xaa, 0x39, 0x00});
        assertEquals("36.5°C", Ui.textOf(screen, "measrue_parameters"));

        Ui.click(screen, "begin_measure");
        Ui.choose("上传");
        // The upload gives two toasts, one for the request and one for the card platform, and then
        // the reading is reset to 0.0°C.
        Ui.waitUntil(() -> "请求成功".equals(Ui.latestToast()));
        assertTrue(ShadowToast.showedToast("上传市民卡平台成功！"));
        assertEquals("0.0°C", Ui.textOf(screen, "measrue_parameters"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        BodyTempHistoryActivity history = (BodyTempHistoryActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        // Measuring and laying out the list makes the RecyclerView bind its rows, so tv_value
        // exists to be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("36.5°C", Ui.textOf(history, "tv_value"));
    }

    @Test
    public void theInfraredThermometersReadingsOutOfRangeAndPoweringOffAreReported() throws Exception {
        // With tiwenji1 off and tiwenji3 on, the hub opens the infrared screen, as the cast below
        // checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("tiwenji1", false).putBoolean("tiwenji3", true).commit();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "体温");
        RedBodyTempActivity screen = (RedBodyTempActivity) Ui.follow(hub);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        BleMeter thermometer = new BleMeter("C4:7C:8D:6A:33:44", "AOJ-20A");
        thermometer.advertise(new byte[0]);
        thermometer.accept(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), null);
        Ui.waitUntil(() -> "请使用耳温枪！".equals(Ui.textOf(screen, "device_status")));

        // hundredths of a degree in bytes 4-5: 0x0e6a = 3690
        // the screen reads a frame a tenth of a second after it arrives
        thermometer.notifies(new byte[]{(byte) 0xaa, 0x01, (byte) 0xc1, 0x00, 0x0e, 0x6a});
        // 3690 hundredths is shown with two decimals, 36.90°C.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("36.90°C", Ui.textOf(screen, "measrue_parameters"));

        // A frame with a different third byte is reported as the under-32℃ toast and leaves the
        // last reading in place.
        thermometer.notifies(new byte[]{(byte) 0xaa, 0x01, (byte) 0xce, 0x00, (byte) 0xe4, 0x00});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("人体测温模式 < 32℃", Ui.latestToast());
        assertEquals("36.90°C", Ui.textOf(screen, "measrue_parameters"));

        thermometer.disconnect();
        // Dropping the connection turns the status into the powered-off text.
        assertEquals("设备关机了！", Ui.textOf(screen, "device_status"));
    }

    @Test
    public void theInfraredThermometersScreenOnceClosedNeitherScansNorReconnects() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("tiwenji1", false).putBoolean("tiwenji3", true).commit();
        HealthDeviceActivity hub = HealthTesting.hub();

        // closed while it scans: the scan it ends starts no other
        Ui.click(hub, "体温");
        QrTesting.close(QrTesting.follow(hub));
        // Twenty-five seconds are run so any timed rescan would have fired; no LE scan callback
        // may remain registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        // closed while connected: the thermometer turned off afterwards is not connected again
        Ui.click(hub, "体温");
        ActivityController<RedBodyTempActivity> screen = QrTesting.follow(hub);
        BleMeter thermometer = new BleMeter("C4:7C:8D:6A:33:44", "AOJ-20A");
        thermometer.advertise(new byte[0]);
        thermometer.accept(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), null);
        Ui.waitUntil(() -> "请使用耳温枪！".equals(Ui.textOf(screen.get(), "device_status")));
        // The GATT connections are counted before closing. After the disconnect and five more
        // seconds the count must be unchanged, meaning no reconnect was made.
        int connections = shadowOf(thermometer.device).getBluetoothGatts().size();
        QrTesting.close(screen);
        thermometer.disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(connections, shadowOf(thermometer.device).getBluetoothGatts().size());
    }

    @Test
    public void aTypedTemperatureThatIsNoNumberIsRefusedAndTheReadingKept() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
        // the white-shelled thermometer's screen, then the infrared one's
        for (boolean infrared : new boolean[]{false, true}) {
            settings.edit().putBoolean("tiwenji3", infrared).commit();
            Ui.click(hub, "体温");
            Activity screen = Ui.follow(hub);
            shadowOf(screen).clickMenuItem(R.id.action_enter);
            Ui.type(screen, "et_data", "36.8");
            Ui.choose("确定");
            assertEquals("36.8°C", Ui.textOf(screen, "measrue_parameters"));

            shadowOf(screen).clickMenuItem(R.id.action_enter);
            // A lone "." is not a number; it must raise the error toast and keep the 36.8°C typed
            // before.
            Ui.type(screen, "et_data", ".");
            Ui.choose("确定");
            assertEquals("输入值不正确，请重新输入", Ui.latestToast());
            assertEquals("36.8°C", Ui.textOf(screen, "measrue_parameters"));
        }
    }
}
