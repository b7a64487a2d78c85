/*
 * Lets the user pick one device model per health measurement type (blood pressure, blood sugar,
 * blood oxygen, ECG, thermometer) and saves the choices between visits. Four parallel arrays
 * describe the groups, and the CHECK matrix holds the selection state that is shared with
 * HealthDeviceSettingAdapter. initData loads CHECK from the "setting_sp" preferences, hands the
 * arrays to the adapter and wires the click handlers. A child click rewrites its group's row of
 * CHECK so that exactly one entry is true. onPause writes every CHECK cell back under its fixed
 * key, so initData must have run first to create the editor.
 */
package com.dalrotor.happiness2.profiles;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;

public class HealthDeviceSettingActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.elv_health_device)
    ExpandableListView mElvHealthDevice;

    /**
     * Preference keys, one per CHECK cell; the suffix order in each prefix group follows the child
     * order in the matching CONTENT row.
     */
    public static final String HEALTH_DEVICE_BP_1="bp-27b";
    public static final String HEALTH_DEVICE_BP_2="maibobo";
    public static final String HEALTH_DEVICE_BP_3="37";
    public static final String HEALTH_DEVICE_BP_4="mumu";

    public static final String HEALTH_DEVICE_BS_1="sannuo";
    public static final String HEALTH_DEVICE_BS_2="fengtuoxuetang4";
    public static final String HEALTH_DEVICE_BS_3="fengtuoxuetang2";

    public static final String HEALTH_DEVICE_BO_1="yongkang";
    public static final String HEALTH_DEVICE_BO_2="fengtuoxueyang";

    public static final String HEALTH_DEVICE_HR_1="fengtuoxindian4";
    public static final String HEALTH_DEVICE_HR_2="fengtuoxindian2";

    public static final String HEALTH_DEVICE_TW_1="tiwenji1";
    public static final String HEALTH_DEVICE_TW_2="tiwenji2";
    public static final String HEALTH_DEVICE_TW_3="tiwenji3";

    HealthDeviceSettingAdapter adapter;
    /**
     * TITLE, CONTENT, PIC and CHECK are parallel. Group g has CONTENT[g].length children, and
     * PIC[g] and CHECK[g] need at least that many entries, because the adapter reads all of them
     * with the same (group, child) indices.
     */
    public String[] TITLE = {"血压设备", "血糖设备", "血氧设备", "心电设备", "体温计设备"};
    public String[][] CONTENT = {{"爱普雷德血压计（“BP-27B”）", "爱普雷德血压计（“脉搏波”字样）",
            "爱普雷德血压计", "木木血压计"},
            {"三诺血糖仪", "丰拓血糖仪4.0", "丰拓血糖仪2.0"},
            {"永康血氧仪", "丰拓血氧仪"},
            {"丰拓心电仪4.0", "丰拓心电仪2.0"},
            {"白壳子体温计", "彩色壳子体温计", "红外体温计"},};
    public int[][] PIC = {{R.drawable.pic_bp_1, R.drawable.pic_bp_1,R.drawable.pic_bp_2, R.drawable.pic_bp_3},
            {R.drawable.pic_bs_1, R.drawable.pic_bs_2, R.drawable.pic_bs_2},
            {R.drawable.pic_bo_1, R.drawable.pic_bo_2},
            {R.drawable.pic_hr_1, R.drawable.pic_hr_1},
            {R.drawable.pic_tw_1, R.drawable.pic_tw_2, R.drawable.pic_tw_3}};
    /**
     * These starting values are overwritten in initData, which uses the same defaults: the first
     * device of each group is selected.
     */
    public boolean[][] CHECK = {{true, false, false, false},
            {true, false, false},
            {true, false},
            {true, false},
            {true, false, false}};

    /**
     * Both are created in initData; onPause depends on editor being set by then.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_device_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Has to run after setContentView, so the list view exists, and before initData, which
        // uses mElvHealthDevice.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every cell is written on each pause, whether or not it changed, so the preferences
        // always mirror the full matrix.
        editor.putBoolean(HEALTH_DEVICE_BP_1,CHECK[0][0]);
        editor.putBoolean(HEALTH_DEVICE_BP_2,CHECK[0][1]);
        editor.putBoolean(HEALTH_DEVICE_BP_3,CHECK[0][2]);
        editor.putBoolean(HEALTH_DEVICE_BP_4,CHECK[0][3]);

        editor.putBoolean(HEALTH_DEVICE_BS_1,CHECK[1][0]);
        editor.putBoolean(HEALTH_DEVICE_BS_2,CHECK[1][1]);
        editor.putBoolean(HEALTH_DEVICE_BS_3,CHECK[1][2]);

        editor.putBoolean(HEALTH_DEVICE_BO_1,CHECK[2][0]);
        editor.putBoolean(HEALTH_DEVICE_BO_2,CHECK[2][1]);

        editor.putBoolean(HEALTH_DEVICE_HR_1,CHECK[3][0]);
        editor.putBoolean(HEALTH_DEVICE_HR_2,CHECK[3][1]);

        editor.putBoolean(HEALTH_DEVICE_TW_1,CHECK[4][0]);
        editor.putBoolean(HEALTH_DEVICE_TW_2,CHECK[4][1]);
        editor.putBoolean(HEALTH_DEVICE_TW_3,CHECK[4][2]);

        // commit writes synchronously, so a new instance created right after this will read the
        // saved selection in initData.
        editor.commit();
    }

    private void initData() {
        sp = getSharedPreferences("setting_sp",MODE_PRIVATE);
        editor = sp.edit();

        // A key that was never saved falls back to the default given here. On first launch this
        // gives the same first-device-true layout as the initial CHECK.
        CHECK[0][0] = sp.getBoolean(HEALTH_DEVICE_BP_1,true);
        CHECK[0][1] = sp.getBoolean(HEALTH_DEVICE_BP_2,false);
        CHECK[0][2] = sp.getBoolean(HEALTH_DEVICE_BP_3,false);
        CHECK[0][3] = sp.getBoolean(HEALTH_DEVICE_BP_4,false);

        CHECK[1][0] = sp.getBoolean(HEALTH_DEVICE_BS_1,true);
        CHECK[1][1] = sp.getBoolean(HEALTH_DEVICE_BS_2,false);
        CHECK[1][2] = sp.getBoolean(HEALTH_DEVICE_BS_3,false);

        CHECK[2][0] = sp.getBoolean(HEALTH_DEVICE_BO_1,true);
        CHECK[2][1] = sp.getBoolean(HEALTH_DEVICE_BO_2,false);

        CHECK[3][0] = sp.getBoolean(HEALTH_DEVICE_HR_1,true);
        CHECK[3][1] = sp.getBoolean(HEALTH_DEVICE_HR_2,false);

        CHECK[4][0] = sp.getBoolean(HEALTH_DEVICE_TW_1,true);
        CHECK[4][1] = sp.getBoolean(HEALTH_DEVICE_TW_2,false);
        CHECK[4][2] = sp.getBoolean(HEALTH_DEVICE_TW_3,false);

        // The adapter keeps a reference to this same CHECK array and reads selection state from it
        // when rows are drawn.
        adapter = new HealthDeviceSettingAdapter(TITLE,CONTENT,PIC,CHECK,this);
        mElvHealthDevice.setAdapter(adapter);
        mElvHealthDevice.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the list's default expand/collapse handling in place.
                return false;
            }
        });

        mElvHealthDevice.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Gives radio-button behaviour within one group. For example, tapping child 2 in
                // group 0 sets CHECK[0] to {false, false, true, false}. Other groups are not
                // touched.
                for(int i=0;i<CHECK[groupPosition].length;i++){
                    if(i==childPosition){
                        CHECK[groupPosition][i]=true;
                    }else{
                        CHECK[groupPosition][i]=false;
                    }
                }
                // Triggers a redraw so the radio buttons show the new row.
                adapter.update(CHECK);
                // true marks the click as consumed.
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, turned on in onCreate, acts as back. The call still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
