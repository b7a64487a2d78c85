/*
 * Shows an ECG report: a heart-rate bubble in a popup above a layout row, plus two circular gauges
 * and two percentage labels. onCreate reads the heart rate from the intent, picks the bubble's
 * colour and horizontal offset POS from the rate band, and makes a click on the row show the popup
 * at that offset. onWindowFocusChanged triggers that click, so the popup appears once the window
 * has focus. The gauges and percentages are filled from Random, not from the intent.
 */
package com.dalrotor.happiness2.home.health.ecg;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.ViewUtil;
import com.dalrotor.happiness2.basic.views.CircleProgressView;

import java.util.Random;

public class ECGReportActivity extends AppCompatActivity {

    private final String TAG = "HealthReportActivity";
    View button;
    private CircleProgressView cpHeartRate;
    private CircleProgressView cpJielv;
    private TextView tvLittleFastSlow;
    private TextView tvVeryFastSlow;
    /**
     * Defaults to 0 when the intent lacks heartRate, which falls in the lowest band.
     */
    private int HEARTRATE = 0;
    private int HEARTRATERANGE = 0;
    private int JIELVRANGE = 0;
    private int POS;
    /**
     * Pixel offset from the row's left edge to the bubble, set by the band chain below.
     */
    private int WIDTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthreport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        HEARTRATE = getIntent().getIntExtra("heartRate", 0);
        HEARTRATERANGE = getIntent().getIntExtra("heartRateRange", 0);
        JIELVRANGE = getIntent().getIntExtra("jielvRange", 0);

        button = findViewById(R.id.linearLayout);
        // Runs before the band chain reads ViewUtil.SCREEN_WIDTH_PIXELS.
        ViewUtil.init(this);//必须初始化
        View view = View.inflate(this, R.layout.pop_heartrate, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_heartRate);
        // Bubble colour and horizontal offset depend on the heart rate band
        if (HEARTRATE > 120) {
            textView.setText(HEARTRATE + "");
            view.setBackgroundResource(R.drawable.bubble_ecg_red);
            // Integer division comes first: on a 1080-pixel screen 1080/8*6 = 810; on 1000 pixels
            // 125*6 = 750.
            POS = ViewUtil.SCREEN_WIDTH_PIXELS / 8 * 6;
        }
        // The five conditions cover every int exactly once, so exactly one branch sets the text,
        // background and POS; & evaluates both sides but gives the same result as &&.
        if (HEARTRATE <= 120 & HEARTRATE >= 100) {
            textView.setText(HEARTRATE + "");
            view.setBackgroundResource(R.drawable.bubble_ecg_orange);
            POS = ViewUtil.SCREEN_WIDTH_PIXELS / 8 * 5;
        }
        if (HEARTRATE < 100 & HEARTRATE > 60) {
            textView.setText(HEARTRATE + "");
            view.setBackgroundResource(R.drawable.bubble_ecg_blue);
            POS = ViewUtil.SCREEN_WIDTH_PIXELS / 8 * 3;
        }
        if (HEARTRATE <= 60 & HEARTRATE > 50) {
            textView.setText(HEARTRATE + "");
            view.setBackgroundResource(R.drawable.bubble_ecg_orange);
            POS = ViewUtil.SCREEN_WIDTH_PIXELS / 8 * 2;
        }
        if (HEARTRATE <= 50) {
            textView.setText(HEARTRATE + "");
            view.setBackgroundResource(R.drawable.bubble_ecg_red);
            // In this band the offset is the rate itself in pixels, so rate 45 puts the bubble 45
            // px from the row's left.
            POS = HEARTRATE;
        }

        final PopupWindow hide = new PopupWindow(this);
        hide.setContentView(view);
        hide.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        hide.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no popup background, only the inflated bubble drawable is drawn.
        hide.setBackgroundDrawable(null);
        hide.setOutsideTouchable(false);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                DalrotorLog.log_d(TAG, "heigth : " + v.getHeight());
                // y is one row height above the row's top in window coordinates, so the bubble
                // sits over the row; a row top of 600 and height of 80 give y 520.
                hide.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + POS, location[1] - v.getHeight());
            }
        });
        Random random = new Random();
        cpHeartRate = (CircleProgressView) findViewById(R.id.cp_heartRate);
        // nextInt(15) + 85 yields 85 to 99.
        cpHeartRate.setProgress(random.nextInt(15) + 85);
        cpJielv = (CircleProgressView) findViewById(R.id.cp_jielv);
        cpJielv.setProgress(random.nextInt(15) + 85);
        tvLittleFastSlow = (TextView) findViewById(R.id.tv_littlefastslow);
        // nextInt(15) yields 0 to 14 percent.
        tvLittleFastSlow.setText(random.nextInt(15) + "%");
        tvVeryFastSlow = (TextView) findViewById(R.id.tv_veryfastslow);
        tvVeryFastSlow.setText(random.nextInt(15) + "%");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gain or loss. Waiting for this callback means the window is
        // attached and laid out, which showAtLocation and getLocationInWindow rely on.
        button.callOnClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
