/*
 * Shows a screen of on/off switches and keeps their states in the private preferences file named
 * by SETTING_SP. onCreate binds the views and wires two entries that open
 * HealthDeviceSettingActivity. It then opens the preferences and a single editor, and initView
 * loads each stored flag into its switch and makes each row toggle its switch when tapped. Nothing
 * is written while the user taps; onPause copies the four shown switch states into the editor and
 * commits them, so the stored flags change only when the screen is paused.
 */
package com.dalrotor.happiness2.profiles;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;

/**
 * 设置页面
 *
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Preference file name and keys, public so other code can read the same flags from this file.
     * This class reads and writes only the card, auto update check, short card number and citizen
     * card keys.
     */
    public static final String SETTING_SP = "setting_sp";
    public static final String IS_CARD_ON = "is_card_on";
    public static final String IS_CHECKUPDATE_AUTO = "is_checkupdate_auto";
    public static final String IS_BS_BLE = "is_bs_ble";
    public static final String IS_ECG_BLE = "is_ecg_ble";
    public static final String IS_BO_BLE = "IS_BO_BLE";
    public static final String IS_BS_DEVICE = "IS_BS_DEVICE";
    public static final String IS_SHORT_CARD_NUM = "IS_SHORT_CARD_NUM";
    public static final String IS_CITIZEN_CARD = "is_citizen_card";
    public static final String IS_MUMU_BP = "is_mumu_bp";
    private static final String TAG = "SettingActivity";
    /**
     * Created once in onCreate and reused by every onPause, which commits the pending puts.
     */
    private SharedPreferences.Editor editor;
    @BindView(R.id.switch_isCard)
    Switch mSwitchIsCard;
    @BindView(R.id.rl_isCard)
    RelativeLayout mRlIsCard;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.ll_health)
    LinearLayout mLlHealth;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_isUpdateAuto)
    Switch mSwitchIsUpdateAuto;
    @BindView(R.id.rl_isUpdateAuto)
    RelativeLayout mRlIsUpdateAuto;
    private Switch mSwEcgBle;
    private Switch mSwBsBle;
    /**
     * Looked up in initView with the same ids as the bound fields mRlIsCard and mSwitchIsCard.
     */
    private View rlIsCard;
    private Switch switch_isCard;
    private SharedPreferences sp;
    @BindView(R.id.switch_isCitizenCard)
    Switch mSwitchIsCitizenCard;
    @BindView(R.id.rl_isCitizenCard)
    RelativeLayout mRlIsCitizenCard;
    @BindView(R.id.switch_is_short_card_num)
    Switch mSwitchIsShortCardNum;
    @BindView(R.id.rl_is_short_card_num)
    RelativeLayout mRlIsShortCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Must run before the listener setup below, which dereferences the bound field mLlHealth.
        ButterKnife.bind(this);

        mLlHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, HealthDeviceSettingActivity.class));
            }
        });

        // Opened before initView runs, because initView reads every stored flag from sp.
        sp = getSharedPreferences(SETTING_SP, MODE_PRIVATE);
        editor = sp.edit();

        // The tv_health view gets its own listener, which opens the same screen as the ll_health
        // row.
        findViewById(R.id.tv_health).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, HealthDeviceSettingActivity.class));
            }
        });
        initView();
    }

    /**
     * Restores each switch from the stored flags and makes a tap on a whole row flip its switch. A
     * missing key shows as off, except auto update check, which defaults to on, so a first launch
     * shows that switch enabled.
     */
    private void initView() {
        rlIsCard = findViewById(R.id.rl_isCard);
        switch_isCard = (Switch) findViewById(R.id.switch_isCard);

        if (sp.getBoolean(IS_SHORT_CARD_NUM, false)) {
            mSwitchIsShortCardNum.setChecked(true);
        } else {
            mSwitchIsShortCardNum.setChecked(false);
        }
        mSwitchIsCitizenCard.setChecked(sp.getBoolean(IS_CITIZEN_CARD, false));
        // 之前是否有记录
        if (sp.getBoolean(IS_CARD_ON, false)) {
            switch_isCard.setChecked(true);
        } else {
            switch_isCard.setChecked(false);
        }

        // 之前是否有记录
        if (sp.getBoolean(IS_CHECKUPDATE_AUTO, true)) {
            mSwitchIsUpdateAuto.setChecked(true);
        } else {
            mSwitchIsUpdateAuto.setChecked(false);
        }

        // Row taps only flip the switch on screen; the new value is stored in onPause.
        rlIsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_isCard.setChecked(!switch_isCard.isChecked());
            }
        });

        mRlIsUpdateAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchIsUpdateAuto.setChecked(!mSwitchIsUpdateAuto.isChecked());
            }
        });
        mRlIsShortCardNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchIsShortCardNum.setChecked(!mSwitchIsShortCardNum.isChecked());
            }
        });
        mRlIsCitizenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchIsCitizenCard.setChecked(!mSwitchIsCitizenCard.isChecked());
            }
        });
    }

    /**
     * Writes the four switch states back whenever the screen leaves the foreground, including
     * going back or opening the health device screen. commit writes synchronously and returns
     * whether it succeeded, and that result is not checked here.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (switch_isCard.isChecked()) {
            editor.putBoolean(IS_CARD_ON, true);
        } else {
            editor.putBoolean(IS_CARD_ON, false);
        }

        if (mSwitchIsUpdateAuto.isChecked()) {
            editor.putBoolean(IS_CHECKUPDATE_AUTO, true);
        } else {
            editor.putBoolean(IS_CHECKUPDATE_AUTO, false);

        }

        if (mSwitchIsShortCardNum.isChecked()) {
            editor.putBoolean(IS_SHORT_CARD_NUM, true);
        } else {
            editor.putBoolean(IS_SHORT_CARD_NUM, false);
        }

        editor.putBoolean(IS_CITIZEN_CARD, mSwitchIsCitizenCard.isChecked());

        editor.commit();

    }

    /**
     * The toolbar home arrow acts like the back button; the item is still passed on to the
     * superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
