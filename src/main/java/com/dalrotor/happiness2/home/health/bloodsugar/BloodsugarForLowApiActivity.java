package com.dalrotor.happiness2.home.health.bloodsugar;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.ClassicMeterActivity;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Measuring blood sugar with the 丰拓 "2.0" meter (the health-device setting "fengtuoxuetang2") over
 * classic Bluetooth, through its maker's protocol (ECGCommunication): the result it reports is the
 * blood sugar in tenths of a mmol/L. The reading is uploaded with the time of day it was taken
 * (fasting, after a meal, random).
 */
public class BloodsugarForLowApiActivity extends ClassicMeterActivity {

    private float bloodSugar;

    @Override
    protected int layoutId() {
        return R.layout.activity_bloodsugar;
    }

    @Override
    protected Class<?> historyScreen() {
        return BloodsugarHistoryActivity.class;
    }

    @Override
    protected void onResult(int result) {
        // The result is in tenths: 56 gives 5.6 mmol/L. Dividing by 10f keeps the decimal that int
        // division would drop.
        show(result / 10f);
        status("测量完成", true);
    }

    private void show(float value) {
        bloodSugar = value;
        mMeasrueParameters.setText(String.format(Locale.CHINA, "%.1f", value));
    }

    @Override
    protected boolean hasReading() {
        // A result of 0, or a hand entry of 0 or less, counts as no reading.
        return bloodSugar > 0;
    }

    @Override
    protected String readingText() {
        return measurementType() + "血糖 " + String.format(Locale.CHINA, "%.1f", bloodSugar) + "mmol/L";
    }

    /** The time of day chosen on the screen. */
    private String measurementType() {
        RadioGroup group = findViewById(R.id.rg_measurement_type);
        // Needs one button in rg_measurement_type to be checked.
        return ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    @Override
    protected void upload() {
        // The value is sent with one decimal, as shown on screen.
        send(HttpApi.UPLOAD_BLOODSUGER(), "measurement_value=" + String.format(Locale.CHINA, "%.1f", bloodSugar),
                "measurement_type=" + measurementType());
    }

    @Override
    protected void fillOffline(OfflineHealthData data) {
        data.setHealthItem("血糖数据");
        data.setXuetang(String.format(Locale.CHINA, "%.1f", bloodSugar));
        data.setXuetangshijian(measurementType());
    }

    @Override
    protected boolean enterByHand(String text) {
        try {
            show(Float.parseFloat(text));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onUploaded(JSONObject data) {
        // The reset makes hasReading false, so the same reading is not uploaded twice.
        bloodSugar = 0;
        mMeasrueParameters.setText("--");
    }

    @Override
    protected void gotoReport() {
        AppContext.showToast("当前尚未有报告生成");
    }
}
