package com.dalrotor.happiness2.home.health.bodyfat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.clj.fastble.scan.BleScanRuleConfig;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.BleMeterActivity;

import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Measuring with a body-fat scale over Bluetooth LE. No scale model or frames of a maker are in the
 * app, so the scale is read through the standard Body Composition service (0x181B): a measurement
 * (0x2A9C) carries the body fat and, as its flags say, the basal metabolism, muscle, fat-free and
 * soft lean mass, body water, weight and height. The screen shows the eight values the report
 * grades (tv_1..tv_8: weight, BMI, body fat, bone, water, muscle, visceral fat, basal
 * metabolism; bone is fat-free less soft lean mass; the standard carries no visceral fat). The
 * upload answers the reading graded (level and standard range of each), which is the report.
 */
public class BodyFatActivity extends BleMeterActivity {

    /**
     * The scan filter and the service lookup both use 0x181B in the Bluetooth base UUID.
     */
    private static final String SERVICE = "0000181b-0000-1000-8000-00805f9b34fb";
    private static final String MEASUREMENT = "00002a9c-0000-1000-8000-00805f9b34fb";

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;

    /** weight kg, BMI, body fat %, bone kg, water %, muscle %, visceral fat, BMR kcal; null: not measured */
    private final String[] values = new String[8];
    private BodyFatReportBean report;

    @Override
    protected int layoutId() {
        return R.layout.activity_body_fat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected Class<?> historyScreen() {
        return BodyFatHistoryActivity.class;
    }

    @Override
    protected BleScanRuleConfig scanRule() {
        return new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{UUID.fromString(SERVICE)})
                .setScanTimeOut(20000)
                .build();
    }

    @Override
    protected String serviceUuid() {
        return SERVICE;
    }

    @Override
    protected String notifyUuid() {
        return MEASUREMENT;
    }

    @Override
    protected void onData(byte[] data) {
        // A packet needs at least the flags and body fat, 4 bytes. Flag 0x1000 marks a measurement
        // split over several packets, which this single-packet parse cannot read.
        if (data.length < 4 || (u16(data, 0) & 0x1000) != 0) {
            status("测量数据错误，请重新测量", true);
            return;
        }
        int flags = u16(data, 0);
        boolean imperial = (flags & 0x0001) != 0;
        // Mass resolution is 0.005 kg, or 0.01 lb converted to kg when flag 0x0001 marks imperial
        // units. A raw weight of 14000 is 70.0 kg.
        double mass = imperial ? 0.01 * 0.45359237 : 0.005;
        // Fields start after the 2-byte flags and the 2-byte body fat.
        int at = 4;
        // Skips the 7-byte timestamp.
        at += (flags & 0x0002) != 0 ? 7 : 0;
        // Skips the 1-byte user id.
        at += (flags & 0x0004) != 0 ? 1 : 0;
        Integer bmr = null;
        Double muscle = null;
        Double fatFree = null;
        Double softLean = null;
        Double water = null;
        Double weight = null;
        Double height = null;
        try {
            if ((flags & 0x0008) != 0) {
                bmr = u16(data, at);
                at += 2;
            }
            if ((flags & 0x0010) != 0) {
                // Muscle is a percentage at 0.1 % resolution.
                muscle = u16(data, at) * 0.1;
                at += 2;
            }
            // Skips muscle mass.
            at += (flags & 0x0020) != 0 ? 2 : 0;
            if ((flags & 0x0040) != 0) {
                fatFree = u16(data, at) * mass;
                at += 2;
            }
            if ((flags & 0x0080) != 0) {
                softLean = u16(data, at) * mass;
                at += 2;
            }
            if ((flags & 0x0100) != 0) {
                water = u16(data, at) * mass;
                at += 2;
            }
            // Skips impedance.
            at += (flags & 0x0200) != 0 ? 2 : 0;
            if ((flags & 0x0400) != 0) {
                weight = u16(data, at) * mass;
                at += 2;
            }
            if ((flags & 0x0800) != 0) {
                // Height is in 0.001 m, or 0.1 inch converted to metres. A raw 1750 is 1.75 m.
                height = u16(data, at) * (imperial ? 0.1 * 0.0254 : 0.001);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            status("测量数据错误，请重新测量", true);
            return;
        }
        // Body fat is in 0.1 %: a raw 235 is 23.5.
        double fat = u16(data, 2) * 0.1;
        values[0] = weight == null ? null : format(weight, 1);
        // BMI is kg/m²: 70 / 1.75² = 22.857, shown as 22.9.
        values[1] = weight == null || height == null || height == 0 ? null : format(weight / (height * height), 1);
        values[2] = format(fat, 1);
        // Bone is fat-free mass less soft lean mass: 52.0 − 49.0 = 3.0 kg.
        values[3] = fatFree == null || softLean == null ? null : format(fatFree - softLean, 1);
        // Water is a percentage of weight: 38.5 kg / 70 kg = 55.0.
        values[4] = water == null || weight == null || weight == 0 ? null : format(water / weight * 100, 1);
        values[5] = muscle == null ? null : format(muscle, 1);
        values[6] = null;
        // The standard gives BMR in kJ; dividing by 4.184 gives kcal, so 6276 becomes 1500.
        values[7] = bmr == null ? null : String.valueOf(Math.round(bmr / 4.184));
        TextView[] views = {tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8};
        for (int i = 0; i < views.length; i++) {
            views[i].setText(values[i] == null ? "--" : values[i]);
        }
        // A new reading drops the old report until this reading is uploaded.
        report = null;
        status("测量完成", true);
    }

    private static int u16(byte[] data, int at) {
        // Reads a little-endian unsigned 16-bit value.
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8;
    }

    private static String format(double value, int decimals) {
        // Locale.CHINA keeps '.' as the decimal mark.
        return String.format(Locale.CHINA, "%." + decimals + "f", value);
    }

    @Override
    protected boolean hasReading() {
        // Every packet that parses sets body fat, so body fat marks a reading.
        return values[2] != null;
    }

    @Override
    protected String readingText() {
        return "体重 " + (values[0] == null ? "--" : values[0]) + "kg 体脂率 " + values[2] + "%";
    }

    @Override
    protected void upload() {
        String[] keys = {"weight", "bmi", "fat", "bonemass", "water", "muscle", "visceralfat", "bmr"};
        java.util.List<String> pairs = new java.util.ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            // Values not measured are left out of the upload. Visceral fat is never sent.
            if (values[i] != null) {
                pairs.add(keys[i] + "=" + values[i]);
            }
        }
        send(HttpApi.UPLOAD_FATSCALE(), pairs.toArray(new String[0]));
    }

    @Override
    protected void fillOffline(OfflineHealthData data) {
        // the offline store keeps blood pressure, sugar, oxygen and ECG readings only
    }

    @Override
    protected void saveData() {
        // With no network the reading is not sent. fillOffline stores nothing for this scale, so
        // there is no offline copy.
        if (!com.dalrotor.happiness2.basic.utils.NetUtil.isNetworkConnected(context)) {
            AppContext.showToast("暂无网络，无法上传");
            return;
        }
        super.saveData();
    }

    @Override
    protected boolean enterByHand(String text) {
        AppContext.showToast("不可以手动输入测量值");
        return true;
    }

    /** The graded reading the upload answered becomes the report. */
    @Override
    protected void onUploaded(JSONObject data) {
        // With no answer the report stays null.
        if (data == null) {
            return;
        }
        report = new BodyFatReportBean();
        report.setWeight(data.optString("weight"));
        // The keys are spelled "_leval" exactly as the server sends them.
        report.setWeightRange(data.optString("weight_leval"));
        report.setWeightStandard(data.optString("weight_standard"));
        report.setBMI(data.optString("bmi"));
        report.setBMIRange(data.optString("bmi_leval"));
        report.setBMIStandard(data.optString("bmi_standard"));
        report.setBodyfat(data.optString("fat"));
        report.setBodyfatRange(data.optString("fat_leval"));
        report.setBodyfatStandard(data.optString("fat_standard"));
        report.setBone(data.optString("bonemass"));
        report.setBoneRange(data.optString("bonemass_leval"));
        report.setBoneStandard(data.optString("bonemass_standard"));
        report.setWater(data.optString("water"));
        report.setWaterRange(data.optString("water_leval"));
        report.setWaterStandard(data.optString("water_standard"));
        report.setMuscle(data.optString("muscle"));
        report.setMuscleRange(data.optString("muscle_leval"));
        report.setMuscleStandard(data.optString("muscle_standard"));
        report.setVFAL(data.optString("visceralfat"));
        report.setVFALRange(data.optString("visceralfat_leval"));
        report.setVFALStandard(data.optString("visceralfat_standard"));
        report.setBMR(data.optString("bmr"));
        report.setBMRRange(data.optString("bmr_leval"));
        report.setBMRStandard(data.optString("bmr_standard"));
        // Clearing the values makes hasReading false, so the same reading is not uploaded twice.
        java.util.Arrays.fill(values, null);
    }

    @Override
    protected void gotoReport() {
        if (report == null) {
            AppContext.showToast("当前尚未有报告生成，请先上传测量结果");
            return;
        }
        Intent intent = new Intent(this, BodyFatReportActivity.class);
        intent.putExtra(BodyFatReportActivity.BODYFAT_VALUE, report);
        startActivity(intent);
    }
}
