package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.HistoryData;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Blood pressure with the 爱普雷德 meters over Bluetooth LE (through the FastBle stand-in): the test
 * plays the meter through Robolectric's scan and GATT shadows, answering the start command with the
 * frames the screen reads.
 */
public class BloodPressureBleTest extends AppTestBase {

    /**
     * The service, notify and write characteristics use the 16-bit short form inside the Bluetooth
     * base UUID. The screen only connects to a meter that offers this service with both
     * characteristics.
     */
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard Client Characteristic Configuration descriptor. The notify
     * characteristic must carry it, because the screen enables notifications by writing to it, as
     * the end of setup checks.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothDevice meter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    private BloodPressureActivity screen;

    @Before
    public void openAndConnect() throws Exception {
        HealthTesting.freshSingletons();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled before the screen opens, because the screen starts its LE scan on
        // opening and the single scan callback is fetched below.
        shadowOf(adapter).setEnabled(true);
        HealthDeviceActivity hub = HealthTesting.hub();
        // The model is chosen before the hub click. Without a choice, the hub opens the
        // classic-Bluetooth screen instead.
        HealthTesting.chooseBloodPressureModel("maibobo");
        Ui.click(hub, "血压");
        screen = (BloodPressureActivity) Ui.follow(hub);
        assertEquals("请打开血压计！扫描设备中！", Ui.textOf(screen, "device_status"));

        // another device is ignored; the meter advertising BP0282A is connected to
        BluetoothDevice other = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(other).setName("Mi Band");
        meter = adapter.getRemoteDevice("A4:C1:38:00:27:0B");
        shadowOf(meter).setName("BP0282A");
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        // The other device is reported first, so the assertions below show that a non-matching
        // name opens no GATT connection.
        scan.onLeScan(other, -60, new byte[0]);
        scan.onLeScan(meter, -50, new byte[0]);
        Ui.idle();
        assertEquals(1, shadowOf(meter).getBluetoothGatts().size());
        assertEquals(0, shadowOf(other).getBluetoothGatts().size());

        gatt = shadowOf(meter).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service and notification permission must be in place before the connection is
        // signalled, since discovery and the descriptor write happen on connect.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(meter.getAddress());
        Ui.waitUntil(() -> "连接成功！手动点击设备开始测量！".equals(Ui.textOf(screen, "device_status")));
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notify.getDescriptor(CLIENT_CONFIG).getValue());
    }

    @Test
    public void aMeasurementIsShownAndUploadedForTheElderOfTheScannedCode() throws Exception {
        EventBus.getDefault().post(qrCode("{\"id_card\":\"320102194503120022\"}"));
        Ui.settle();
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        Ui.click(screen, "begin_measure");
        // This is the start command the screen writes on the click. It opens with the same cc 80
        // header as the meter's frames.
        assertArrayEquals(new byte[]{(byte) 0xcc, (byte) 0x80, 0x02, 0x03, 0x01, 0x02, 0x00, 0x02},
                shadowOf(gatt).getLatestWrittenBytes());
        // Cuff pressure 0x5a is 90, which the screen shows while measuring.
        meterNotifies(pressureFrame(0x5a));
        assertEquals("90", Ui.textOf(screen, "measrue_parameters"));
        meterNotifies(resultFrame(132, 84, 72));
        assertEquals("132", Ui.textOf(screen, "tv_maximumPressure"));
        assertEquals("84", Ui.textOf(screen, "tv_diastolicPressure"));
        assertEquals("72", Ui.textOf(screen, "tv_heartRate"));
        assertEquals("测量完成！", Ui.textOf(screen, "device_status"));

        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        assertEquals("数据保存成功", Ui.latestToast());
        // After a successful upload the readings reset to "--".
        assertEquals("--", Ui.textOf(screen, "tv_maximumPressure"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        HistoryData history = (HistoryData) Ui.follow(screen);
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_historyData)).getAdapter().getItemCount());
    }

    @Test
    public void aCodeThatIsNotTheElderCodeIsRefused() throws Exception {
        // A text that is not Base64 of an XXTEA-sealed JSON is refused with a toast.
        EventBus.getDefault().post(qrPlain("https://example.org/not-an-elder"));
        Ui.settle();
        assertEquals("请扫示例科技加密二维码", Ui.latestToast());
    }

    @Test
    public void aMalformedFrameAndAPoweredOffMeterAreReported() throws Exception {
        // A 3-byte frame without the cc 80 header fits neither layout and is reported as a
        // measuring error.
        meterNotifies(new byte[]{(byte) 0xaa, 0x55, 0x01});
        assertEquals("测量发生错误！请重新开始测量！", Ui.textOf(screen, "device_status"));

        shadowOf(gatt).notifyDisconnection(meter.getAddress());
        Ui.idle();
        assertEquals("关机了！(打开设备后，点我重新扫描设备)", Ui.textOf(screen, "device_status"));
    }

    @Test
    public void noUploadBeforeAMeasurement() throws Exception {
        Ui.click(screen, "bt_upload");
        assertEquals("没有测量血压,请先测量血压", Ui.latestToast());
    }

    /**
     * This delivers the value as a notification, the way the stack would. The idle lets the
     * screen's main-thread updates land before the asserts.
     */
    private void meterNotifies(byte[] frame) {
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        Ui.idle();
    }

    /** 13 bytes: the cuff pressure in the last. */
    private static byte[] pressureFrame(int pressure) {
        // Bytes 2 to 11 stay zero. The pressure is a single byte, so values above 255 wrap (300
        // becomes 44).
        byte[] f = new byte[13];
        f[0] = (byte) 0xcc;
        f[1] = (byte) 0x80;
        f[12] = (byte) pressure;
        return f;
    }

    /** 20 bytes: systolic at 14, diastolic at 16, heart rate at 18. */
    private static byte[] resultFrame(int systolic, int diastolic, int rate) {
        // Each value is one byte, 0 to 255, and bytes 15, 17 and 19 stay zero.
        byte[] f = new byte[20];
        f[0] = (byte) 0xcc;
        f[1] = (byte) 0x80;
        f[14] = (byte) systolic;
        f[16] = (byte) diastolic;
        f[18] = (byte) rate;
        return f;
    }

    private static MessageEvent qrCode(String json) {
        // The JSON is sealed and Base64-encoded the way the screen opens codes. The name shown
        // afterwards proves the screen read the id_card.
        byte[] sealed = org.xxtea.XXTEA.encrypt(json.getBytes(StandardCharsets.UTF_8),
                "YOUR_XXTEA_KEY".getBytes(StandardCharsets.UTF_8));
        return qrPlain(Base64.encode(sealed));
    }

    private static MessageEvent qrPlain(String text) {
        MessageEvent event = new MessageEvent();
        event.qrresult = text;
        return event;
    }
}
