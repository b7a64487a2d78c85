/*
 * Shows a body composition report. onCreate inflates the layout, binds 21 TextViews through
 * ButterKnife, reads a BodyFatReportBean from the launching Intent and fills seven rows of three
 * views each. For body fat, bone, water, muscle, VFAL, BMI and BMR, the view ending in 1 gets the
 * measured value, the one ending in 2 gets the range and the one ending in 3 gets the standard,
 * each passed through StringUtils.getText first. The action bar's Up arrow leads back through
 * onBackPressed.
 */
package com.dalrotor.happiness2.home.health.bodyfat;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.StringUtils;

public class BodyFatReportActivity extends AppCompatActivity {

    private final static String TAG = "BodyFatReportActivity";
    /**
     * Extras key under which callers must put the Serializable BodyFatReportBean; onCreate reads
     * only this key.
     */
    public static final String BODYFAT_VALUE = "bodyfat_value";

    @BindView(R.id.tv_bodyfat1)
    TextView tvBodyfat1;
    @BindView(R.id.tv_bodyfat2)
    TextView tvBodyfat2;
    @BindView(R.id.tv_bone1)
    TextView tvBone1;
    @BindView(R.id.tv_bone2)
    TextView tvBone2;
    @BindView(R.id.tv_water1)
    TextView tvWater1;
    @BindView(R.id.tv_water2)
    TextView tvWater2;
    @BindView(R.id.tv_muscle1)
    TextView tvMuscle1;
    @BindView(R.id.tv_muscle2)
    TextView tvMuscle2;
    @BindView(R.id.tv_VFAL1)
    TextView tvVFAL1;
    @BindView(R.id.tv_VFAL2)
    TextView tvVFAL2;
    @BindView(R.id.tv_BMI1)
    TextView tvBMI1;
    @BindView(R.id.tv_BMI2)
    TextView tvBMI2;
    @BindView(R.id.tv_BMR1)
    TextView tvBMR1;
    @BindView(R.id.tv_BMR2)
    TextView tvBMR2;
    @BindView(R.id.tv_bodyfat3)
    TextView tvBodyfat3;
    @BindView(R.id.tv_bone3)
    TextView tvBone3;
    @BindView(R.id.tv_water3)
    TextView tvWater3;
    @BindView(R.id.tv_muscle3)
    TextView tvMuscle3;
    @BindView(R.id.tv_VFAL3)
    TextView tvVFAL3;
    @BindView(R.id.tv_BMI3)
    TextView tvBMI3;
    @BindView(R.id.tv_BMR3)
    TextView tvBMR3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_body_fat_report);
        // Must run after setContentView, because the bound ids are looked up in the inflated
        // layout and every setText below needs these fields to be non-null.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Precondition: the Intent carries extras and the value under BODYFAT_VALUE is a
        // BodyFatReportBean. Otherwise this line throws, either a NullPointerException for missing
        // extras or a ClassCastException, before anything is shown.
        BodyFatReportBean bodyFatReportBean = (BodyFatReportBean) getIntent().getExtras().getSerializable(BODYFAT_VALUE);
        DalrotorLog.log_d(TAG, bodyFatReportBean.toString());
        tvBodyfat2.setText(StringUtils.getText(bodyFatReportBean.getBodyfatRange()));
        tvBone2.setText(StringUtils.getText(bodyFatReportBean.getBoneRange()));
        tvWater2.setText(StringUtils.getText(bodyFatReportBean.getWaterRange()));
        tvVFAL2.setText(StringUtils.getText(bodyFatReportBean.getVFALRange()));
        tvBMI2.setText(StringUtils.getText(bodyFatReportBean.getBMIRange()));
        tvBMR2.setText(StringUtils.getText(bodyFatReportBean.getBMRRange()));
        tvMuscle2.setText(StringUtils.getText(bodyFatReportBean.getMuscleRange()));

        // Units are added here, not in the bean: body fat and muscle get %, bone gets kg and BMR
        // gets kcal, while water, VFAL and BMI are shown bare. For example, if getText yields
        // 18.5, tvBodyfat1 reads 18.5%.
        tvBodyfat1.setText(StringUtils.getText(bodyFatReportBean.getBodyfat()) + "%");
        tvBone1.setText(StringUtils.getText(bodyFatReportBean.getBone()) + "kg");
        tvWater1.setText(StringUtils.getText(bodyFatReportBean.getWater()));
        tvVFAL1.setText(StringUtils.getText(bodyFatReportBean.getVFAL()));
        tvBMI1.setText(StringUtils.getText(bodyFatReportBean.getBMI()));
        tvBMR1.setText(StringUtils.getText(bodyFatReportBean.getBMR()) + "kcal");
        tvMuscle1.setText(StringUtils.getText(bodyFatReportBean.getMuscle()) + "%");

        tvBodyfat3.setText(StringUtils.getText(bodyFatReportBean.getBodyfatStandard()));
        tvBone3.setText(StringUtils.getText(bodyFatReportBean.getBoneStandard()));
        tvWater3.setText(StringUtils.getText(bodyFatReportBean.getWaterStandard()));
        tvVFAL3.setText(StringUtils.getText(bodyFatReportBean.getVFALStandard()));
        tvBMI3.setText(StringUtils.getText(bodyFatReportBean.getBMIStandard()));
        tvBMR3.setText(StringUtils.getText(bodyFatReportBean.getBMRStandard()));
        tvMuscle3.setText(StringUtils.getText(bodyFatReportBean.getMuscleStandard()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow maps to back navigation, but the call still falls through to super, and
        // super's result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
