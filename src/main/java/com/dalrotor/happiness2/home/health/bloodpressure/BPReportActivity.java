package com.dalrotor.happiness2.home.health.bloodpressure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.health.BaseActivityForHealthreport;

/**
 * The health report of one blood pressure reading (extras name, sex, age, oldman_id, maxpressure,
 * minpressure, heartrate): the reading, its grade with advice and a star rating, read aloud once
 * the speech engine is ready.
 * Grades follow the usual adult bands: low below 90/60, ideal below 120/80, normal below 140/90,
 * mildly high up to 159/99, moderately to severely high from 160/100; the higher of the two
 * pressures' bands counts.
 */
public class BPReportActivity extends BaseActivityForHealthreport {

    private static final int SPEAK_RESULT = 1;

    private int maxpressure;
    private int minpressure;
    private int result;

    @Override
    protected void initVariables() {
        // Missing extras read as 0, which grades as low.
        maxpressure = getIntent().getIntExtra("maxpressure", 0);
        minpressure = getIntent().getIntExtra("minpressure", 0);
        heartrate = String.valueOf(getIntent().getIntExtra("heartrate", 0));
        // Stars: ideal 5, normal 4, low 3, mildly high 2, higher 1.
        result = grade(maxpressure, minpressure);
        switch (result) {
            case RESULT_LOW:
                textResult = "血压偏低，注意休息和营养，如有头晕乏力请及时就医。";
                resultPoint = 3;
                break;
            case RESULT_ideal:
                textResult = "血压理想，请继续保持良好的生活习惯。";
                resultPoint = 5;
                break;
            case RESULT_normal:
                textResult = "血压正常，注意清淡饮食，适量运动。";
                resultPoint = 4;
                break;
            case RESULT_mild:
                textResult = "血压轻度偏高，请少盐少油，规律作息，定期复测。";
                resultPoint = 2;
                break;
            default:
                textResult = "血压中重度偏高，请尽快就医，遵医嘱服药。";
                resultPoint = 1;
                break;
        }
    }

    /** The grade of a reading: the worse of the systolic and the diastolic band. */
    static int grade(int systolic, int diastolic) {
        // The high bands are tested first, so a high pressure outweighs a low one: 150/55 is
        // mildly high, not low.
        if (systolic >= 160 || diastolic >= 100) {
            return RESULT_moderate_severe;
        }
        if (systolic >= 140 || diastolic >= 90) {
            return RESULT_mild;
        }
        if (systolic < 90 || diastolic < 60) {
            return RESULT_LOW;
        }
        // Ideal needs both pressures below their limits: 118/82 is normal, while 88/70 is low.
        if (systolic < 120 && diastolic < 80) {
            return RESULT_ideal;
        }
        return RESULT_normal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bp_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_date = findViewById(R.id.tv_date);
        findViewById(R.id.bt_history).setOnClickListener(v -> gotoHistoryDataActivity());
    }

    @Override
    protected void loadData() {
        tv_name.setText(name);
        tv_sex.setText(sex);
        tv_age.setText(age);
        tv_date.setText(time);
        ((TextView) findViewById(R.id.tv_maximumPressure)).setText(String.valueOf(maxpressure));
        ((TextView) findViewById(R.id.tv_diastolicPressure)).setText(String.valueOf(minpressure));
        ((TextView) findViewById(R.id.tv_heartRate)).setText(heartrate);
    }

    /** The report is read aloud once the speech engine is ready. */
    @Override
    public void onInit(int status) {
        super.onInit(status);
        if (status == TextToSpeech.SUCCESS) {
            // Speaking goes through the handler's SPEAK_RESULT message, so it runs after onInit
            // returns. An engine that failed to start speaks nothing.
            handler.obtainMessage(SPEAK_RESULT).sendToTarget();
        }
    }

    @Override
    protected void handler(Message msg) {
        if (msg.what == SPEAK_RESULT) {
            ttsSpeak("收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate + "，" + textResult);
        }
    }

    @Override
    protected void gotoHistoryDataActivity() {
        Intent intent = new Intent(this, HistoryData.class);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        intent.putExtra("oldman_id", oldman_id);
        startActivity(intent);
    }
}
