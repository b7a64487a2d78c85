package com.dalrotor.happiness2.home.health.bloodoxygen;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.ClassicMeterActivity;

import org.json.JSONObject;

/**
 * Measuring blood oxygen with the 丰拓 oximeter (the health-device setting "fengtuoxueyang") over
 * classic Bluetooth, through its maker's protocol (ECGCommunication): the result it reports is the
 * oxygen saturation in percent.
 */
public class BloodOxygenActivity extends ClassicMeterActivity {

    private int bloodOxygen;

    @Override
    protected int layoutId() {
        return R.layout.activity_bloodoxygen;
    }

    @Override
    protected Class<?> historyScreen() {
        return BloodOxygenHistoryActivity.class;
    }

    @Override
    protected void onResult(int result) {
        // result is the saturation in percent, and the completion is spoken.
        show(result);
        status("测量完成", true);
    }

    private void show(int value) {
        bloodOxygen = value;
        mMeasrueParameters.setText(String.valueOf(value));
    }

    @Override
    protected boolean hasReading() {
        // 0 means no reading, since onUploaded sets it back to 0.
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
            // Any whole number is taken as typed. Text such as "97.5" is rejected.
            show(Integer.parseInt(text));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onUploaded(JSONObject data) {
        // Cleared after an upload or an offline save, so saveData refuses the same reading a
        // second time.
        bloodOxygen = 0;
        mMeasrueParameters.setText("--");
    }

    @Override
    protected void gotoReport() {
        AppContext.showToast("当前尚未有报告生成");
    }
}
