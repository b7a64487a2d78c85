package com.dalrotor.happiness2.home.health.bloodsugar;

import android.bluetooth.BluetoothAdapter;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.home.health.HealthMeasureActivity;
import com.dortano.Impl.SC_BlueToothSearchCallBack;
import com.dortano.Impl.SC_CurrentDataCallBack;
import com.dortano.domain.BloodSugarData;
import com.dortano.domain.BlueToothInfo;
import com.dortano.handler.SN_MainHandler;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Measuring blood sugar with the 三诺 meter (the health-device setting "sannuo", the default, and
 * "fengtuoxuetang4"), through the meter maker's SDK (SN_MainHandler): the SDK searches for meters,
 * the user picks theirs from the list, and each reading the meter takes reaches the screen. The
 * maker's licence is asked for as the application does, and what it answers is shown; the SDK
 * authorises nothing without it. The reading is uploaded with the time of day it was taken.
 */
public class BloodsugarActivity extends HealthMeasureActivity {

    /**
     * The handler is fetched once, when the activity is created.
     */
    private final SN_MainHandler sdk = SN_MainHandler.getBlueToothInstance();
    private final List<BlueToothInfo> found = new ArrayList<>();
    private ArrayAdapter<String> foundNames;
    private float bloodSugar;
    /**
     * Set only once initSDK returns. stopDevice and gotoSearchBluetooth do nothing while it is
     * false.
     */
    private boolean opened;

    @Override
    protected int layoutId() {
        return R.layout.activity_bloodsugar;
    }

    @Override
    protected Class<?> historyScreen() {
        return BloodsugarHistoryActivity.class;
    }

    @Override
    protected void startDevice() {
        // The licence answer is shown whatever it says. The steps below go ahead without waiting
        // for it.
        MulticriteriaSDKManager.initAndAuthentication(this, authStatus -> tvToast.setText(authStatus.getMsg()));
        try {
            sdk.initSDK(getApplicationContext());
            opened = true;
        } catch (RuntimeException e) {
            status("血糖仪初始化失败：" + e.getMessage(), true);
            return;
        }
        sdk.registerReceiveBloodSugarData(new SC_CurrentDataCallBack<BloodSugarData>() {
            @Override
            public void onReceiveSucess(BloodSugarData data) {
                // Views are touched only on the UI thread, whatever thread the SDK calls back on.
                runOnUiThread(() -> {
                    show(data.getBloodSugarValue());
                    status("测量完成", true);
                });
            }

            @Override
            public void onReceiveSyncData(BloodSugarData data) {
            }

            @Override
            public void onStatusChange(int state) {
                runOnUiThread(() -> meterState(state));
            }
        });
        gotoSearchBluetooth();
    }

    /** 1 strip in, 2 measuring, 4 and 5 the meter switching off (3, the reading, comes with it). */
    private void meterState(int state) {
        // State 3 and any unlisted state leave the status unchanged.
        switch (state) {
            case 1:
                status("请滴血", true);
                break;
            case 2:
                status("正在测量", false);
                break;
            case 4:
            case 5:
                status("设备已关机", true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void stopDevice() {
        // Only an SDK that initialised is unregistered and closed.
        if (opened) {
            sdk.unRegisterReceiveBloodSugarData();
            sdk.close();
        }
    }

    /** Searches for meters and lists them; the one picked is connected to. */
    @Override
    protected void gotoSearchBluetooth() {
        if (!opened) {
            return;
        }
        // Each search starts with an empty list and a fresh adapter. That keeps a dialog position
        // equal to an index in found.
        found.clear();
        foundNames = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_device)
                .setAdapter(foundNames, (dialog, which) -> connect(found.get(which)))
                .setNegativeButton("取消", null)
                .show();
        status("正在搜索血糖仪…", false);
        sdk.searchBlueToothDevice(new SC_BlueToothSearchCallBack<BlueToothInfo>() {
            @Override
            public void onBlueToothSeaching(BlueToothInfo device) {
                // Devices without a name are never listed.
                if (device.getName() == null) {
                    return;
                }
                // An address already listed is ignored, so a meter that is seen repeatedly appears
                // once.
                for (BlueToothInfo seen : found) {
                    if (seen.getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                found.add(device);
                foundNames.add(device.getName() + "\n" + device.getAddress());
            }
        });
    }

    private void connect(BlueToothInfo device) {
        // The search is stopped before the connection attempt.
        sdk.stopSearch();
        status("连接中！耐心等待！", false);
        tvDeviceAddress.setText(getString(R.string.connected_device_address, device.getAddress()));
        sdk.connectBlueTooth(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress()),
                result -> runOnUiThread(() -> {
                    // Only result 0x10 counts as connected. Every other code is shown as a
                    // failure.
                    if (result == 0x10) {
                        status("连接成功！请插入试纸测量", true);
                    } else {
                        status("连接失败！请重新搜索", true);
                    }
                }));
    }

    private void show(float value) {
        bloodSugar = value;
        // Locale.CHINA keeps '.' as the decimal mark; 5.63 shows as "5.6".
        mMeasrueParameters.setText(String.format(Locale.CHINA, "%.1f", value));
    }

    @Override
    protected boolean hasReading() {
        // Zero or less means no reading. onUploaded sets it back to 0.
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
            // A value of 0 or less is accepted here but leaves hasReading false.
            show(Float.parseFloat(text));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onUploaded(JSONObject data) {
        // The reset makes hasReading false until the next reading, so the same value is not
        // uploaded twice.
        bloodSugar = 0;
        mMeasrueParameters.setText("--");
    }

    @Override
    protected void gotoReport() {
        AppContext.showToast("当前尚未有报告生成");
    }
}
