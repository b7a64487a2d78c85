package com.dalrotor.happiness2.home.health.bloodoxygen;

import android.widget.TextView;

import com.clj.fastble.scan.BleScanRuleConfig;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.BleMeterActivity;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Measuring blood oxygen with the 永康 oximeter (the health-device setting "yongkang", the default)
 * over Bluetooth LE. No frames of its maker are in the app, so the oximeter is read through the
 * standard Pulse Oximeter service (0x1822): each continuous measurement (0x2A5F) carries flags, the
 * oxygen saturation and the pulse rate as SFLOATs. A measurement with no valid saturation is
 * reported as a bad reading.
 */
public class BloodOxygenBleActivity extends BleMeterActivity {

    private static final String PLX_SERVICE = "00001822-0000-1000-8000-00805f9b34fb";
    private static final String PLX_CONTINUOUS = "00002a5f-0000-1000-8000-00805f9b34fb";
    /** SFLOAT "not a number" */
    private static final int SFLOAT_NAN = 0x07FF;

    private int bloodOxygen;
    private TextView tvHeartRate;

    @Override
    protected int layoutId() {
        return R.layout.activity_bloodoxygen;
    }

    @Override
    protected Class<?> historyScreen() {
        return BloodOxygenHistoryActivity.class;
    }

    @Override
    protected BleScanRuleConfig scanRule() {
        // Only devices that advertise the Pulse Oximeter service are found, and the scan gives up
        // after 20 s.
        return new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{UUID.fromString(PLX_SERVICE)})
                .setScanTimeOut(20000)
                .build();
    }

    @Override
    protected String serviceUuid() {
        return PLX_SERVICE;
    }

    @Override
    protected String notifyUuid() {
        return PLX_CONTINUOUS;
    }

    @Override
    protected void onData(byte[] data) {
        // Byte 0 holds the flags and is skipped, because any optional fields it announces come
        // after byte 4. A frame shorter than 5 bytes counts as having no valid saturation.
        int spo2 = data.length >= 5 ? (data[1] & 0xff) | (data[2] & 0xff) << 8 : SFLOAT_NAN;
        if (spo2 == SFLOAT_NAN) {
            status("测量数据错误，请重新测量", true);
            return;
        }
        // E.g. raw 0xF3D4 has exponent -1 and mantissa 980, giving 98.0, which is shown as 98.
        show(Math.round(sfloat(spo2)));
        int pulse = (data[3] & 0xff) | (data[4] & 0xff) << 8;
        tvHeartRate = findViewById(R.id.tv_heartRate);
        // A pulse of NaN shows as "--". The saturation alone still counts as the reading.
        tvHeartRate.setText(pulse == SFLOAT_NAN ? "--" : String.valueOf(Math.round(sfloat(pulse))));
        // Not spoken, since each frame of the continuous measurement comes here.
        status("测量完成", false);
    }

    /** A 16-bit SFLOAT: 4-bit signed exponent (base 10), 12-bit signed mantissa. */
    private static float sfloat(int raw) {
        // Both fields are two's complement: mantissa 0x800..0xFFF becomes -2048..-1, and exponent
        // 0x8..0xF becomes -8..-1.
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        int exponent = raw >> 12;
        if (exponent >= 0x08) {
            exponent -= 0x10;
        }
        return (float) (mantissa * Math.pow(10, exponent));
    }

    private void show(int value) {
        bloodOxygen = value;
        mMeasrueParameters.setText(String.valueOf(value));
    }

    @Override
    protected boolean hasReading() {
        return bloodOxygen > 0;
    }

    @Override
    protected String readingText() {
        return "血氧 " + bloodOxygen + "%";
    }

    @Override
    protected void upload() {
        send(HttpApi.UPLOAD_BLOODOXYGEN(), "blood_oxygen=" + bloodOxygen);
    }

    @Override
    protected void fillOffline(OfflineHealthData data) {
        data.setHealthItem("血氧数据");
        data.setXueyang(String.valueOf(bloodOxygen));
    }

    @Override
    protected boolean enterByHand(String text) {
        try {
            show(Integer.parseInt(text));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onUploaded(JSONObject data) {
        bloodOxygen = 0;
        mMeasrueParameters.setText("--");
    }

    @Override
    protected void gotoReport() {
        AppContext.showToast("当前尚未有报告生成");
    }
}
