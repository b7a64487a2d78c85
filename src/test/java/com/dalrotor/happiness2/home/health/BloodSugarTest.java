package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalledor.qpos.api.citizencard.QPosManagerTest;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarForLowApiActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarHistoryActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.dortano.handler.SN_MainHandler;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Blood sugar with the 三诺 meter through its maker's SDK (the meter played on the serial-port
 * socket in the SDK's default framing, as MeterSessionTest plays it), and with the 丰拓 "2.0" meter
 * through its maker's frames.
 */
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class BloodSugarTest extends AppTestBase {

    /**
     * This is the standard Serial Port Profile UUID, used for the meter's RFCOMM link.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Before
    public void fresh() throws Exception {
        HealthTesting.freshSingletons();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void sdkClosed() {
        // The SDK's connection is reached through a static accessor, not the screen. It is closed
        // after each test so it does not carry into the next one.
        SN_MainHandler.getBlueToothInstance().close();
    }

    @Test
    public void aMeterReadingIsShownUploadedWithItsTimeOfDayAndListed() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血糖");
        BloodsugarActivity screen = (BloodsugarActivity) Ui.follow(hub);
        // the maker's licence is refused, and the screen says what the check answered
        assertEquals("授权失败：无法连接授权服务器", Ui.textOf(screen, "tv_toast"));

        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:15:83:6A:01:02");
        shadowOf(meter).setName("SN-Meter");
        shadowOf(meter).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothSocket socket = meter.createRfcommSocketToServiceRecord(SERIAL_PORT);
        // toPhone feeds the bytes the SDK reads from the meter's socket.
        OutputStream toPhone = shadowOf(socket).getInputStreamFeeder();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
        Ui.idle();
        // The found meter is offered in a chooser as name, newline, address, and choosing it
        // connects.
        Ui.choose("SN-Meter\n00:15:83:6A:01:02");
        Ui.waitUntil(() -> "连接成功！请插入试纸测量".equals(Ui.textOf(screen, "device_status")));

        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        // 24-05-20 08:30, 0x003A: 5.8 mmol/L
        meterSends(toPhone, sn(16, 0x00, 0x04, 0x04, 24, 5, 20, 8, 30, 0, 0x00, 0x3A, 0, 0x00, 0xFA, 7));
        Ui.waitUntil(() -> "5.8".equals(Ui.textOf(screen, "measrue_parameters")));
        assertEquals("测量完成", Ui.textOf(screen, "device_status"));

        // The time of day is chosen before upload. It is kept with the value, as the history row
        // shows.
        Ui.click(screen, "餐后2小时");
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        Ui.waitUntil(() -> "数据保存成功".equals(Ui.latestToast()));
        assertEquals("--", Ui.textOf(screen, "measrue_parameters"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        BloodsugarHistoryActivity history = (BloodsugarHistoryActivity) Ui.follow(screen);
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("餐后2小时 5.8mmol/L", Ui.textOf(history, "tv_value"));
        toPhone.close();
    }

    @Test
    public void withoutANetworkTheOlderMetersReadingIsKeptForTheCardAndUploadedLater() throws Exception {
        // commit is synchronous, so these settings are stored before the hub reads them. Turning
        // sannuo off and fengtuoxuetang2 on leads the hub to the low-API screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("sannuo", false).putBoolean("fengtuoxuetang2", true).commit();
        TelroniaDevice meter = new TelroniaDevice();
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血糖");
        BloodsugarForLowApiActivity screen = (BloodsugarForLowApiActivity) Ui.follow(hub);
        meter.connect(screen, "设备已准备好，可以开始测量");

        // the result in tenths of a mmol/L
        meter.sends(TelroniaDevice.waveFrame(63, new int[0]));
        Ui.waitUntil(() -> "6.3".equals(Ui.textOf(screen, "measrue_parameters")));

        HealthTesting.network(false);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("0012345678", Ui.textOf(screen, "tv_name"));
        Ui.click(screen, "bt_upload");
        // This screen saves offline right on the upload click, with no upload choice first.
        assertEquals("当前无网络，将保存离线数据", Ui.latestToast());
        meter.close();

        HealthTesting.network(true);
        Ui.click(hub, "离线数据");
        OfflineDataActivity offline = (OfflineDataActivity) Ui.follow(hub);
        Ui.click(offline, "全部上传");
        Ui.waitUntil(() -> "上传成功".equals(Ui.latestToast()));
        assertEquals(View.GONE, offline.findViewById(R.id.rv_offlinedata).getVisibility());
        BloodsugarHistoryActivity history = Ui.start(BloodsugarHistoryActivity.class,
                new Intent().putExtra("oldman_id", "1").putExtra("name", "王秀英"));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.rv_historyData)).getAdapter().getItemCount());
    }

    @Test
    public void theSexShownAndKeptIsThatOfTheElderWhoseCardWasHeldLast() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血糖");
        BloodsugarActivity screen = (BloodsugarActivity) Ui.follow(hub);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        // 李国华's card: 0023456789 is 0x0165EC15, low byte first
        HealthTesting.holdCard(screen, new byte[]{0x15, (byte) 0xEC, 0x65, 0x01});
        assertEquals("李国华", Ui.textOf(screen, "tv_name"));
        assertEquals("1", Ui.textOf(screen, "tv_sex"));
        // The sex of the last card's elder is also stored in OLDMAN_SP under "ordman_sex".
        assertEquals("1", screen.getSharedPreferences(BaseActivityForHealth.OLDMAN_SP, Context.MODE_PRIVATE)
                .getString("ordman_sex", null));
    }

    /** A meter frame: 'S', 'N', the body (its first byte its length), the checksum. */
    private static byte[] sn(int... body) {
        // The frame is the body plus 'S', 'N' and one checksum byte. The checksum is the
        // byte-wrapped sum of the body only. For example, body 02 10 gives 0x12, and sums past 255
        // wrap.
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

    /** The meter frame in the link's send-data request (fe 01, length, command 10002, sequence, body). */
    private static void meterSends(OutputStream toPhone, byte[] snFrame) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(body);
        // An empty bytes field still writes its tag and a zero length, so field 1 is present in
        // the payload.
        out.writeBytes(1, ByteString.EMPTY);
        out.writeBytes(2, ByteString.copyFrom(snFrame));
        out.writeEnum(3, 0);
        // CodedOutputStream buffers, so it must be flushed before the bytes are taken.
        out.flush();
        byte[] payload = body.toByteArray();
        byte[] frame = new byte[payload.length + 8];
        frame[0] = (byte) 0xfe;
        frame[1] = 0x01;
        // The length is the whole frame including the 8-byte header, high byte first, so a frame
        // past 65535 bytes would wrap.
        frame[2] = (byte) (frame.length >> 8);
        frame[3] = (byte) frame.length;
        // Command 10002 is 0x2712, sent high byte first.
        frame[4] = (byte) (10002 >> 8);
        frame[5] = (byte) 10002;
        // Bytes 6 and 7 hold the sequence, 1, high byte first.
        frame[7] = 1;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        toPhone.write(frame);
        toPhone.flush();
    }
}
