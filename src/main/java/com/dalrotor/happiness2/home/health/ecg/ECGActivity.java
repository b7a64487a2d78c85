package com.dalrotor.happiness2.home.health.ecg;

import android.content.Intent;
import android.graphics.Color;

import com.clj.fastble.scan.BleScanRuleConfig;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.BleMeterActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Measuring an ECG with the 丰拓 "4.0" device (the health-device setting "fengtuoxindian4"): the
 * Bluetooth LE model of the classic device ECGForLowApiActivity measures. It announces itself as
 * "telronia" too and speaks the same frames, here over the serial service of its Bluetooth LE
 * module (notify and write on 0xFFE1): the phone asks for the device (SearchDevice), binds to the
 * addresses of its first answer and acknowledges (PhoneRecvOK), then each waveform frame (command
 * 0x02) brings the heart rate (byte 10) and samples (bytes 11..), drawn as they come. Frames whose
 * XOR check fails are dropped; a device reporting an error or switching off is reported.
 */
public class ECGActivity extends BleMeterActivity {

    private static final String SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String SERIAL = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * Byte 1 of every frame. receive() rejects frames with any other value, and pack() writes it.
     */
    private static final byte LQI = 0x02;

    /**
     * One frame is assembled here byte by byte; index is the next slot.
     */
    private final byte[] frame = new byte[512];
    private int index;
    private int length;
    /** the device's addresses; 0xFF until its first frame */
    private final byte[] aimAddress = {(byte) 0xff, (byte) 0xff};
    private final byte[] attachAddress = {(byte) 0xff, (byte) 0xff};

    private final List<Integer> samples = new ArrayList<>();
    private int heartRate;
    /** the recording shown was uploaded (or kept offline) */
    private boolean uploaded;
    private LineChart chart;
    private LineDataSet wave;

    @Override
    protected int layoutId() {
        return R.layout.activity_ecg_ble;
    }

    @Override
    protected Class<?> historyScreen() {
        return ECGHistrotyActivity.class;
    }

    @Override
    protected void startDevice() {
        chart = findViewById(R.id.lc_ecg);
        chart.getDescription().setText("心电波形");
        chart.getXAxis().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setAxisMaximum(256f);
        newWave();
        super.startDevice();
    }

    private void newWave() {
        samples.clear();
        wave = new LineDataSet(null, "心电波形");
        wave.setColor(Color.parseColor("#1a1a1a"));
        wave.setLineWidth(1.5f);
        wave.setAxisDependency(YAxis.AxisDependency.LEFT);
        List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> sets = new ArrayList<>();
        sets.add(wave);
        chart.setData(new LineData(sets));
    }

    @Override
    protected BleScanRuleConfig scanRule() {
        return new BleScanRuleConfig.Builder()
                .setDeviceName(true, "telronia")
                .setScanTimeOut(20000)
                .build();
    }

    @Override
    protected String serviceUuid() {
        return SERVICE;
    }

    @Override
    protected String notifyUuid() {
        return SERIAL;
    }

    @Override
    protected void onSubscribed() {
        // Restarting at 0 keeps a partial frame from an earlier connection from prefixing the
        // first new one.
        index = 0;
        // Sent unpacked, because no device address is known yet.
        write(SERIAL, ECGConnectProtocol.SearchDevice());
    }

    @Override
    protected void onData(byte[] data) {
        for (byte b : data) {
            receive(b);
        }
    }

    /** Collects a frame: header 0x4X/0x5X, LQI, target address, length, attached address, command, payload, XOR. */
    private void receive(byte b) {
        frame[index] = b;
        // A byte that can't start a frame leaves index at 0, so the next byte overwrites it. Bytes
        // are skipped until a 0x4X or 0x5X header arrives.
        if (index == 0 && (b & 0xF0) != 0x50 && (b & 0xF0) != 0x40) {
            return;
        }
        // A wrong LQI means this was not a header, so collection starts over.
        if (index == 1 && b != LQI) {
            index = 0;
            return;
        }
        if (index == 4) {
            length = b & 0xff;
        }
        // The index > 4 test keeps the previous frame's length from ending this frame before byte
        // 4 is read. A frame holds 5 bytes up to the length, then length bytes, then the XOR, so
        // count = length + 6. For example, length 3 makes index 8 the check byte, with count 9.
        if (index > 4 && index > length + 4) {
            int count = index + 1;
            index = 0;
            byte check = 0;
            for (int i = 0; i < count - 1; i++) {
                check ^= frame[i];
            }
            // The check is the XOR of every byte before it. A mismatching frame is dropped
            // silently.
            if (check == frame[count - 1]) {
                handle(count);
            }
            return;
        }
        index = (index + 1) % frame.length;
    }

    private void handle(int count) {
        boolean unbound = aimAddress[0] == (byte) 0xff && aimAddress[1] == (byte) 0xff
                && attachAddress[0] == (byte) 0xff && attachAddress[1] == (byte) 0xff;
        boolean ours = aimAddress[0] == frame[2] && aimAddress[1] == frame[3]
                && attachAddress[0] == frame[5] && attachAddress[1] == frame[6];
        // Once bound, frames from other addresses are ignored. The first valid frame binds,
        // whatever its command, and is acknowledged with the new addresses.
        if (!ours) {
            if (unbound) {
                aimAddress[0] = frame[2];
                aimAddress[1] = frame[3];
                attachAddress[0] = frame[5];
                attachAddress[1] = frame[6];
                write(SERIAL, pack(ECGConnectProtocol.PhoneRecvOK()));
                status("心电设备已准备好，正在测量", true);
            }
            return;
        }
        switch (frame[7]) {
            case 0x02:
                // A waveform starts a new reading that has not been uploaded yet.
                uploaded = false;
                heartRate = frame[10] & 0xff;
                mMeasrueParameters.setText(String.valueOf(heartRate));
                for (int i = 11; i < length - 1; i++) {
                    // Inverted to fit the 0..256 axis: byte 0x40 (64) is drawn at 192, byte 0x00
                    // at 256.
                    int sample = 256 - (frame[i] & 0xff);
                    samples.add(sample);
                    wave.addEntry(new Entry(wave.getEntryCount(), sample));
                }
                chart.notifyDataSetChanged();
                // Shows a 240-sample window scrolled to the newest samples.
                chart.setVisibleXRange(240, 240);
                chart.moveViewToX(wave.getEntryCount() - 241);
                break;
            case (byte) 0xff:
                // Status frame: byte 8 of 0 means ready; any other value is reported as switched
                // off.
                if (frame[8] == 0x00) {
                    status("心电设备已准备好，正在测量", true);
                } else {
                    status("设备已关机，您可以打开设备重新进行测量", true);
                }
                break;
            case (byte) 0xfe:
                status("设备已关机，您可以打开设备重新进行测量", true);
                break;
            case (byte) 0xfc:
                // The device asked again, so the acknowledgement is repeated.
                write(SERIAL, pack(ECGConnectProtocol.PhoneRecvOK()));
                status("心电设备已准备好，正在测量", false);
                break;
            default:
                break;
        }
    }

    /** A command framed for the bound device, as ECGCommunication frames its commands. */
    private byte[] pack(byte[] command) {
        // Adds 8 bytes around the command: header, LQI, two target bytes, length, two attached
        // bytes, and the XOR. The length counts the attached address plus the command, so a 1-byte
        // command gives 9 bytes with length 3.
        byte[] result = new byte[command.length + 8];
        // 0x4F falls in the 0x4X headers that receive() accepts.
        result[0] = 0x4F;
        result[1] = LQI;
        result[2] = aimAddress[0];
        result[3] = aimAddress[1];
        result[4] = (byte) (command.length + 2);
        result[5] = attachAddress[0];
        result[6] = attachAddress[1];
        System.arraycopy(command, 0, result, 7, command.length);
        byte check = 0;
        for (int i = 0; i < result.length - 1; i++) {
            check ^= result[i];
        }
        result[result.length - 1] = check;
        return result;
    }

    @Override
    protected boolean hasReading() {
        // False after an upload until the next waveform, so one recording is not sent twice.
        return heartRate > 0 && !uploaded;
    }

    @Override
    protected String readingText() {
        return "心率 " + heartRate;
    }

    /** The samples as the ECG list keeps them: each as the byte the device sent, in hex. */
    private String ecgHex() {
        StringBuilder hex = new StringBuilder();
        for (int sample : samples) {
            // Undoes the inversion: sample 192 becomes "40".
            hex.append(String.format("%02x", 256 - sample));
        }
        return hex.toString();
    }

    @Override
    protected void upload() {
        send(HttpApi.UPLOAD_ECG(), "ecg=" + ecgHex(), "heart_rate=" + heartRate);
    }

    @Override
    protected void fillOffline(OfflineHealthData data) {
        data.setHealthItem("心电数据");
        data.setXinlv(String.valueOf(heartRate));
        data.setXindiantu(ecgHex());
    }

    @Override
    protected boolean enterByHand(String text) {
        AppContext.showToast("不可以手动输入测量值");
        return true;
    }

    /** The next waveform starts a new recording; the heart rate stays for the report. */
    @Override
    protected void onUploaded(JSONObject data) {
        // Clears the waveform but keeps heartRate, so the report can still open.
        uploaded = true;
        newWave();
    }

    @Override
    protected void gotoReport() {
        if (heartRate > 0) {
            Intent intent = new Intent(this, ECGReportActivity.class);
            intent.putExtra("heartRate", heartRate);
            startActivity(intent);
        } else {
            AppContext.showToast("当前尚未有报告生成");
        }
    }
}
