package com.dalrotor.happiness2.home.health;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.HealthDeviceAdapter;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.mumu.BloodPressureForMuMuActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarForLowApiActivity;
import com.dalrotor.happiness2.home.health.bodyfat.BodyFatActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.NewBodyTempActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.RedBodyTempActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.dalrotor.happiness2.profiles.HealthDeviceSettingActivity;
import com.dalrotor.happiness2.profiles.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The measurement types (blood pressure, blood sugar, ...). A tap opens the screen of the device
 * model chosen for that type in HealthDeviceSettingActivity; it also works offline.
 */
public class HealthDeviceActivity extends AppCompatActivity {

    /**
     * Picks the measuring screen for a type from the stored device settings.
     */
    interface ScreenChooser {
        Class<?> choose(SharedPreferences settings);
    }

    /**
     * dataList and choosers are kept index for index by addType: the grid row at position i opens
     * choosers.get(i). Rows must therefore only be added through addType.
     */
    private final List<Map<String, Object>> dataList = new ArrayList<>();
    private final List<ScreenChooser> choosers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_device);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.rv_health);
        // Two columns. Rows appear in the order of the addType calls below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        HealthDeviceAdapter adapter = new HealthDeviceAdapter(dataList);
        adapter.setOnItemClickLitener((view, position) -> {
            // The settings are read on each tap, so a model changed in the settings screen counts
            // at once without rebuilding this screen.
            SharedPreferences settings = getSharedPreferences(SettingActivity.SETTING_SP, MODE_PRIVATE);
            startActivity(new Intent(this, choosers.get(position).choose(settings)));
        });
        recyclerView.setAdapter(adapter);

        // Blood pressure: the models are tried in the settings' order and the last one chosen
        // wins, as the order screens (bed, QR service, Gulou) choose; 木木 opens its own screen.
        addType("血压", R.drawable.pic_bp_1, settings -> {
            Class<?> screen = null;
            // Each later model that is on overrides the earlier ones: BP_4 and BP_3 beat BP_2,
            // which beats BP_1, the default (true until set).
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_1, true)) {
                screen = BloodPressureForMBBActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_2, false)) {
                screen = BloodPressureActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_3, false)) {
                screen = BloodPressureForMuMuActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BP_4, false)) {
                screen = BloodPressureForMuMuActivity.class;
            }
            return screen;
        });
        addType("血糖", R.drawable.pic_bs_1, settings -> {
            Class<?> screen = null;
            // BS_1 is on by default. BS_2 opens the same screen, and BS_3, when on, wins over
            // both.
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BS_1, true)) {
                screen = BloodsugarActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BS_2, false)) {
                screen = BloodsugarActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BS_3, false)) {
                // Choosing BS_3 also writes IS_BS_BLE as false with commit, so the flag is on disk
                // before the low-API screen starts.
                settings.edit().putBoolean(SettingActivity.IS_BS_BLE, false).commit();
                screen = BloodsugarForLowApiActivity.class;
            }
            return screen;
        });
        addType("血氧", R.drawable.pic_bo_1, settings -> {
            Class<?> screen = null;
            // BO_1, the LE oximeter, is on by default. Turning BO_2 on switches to the
            // classic-Bluetooth screen.
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BO_1, true)) {
                screen = BloodOxygenBleActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_BO_2, false)) {
                screen = BloodOxygenActivity.class;
            }
            return screen;
        });
        // ECG: both models are read with true as their default, as the order screens read them,
        // so until a model is chosen the classic-Bluetooth device's screen opens.
        addType("心电", R.drawable.pic_hr_1, settings -> {
            Class<?> screen = null;
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_HR_1, true)) {
                screen = ECGActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_HR_2, true)) {
                screen = ECGForLowApiActivity.class;
            }
            return screen;
        });
        // Temperature: the order screens always open BodyTempActivity (the white-shelled
        // thermometer, the settings' default); here the other two thermometers of the settings
        // open their own screens.
        addType("体温", R.drawable.pic_tw_1, settings -> {
            // With neither TW_2 nor TW_3 on, this default screen opens. TW_3 wins if both are on.
            Class<?> screen = BodyTempActivity.class;
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_TW_2, false)) {
                screen = NewBodyTempActivity.class;
            }
            if (settings.getBoolean(HealthDeviceSettingActivity.HEALTH_DEVICE_TW_3, false)) {
                screen = RedBodyTempActivity.class;
            }
            return screen;
        });
        // Body fat and offline data have one screen each and ignore the settings.
        addType("体脂", R.drawable.pic_bf_1, settings -> BodyFatActivity.class);
        addType("离线数据", R.drawable.item_offline_data, settings -> OfflineDataActivity.class);
    }

    /**
     * Appends one grid row and its chooser together. The calling order is the grid order and so
     * the click position.
     */
    private void addType(String name, int picture, ScreenChooser chooser) {
        Map<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("picture", picture);
        dataList.add(row);
        choosers.add(chooser);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
