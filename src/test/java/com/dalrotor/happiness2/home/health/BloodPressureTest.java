package com.dalrotor.happiness2.home.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalledor.qpos.api.citizencard.QPosManagerTest;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.home.health.bloodpressure.BPReportActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.HistoryData;
import com.dalrotor.happiness2.home.health.bloodpressure.mumu.BloodPressureForMuMuActivity;
import com.dalrotor.happiness2.home.health.bluetooth.SearchBluetoothActivity;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * Blood pressure with the "rbp" meter over classic Bluetooth: the test plays the meter on the
 * serial-port socket (Robolectric's socket shadow), answering the frames Commnunication sends
 * with the frames it reads.
 */
@Config(shadows = QPosManagerTest.ShadowReaderDevice.class)
public class BloodPressureTest extends AppTestBase {

    /**
     * The original addresses are kept at class load so meterOff can restore the static HttpApi
     * fields. Otherwise later tests in the same run would keep plain http.
     */
    private static final String GET_TOKEN = HttpApi.GET_TOKEN;
    private static final String INSERT_DATA = HttpApi.INSERT_DATA;
    /**
     * This is the standard Serial Port Profile UUID, used for the meter's RFCOMM link.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothDevice meter;
    private OutputStream toPhone;
    private InputStream fromPhone;

    @Before
    public void meterNearby() throws Exception {
        HealthTesting.freshSingletons();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        meter = adapter.getRemoteDevice("00:15:83:00:61:4E");
        shadowOf(meter).setName("RBP-2000");
        // The meter is bonded and listed among the bonded devices, so the screen finds it without
        // discovering it. The search list also shows it as paired.
        shadowOf(meter).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(meter));
        BluetoothSocket socket = meter.createRfcommSocketToServiceRecord(SERIAL_PORT);
        // toPhone feeds what the phone reads from the socket, and fromPhone collects what the
        // phone writes to it.
        toPhone = shadowOf(socket).getInputStreamFeeder();
        fromPhone = shadowOf(socket).getOutputStreamSink();
    }

    @Before
    public void platformOverPlainHttp() {
        // The city platform's addresses are https, which the stand-in cannot serve; the tests
        // reach its paths over plain http, through the same proxy setting.
        HttpApi.GET_TOKEN = GET_TOKEN.replace("https:", "http:");
        HttpApi.INSERT_DATA = INSERT_DATA.replace("https:", "http:");
    }

    @After
    public void meterOff() throws Exception {
        // Closing the feeder gives the phone's reader end of stream, so its read loop does not
        // outlive the test.
        toPhone.close();
        HttpApi.GET_TOKEN = GET_TOKEN;
        HttpApi.INSERT_DATA = INSERT_DATA;
    }

    @Test
    public void theHubOpensTheScreenOfTheChosenModel() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血压");
        // With no model chosen, the hub opens the MBB screen. Both "37" and "mumu" lead to the
        // MuMu screen below.
        assertEquals(BloodPressureForMBBActivity.class.getName(), Ui.nextScreen(hub).getComponent().getClassName());

        HealthTesting.chooseBloodPressureModel("maibobo");
        Ui.click(hub, "血压");
        assertEquals(BloodPressureActivity.class.getName(), Ui.nextScreen(hub).getComponent().getClassName());

        HealthTesting.chooseBloodPressureModel("37");
        Ui.click(hub, "血压");
        assertEquals(BloodPressureForMuMuActivity.class.getName(), Ui.nextScreen(hub).getComponent().getClassName());

        HealthTesting.chooseBloodPressureModel("mumu");
        Ui.click(hub, "血压");
        assertEquals(BloodPressureForMuMuActivity.class.getName(), Ui.nextScreen(hub).getComponent().getClassName());
    }

    @Test
    public void aMeterIsPickedFromTheSearchList() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血压");
        BloodPressureForMBBActivity screen = (BloodPressureForMBBActivity) Ui.follow(hub);
        shadowOf(screen).clickMenuItem(R.id.action_device);
        SearchBluetoothActivity search = (SearchBluetoothActivity) Ui.follow(screen);
        assertEquals("RBP-2000\n00:15:83:00:61:4E", Ui.textOf(search, "RBP-2000\n00:15:83:00:61:4E"));

        BluetoothDevice another = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:15:83:00:99:01");
        shadowOf(another).setName("RBP-3000");
        BluetoothDevice band = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(band).setName("Mi Band");
        // Two devices are found, but only one is added to the new-devices list, and its row text
        // is name, newline, address.
        for (BluetoothDevice found : new BluetoothDevice[]{band, another}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        Ui.idle();
        assertEquals(1, ((ListView) search.findViewById(R.id.new_devices)).getCount());
        Ui.click(search, "RBP-3000\n00:15:83:00:99:01");
        assertEquals(SearchBluetoothActivity.SEARCH_BT_RESULT, shadowOf(search).getResultCode());
        assertEquals("设备地址：00:15:83:00:99:01", Ui.textOf(screen, "tv_device_address"));
    }

    @Test
    public void aMeasurementIsShownUploadedForTheCardsElderAndListedInTheHistory() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        assertEquals("王秀英", Ui.textOf(screen, "tv_name"));

        measure(screen, 132, 84, 72);
        assertEquals("132", Ui.textOf(screen, "tv_maximumPressure"));
        assertEquals("84", Ui.textOf(screen, "tv_diastolicPressure"));
        assertEquals("72", Ui.textOf(screen, "tv_heartRate"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_upload).getVisibility());

        Ui.click(screen, "bt_upload");
        // The reading is spoken as soon as upload is clicked, before the choice.
        assertTrue(spoken(screen).startsWith("本次测量结果：收缩压 132 舒张压 84 心率 72"));
        // the organisation reports to the city's platform: the elder (born 1945) is over 60 and
        // the reading in range, so the platform gets it too
        Ui.choose("上传");
        assertTrue(ShadowToast.showedToast("{\"success\":true,\"message\":\"保存成功\"}"));
        Ui.choose("确定");
        assertEquals("数据保存成功，您还可以查看健康报告", Ui.latestToast());
        assertEquals("--", Ui.textOf(screen, "tv_maximumPressure"));

        shadowOf(screen).clickMenuItem(R.id.action_history);
        HistoryData history = (HistoryData) Ui.follow(screen);
        assertEquals("王秀英", Ui.textOf(history, "tv_name"));
        RecyclerView rows = history.findViewById(R.id.rv_historyData);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows, and textOf would find
        // no row views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("132", Ui.textOf(history, "tv_maximumPressure"));
        assertEquals("84", Ui.textOf(history, "tv_diastolicPressure"));
        assertEquals("72", Ui.textOf(history, "tv_heartRate"));
    }

    @Test
    public void theReportGradesTheReadingAndReadsItAloud() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        measure(screen, 150, 92, 80);
        shadowOf(screen).clickMenuItem(R.id.action_report);
        BPReportActivity report = (BPReportActivity) Ui.follow(screen);
        assertEquals("150", Ui.textOf(report, "tv_maximumPressure"));
        assertEquals("血压轻度偏高，请少盐少油，规律作息，定期复测。", Ui.textOf(report, "tv_textresult"));
        assertEquals(2f, ((android.widget.RatingBar) report.findViewById(R.id.rb_result)).getRating(), 0.01f);

        // The report first asks for a TTS data check. Only after a pass, and the engine's
        // successful init, does it speak.
        Intent check = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(report).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Ui.idle();
        assertEquals("收缩压 150 舒张压 92 心率 80，血压轻度偏高，请少盐少油，规律作息，定期复测。",
                shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void gradesFollowTheWorseOfTheTwoPressures() throws Exception {
        // The grade follows the worse pressure. At 118/95 the diastolic alone makes it mild-high,
        // and at 165/85 the systolic alone makes it moderate-to-severe.
        String[][] cases = {
                {"110", "70", "血压理想，请继续保持良好的生活习惯。"},
                {"125", "70", "血压正常，注意清淡饮食，适量运动。"},
                {"118", "95", "血压轻度偏高，请少盐少油，规律作息，定期复测。"},
                {"165", "85", "血压中重度偏高，请尽快就医，遵医嘱服药。"},
                {"85", "55", "血压偏低，注意休息和营养，如有头晕乏力请及时就医。"},
        };
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("maxpressure", Integer.parseInt(c[0]))
                    .putExtra("minpressure", Integer.parseInt(c[1])).putExtra("heartrate", 70);
            BPReportActivity report = Ui.start(BPReportActivity.class, intent);
            // The message names the failing pair, e.g. "118/95".
            assertEquals(c[0] + "/" + c[1], c[2], Ui.textOf(report, "tv_textresult"));
        }
    }

    @Test
    public void anErrorFrameAndALostConnectionAreReported() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        // a stray byte before a frame is dropped, then the meter reports error 4
        toPhone.write(0x55);
        // This frame is type 1, command 7, error code 4. As sent, it is aa aa 02 04 01 07 04 00
        // 10.
        meterSends(0x01, 0x07, 0x04, 0x00);
        Ui.waitUntil(() -> "测量失败".equals(Ui.latestToast()));
        assertEquals("测量失败，请重新测量", Ui.textOf(screen, "tv_toast"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, meter));
        Ui.idle();
        assertEquals("蓝牙已断开，请重新连接", Ui.textOf(screen, "tv_toast"));
        // A lost connection resets the live cuff reading to "00".
        assertEquals("00", Ui.textOf(screen, "measrue_parameters"));
    }

    @Test
    public void withoutANetworkTheReadingIsKeptAndLaterUploaded() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        HealthTesting.network(false);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        // Without a network the elder cannot be looked up, so the card number stands in the name
        // field.
        assertEquals("0012345678", Ui.textOf(screen, "tv_name"));
        measure(screen, 128, 82, 70);
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        assertEquals("当前无网络，将保存离线数据", Ui.latestToast());

        // and one kept for a card that no elder holds
        OfflineHealthData stray = new OfflineHealthData();
        stray.setTime(new Date());
        stray.setHealthItem("血压数据");
        stray.setCardNumber("0099999999");
        OfflineHealthDataLab.get(screen).addOfflineHealthData(stray);

        HealthTesting.network(true);
        screen.finish();
        // The hub is restarted, so the offline list is built from the store and not from the
        // finished screen.
        HealthDeviceActivity hub = (HealthDeviceActivity) Ui.start(HealthDeviceActivity.class);
        Ui.click(hub, "离线数据");
        OfflineDataActivity offline = (OfflineDataActivity) Ui.follow(hub);
        RecyclerView rows = offline.findViewById(R.id.rv_offlinedata);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("0012345678", Ui.textOf(offline, "tv_cardnumber"));
        assertEquals("128", Ui.textOf(offline, "tv_gaoya"));
        // the stray one's own 上传 is refused
        Ui.click(rows.getChildAt(1).findViewById(R.id.bt_update));
        Ui.choose("确定");
        Ui.waitUntil(() -> "上传失败".equals(Ui.latestToast()));
        assertEquals(1, rows.getAdapter().getItemCount());

        Ui.click(offline, "全部上传");
        Ui.waitUntil(() -> "上传成功".equals(Ui.latestToast()));
        assertEquals(View.GONE, rows.getVisibility());
        assertTrue(new OfflineHealthDataLab(offline).getDatas().isEmpty());

        Intent intent = new Intent().putExtra("oldman_id", "1").putExtra("name", "王秀英");
        HistoryData history = Ui.start(HistoryData.class, intent);
        RecyclerView list = history.findViewById(R.id.rv_historyData);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aReadingTheServerRefusesStaysStoredAndTheUploadReportsTheFailure() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        HealthTesting.network(false);
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        measure(screen, 128, 82, 70);
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        // the diastolic above the systolic: the server refuses this one
        Ui.click(screen, "停止测量");
        measure(screen, 80, 90, 70);
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");

        HealthTesting.network(true);
        screen.finish();
        HealthDeviceActivity hub = (HealthDeviceActivity) Ui.start(HealthDeviceActivity.class);
        Ui.click(hub, "离线数据");
        OfflineDataActivity offline = (OfflineDataActivity) Ui.follow(hub);
        Ui.click(offline, "全部上传");
        // This waits on the progress dialog and not on a toast, because the final toast reports
        // the failure.
        Ui.waitUntil(() -> !OfflineDataActivity.dialog.isShowing());
        assertEquals("上传失败", Ui.latestToast());
        // Only the valid reading reached the server. The refused 80/90 one stays in the store.
        assertEquals(1, backend.records("blood_pressures").size());
        assertTrue(new OfflineHealthDataLab(offline).getDatas().stream()
                .anyMatch(kept -> "80".equals(kept.getGaoya()) && "90".equals(kept.getDiya())));
    }

    @Test
    public void theCityPlatformFlagOfOneReadingIsNotSentWithTheNext() throws Exception {
        BloodPressureForMBBActivity screen = openAndConnect();
        HealthTesting.holdCard(screen, HealthTesting.CARD_OF_ELDER_1);
        measure(screen, 132, 84, 72);
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        Ui.choose("确定");
        Ui.waitUntil(() -> backend.records("blood_pressures").size() == 1);

        // a systolic above 190 is saved, but not reported to the platform
        Ui.click(screen, "停止测量");
        measure(screen, 195, 100, 80);
        Ui.click(screen, "bt_upload");
        Ui.choose("上传");
        assertEquals("血压异常，不予上传市平台", Ui.latestToast());
        Ui.choose("确定");
        Ui.waitUntil(() -> backend.records("blood_pressures").size() == 2);
        // The first reading went to the platform ("1"). The second, with systolic 195, carries an
        // empty flag.
        assertEquals("1", backend.records("blood_pressures").get(0).get("is_city_plat").getAsString());
        assertEquals("", backend.records("blood_pressures").get(1).get("is_city_plat").getAsString());
    }

    /** Opens the measuring screen from the hub; the screen finds the meter and connects to it. */
    private BloodPressureForMBBActivity openAndConnect() throws Exception {
        HealthDeviceActivity hub = HealthTesting.hub();
        Ui.click(hub, "血压");
        BloodPressureForMBBActivity screen = (BloodPressureForMBBActivity) Ui.follow(hub);
        // Discovery finishing makes the screen connect to the bonded meter. Its first frame is
        // connect: aa aa 01 02 01 01 05.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertArrayEquals("connect", frame(0x01, 0x01), phoneSends(7));
        Ui.waitUntil(() -> "已连接，可以测量".equals(Ui.textOf(screen, "device_status")));

        meterSends(0x01, 0x01, 0x00);
        assertArrayEquals("device id", frame(0x04, 0x03), phoneSends(7));
        // status: on, idle, battery 0x52, id 05-12-200, serial 7
        meterSends(0x04, 0x03, 0x01, 0x01, 0x52, 0x05, 0x0c, 0xc8, 0x00, 0x07);
        // Battery and start are both sent before the meter answers the battery query.
        assertArrayEquals("battery", frame(0x04, 0x04), phoneSends(7));
        assertArrayEquals("start", frame(0x01, 0x02), phoneSends(7));
        meterSends(0x04, 0x04, 0x0e, 0xf1);   // 3825 mV: half full
        Ui.waitUntil(() -> "50%".equals(Ui.textOf(screen, "device_batquencity")));
        return screen;
    }

    /** The meter measures: the cuff pressure rises, then the result arrives. */
    private void measure(BloodPressureForMBBActivity screen, int systolic, int diastolic, int rate) throws Exception {
        Ui.click(screen, "开始测量");
        assertArrayEquals("start", frame(0x01, 0x02), phoneSends(7));
        // The cuff pressure is the fifth body byte, 0x50, which is 80.
        meterSends(0x01, 0x05, 0x00, 0x00, 0x00, 0x00, 0x50, 0x00);
        Ui.waitUntil(() -> "80".equals(Ui.textOf(screen, "measrue_parameters")));
        assertEquals("正在测量", Ui.textOf(screen, "device_status"));
        // After seven zero bytes come systolic, diastolic and rate, each as two bytes, high byte
        // first. For example, 132 is sent as 00 84.
        meterSends(0x01, 0x06, 0, 0, 0, 0, 0, 0, 0, systolic >> 8, systolic & 0xff,
                diastolic >> 8, diastolic & 0xff, rate >> 8, rate & 0xff);
        Ui.waitUntil(() -> String.valueOf(systolic).equals(Ui.textOf(screen, "tv_maximumPressure")));
    }

    /** A meter frame: sync, source, length code, the bytes, checksum. */
    private void meterSends(int... body) throws Exception {
        // The frame is two sync bytes, source 02 (the meter), the body length and the body, then
        // the checksum. The checksum is the low byte of the sum from the source byte to the last
        // body byte. For body 01 01 00 the sum is 02+03+01+01+00 = 07.
        byte[] frame = new byte[body.length + 5];
        frame[0] = (byte) 0xaa;
        frame[1] = (byte) 0xaa;
        frame[2] = 0x02;
        frame[3] = (byte) body.length;
        int sum = 0;
        for (int i = 0; i < body.length; i++) {
            frame[4 + i] = (byte) body[i];
        }
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i] & 0xff;
        }
        frame[frame.length - 1] = (byte) sum;
        toPhone.write(frame);
        toPhone.flush();
    }

    private static byte[] frame(int type, int command) {
        // A phone frame has source 01 and length 2, and its checksum is 01+02+type+command. For
        // connect (01 01) that gives 05.
        byte[] f = {(byte) 0xaa, (byte) 0xaa, 0x01, 0x02, (byte) type, (byte) command, 0};
        f[6] = (byte) (0x01 + 0x02 + type + command);
        return f;
    }

    /**
     * Every phone frame is 7 bytes, so reading exactly n keeps later frames aligned. A wrong n
     * would shift every following comparison.
     */
    private byte[] phoneSends(int n) throws Exception {
        Ui.waitUntil(() -> {
            try {
                return fromPhone.available() >= n;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        byte[] out = new byte[n];
        int read = 0;
        // read may return fewer bytes than asked, so the loop continues until n bytes have
        // arrived.
        while (read < n) {
            read += fromPhone.read(out, read, n - read);
        }
        return out;
    }

    private static String spoken(Activity screen) {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }
}
