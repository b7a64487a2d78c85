/*
 * Runs one blood-pressure measurement for an elderly person and saves it. It first identifies the
 * person from an NFC card, an event-bus message or a server lookup by card or id, and then runs a
 * Bluetooth meter through BluetoothManager. Readings come from the listener callbacks, from manual
 * entry or from a handler message, and all of them land in the shared fields maxpressure,
 * minpressure and heartrate. The upload button asks for confirmation and then asks the server
 * whether a city-platform upload applies. If it does and the person is 60 or older, the code
 * fetches a token and inserts the result there. Every online branch ends in UPLOAD(), which asks
 * again and posts to the app's own server; with no network the reading is stored offline instead.
 * The Bluetooth session is created in onResume and torn down in onPause, and it is rebuilt on
 * demand after a failed search or a disconnect.
 */
package com.dalrotor.happiness2.home.health.bloodpressure;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.newBloodPressureContact.BluetoothManager;
import com.dalrotor.happiness2.basic.newBloodPressureContact.MeasurementResult;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NFCUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothConnector;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;
import com.dalrotor.happiness2.home.health.bluetooth.SearchBluetoothActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many methods here read and overwrite identity fields inherited from BaseActivityForHealth, such
 * as oldman_id, card_id, Card_id, name and ID_CARD_NUMBER. An identity set by the NFC path, the
 * event-bus path or the server lookup is therefore the one every later save and report uses.
 */
public class BloodPressureForMBBActivity extends BaseActivityForHealth {
    private final String TAG = "BloodPressureActivity";
    /**
     * Default adapter taken once when the activity is constructed; on a device without Bluetooth
     * support getDefaultAdapter returns null.
     */
    private final BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();

    ImageView ivPhoto;
    /**
     * File id returned by the photo upload in onActivityResult, sent as photo_id with each save.
     * It stays empty until a photo upload answers with code 200.
     */
    String photoId = "";
    /**
     * Sent as is_city_plat when the result is saved. It is set to "1" after the city-platform
     * insert answers, or from an incoming event, and it is cleared once a save has been sent.
     */
    String isCityPlat = "";
    /**
     * Preferences file named location; saves and offline records read the lat, lon and address
     * keys from it, with an empty string when a key is absent.
     */
    SharedPreferences sp ;
    /**
     * Null means no live Bluetooth session. onPause, an empty search, a failed connection and a
     * disconnect set it to null, and onResume or the measure button build a new one with
     * getInstance, initSDK and startBTAffair in that order.
     */
    private BluetoothManager bluetoothManager;
    private final BluetoothConnector mBluetoothConnector =null;
    private final int BLUETOOTH_CHECK_CODE = 1;
    private ProgressBar pbSearch;
    private TextView tvOrgName, tvToast;
    private Button mBtUpload;
    private TextView tv_diastolicPressure;
    private TextView tv_maximumPressure;

    private TextView tv_heartRate;
    private TextView mDeviceStatus = null;
    private TextView mDeviceQuencity = null;
    private Button mBeginMeasure;
    private TextView mMeasrueParameters;
    /**
     * True once the device reports it is ready to measure, and reset to false when a new scan
     * starts.
     */
    private boolean BT_RESULT = false;
    private TextView tvDeviceAddress;
    /**
     * Address of the meter reported through the event bus; it is cleared whenever the connection
     * status goes back to scanning.
     */
    private String mConnectedAddress = null;
    private AlertDialog builder;
    /**
     * Latest systolic value in mmHg. It stays zero until a reading or manual entry arrives, and
     * gotoReport relies on that zero to refuse a report.
     */
    private int maxpressure = 0;
    /**
     * Latest diastolic value in mmHg, written together with maxpressure by every reading path.
     */
    private int minpressure = 0;
    /**
     * Latest heart rate, written together with the two pressures and shown in every confirmation
     * dialog and spoken prompt.
     */
    private int heartrate = 0;

    @Override
    protected void initIntroView() {
        // The inherited context field is what the dialogs and network checks below use, so it must
        // be set before any of them run.
        context = this;
    }

    @Override
    protected void initData() {
        // The header is filled only when the person id, card id and name are all present;
        // otherwise it keeps its layout defaults.
        if (!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
            // The age shown is derived from the ID card number by MathUtil, not taken from the age
            // field.
            tvAge.setText(MathUtil.getAgeByIdCard(ID_CARD_NUMBER));
            tvSex.setText(sex);
            // An empty photo path shows a no-avatar toast instead of loading an image.
            if (photo_path.length() > 0) {
                Glide.with(this)
                        .load(photo_path)
                        .into(ivAvatar);
            } else {
                AppContext.showToast(getString(R.string.noAvatar));
            }
        }
    }

    @Override
    protected void gotoHistoryData() {
        // Without a person id there is nothing to query, so the user is told to enter the person's
        // details first.
        if (oldman_id != null && oldman_id.length() > 0) {

            DalrotorLog.log_d(TAG, oldman_id);
            Intent intent = new Intent(BloodPressureForMBBActivity.this, HistoryData.class);
            intent.putExtra("name", name);
            // Age is passed through StringUtils.getText before being put in the intent extra.
            intent.putExtra("age", StringUtils.getText(age));
            intent.putExtra("sex", sex);
            intent.putExtra("oldman_id", oldman_id);
            startActivity(intent);
        } else {
            AppContext.showToast("请先录入老人信息");
        }
    }

    @Override
    protected void gotoSearchBluetooth() {
        Intent intent = new Intent(BloodPressureForMBBActivity.this, SearchBluetoothActivity.class);
        // The search screen receives rbp as its device_name extra and is started for result with
        // request code 2. This class's onActivityResult acts only on code 10001, so code 2 is left
        // to the super call.
        intent.putExtra("device_name", "rbp");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blood_pressure);
        // Opened before any click handler can run, because both the save and the offline paths
        // read location values from it.
        sp = getSharedPreferences("location", MODE_PRIVATE);
        pbSearch = findViewById(R.id.pb_search);
        mBtUpload = findViewById(R.id.bt_upload);
        // Upload flow: first confirm, then a server check, an optional city-platform insert and
        // finally UPLOAD(). Each step reads the three reading fields at the moment it runs.
        mBtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is spoken as well as shown in the dialog, using the values held at
                // the time of the click.
                ttsSpeak("本次测量结果：收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate + ",是否上传数据？");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("测量结果");
                builder.setMessage("本次测量结果：" + "收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate + ",是否上传数据？");
                // Declining simply closes the dialog; nothing is sent or stored.
                builder.setNegativeButton("不上传", null);
                builder.setPositiveButton("上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Online and offline take different routes: online ends in the UPLOAD()
                        // dialog, offline stores a record locally and shows no save dialog.
                        if (NetUtil.isNetworkConnected(context)) {
                            // Asks the server whether a city-platform upload applies for this
                            // user. A network error, a code other than 200 or an unparsable reply
                            // each fall back to UPLOAD(), so the local save is still offered.
                            OkHttpUtils.post()
                                    .url(HttpApi.GOV_CHECK_UPLOAD())
                                    .params(MathUtil.getParams("from=app",
                                            "user_id=" + ac.getProperty("user.user_id")))
                                    .build()
                                    .execute(new com.dalrotor.happiness2.libs.okhttp.callback.StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            DalrotorLog.log_d(TAG, "GOV_CHECK_UPLOAD onError: " + e);
                                            UPLOAD();
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject obj = new JSONObject(response);
                                                DalrotorLog.log_d(TAG, "GOV_CHECK_UPLOAD onResponse: " + obj);
                                                // Only code 200 enters the city-platform branch.
                                                if (obj.getInt("code") == 200) {
                                                    Calendar calendar = Calendar.getInstance();
                                                    if (!TextUtils.isEmpty(ID_CARD_NUMBER)) {
                                                        // Characters 6 to 9 of the ID number are parsed as
                                                        // the birth year and subtracted from the current
                                                        // year. For example, a difference of 60 or more
                                                        // continues to the token request, while 59 goes to
                                                        // the else branch, which shows a toast and calls
                                                        // UPLOAD().
                                                        if (calendar.get(Calendar.YEAR) - Integer.parseInt(ID_CARD_NUMBER.substring(6, 10)) >= 60) {
                                                            /*上传数据到市平台*/
                                                            OkHttpUtils.post()
                                                                    .url(HttpApi.GET_TOKEN)
                                                                    .addParams("account", "YOUR_ACCOUNT")
                                                                    .addParams("password", MathUtil.MD5("YOUR_PASSWORD"))
                                                                    .build()
                                                                    .execute(new StringCallback() {
                                                                        @Override
                                                                        public void onError(Call call, Exception e, int id) {
                                                                            // When the token request fails, the user still gets
                                                                            // the local save dialog.
                                                                            DalrotorLog.log_d(TAG, e.toString());
                                                                            UPLOAD();
                                                                        }

                                                                        @Override
                                                                        public void onResponse(String response, int id) {
                                                                            try {
                                                                                JSONObject obj = new JSONObject(response);
                                                                                DalrotorLog.log_d(TAG, "GET_TOKEN onResponse");
                                                                                // Token and user id are stored in static fields of
                                                                                // HttpApi, so they stay visible to other code after
                                                                                // this callback.
                                                                                HttpApi.userToken = obj.getJSONObject("data").getString("token");
                                                                                HttpApi.userID = obj.getJSONObject("data").getInt("userId");

                                                                                // Collects the values for the city insert; the same
                                                                                // map supplies both the headers and the form
                                                                                // parameters below.
                                                                                Map<String, String> json = new HashMap<>();
                                                                                json.put("idcardno", ID_CARD_NUMBER);
                                                                                json.put("elderName", name);
                                                                                json.put("serviceType", "1");
                                                                                json.put("result", "收缩压：" + maxpressure + "mmHg，舒张压：" + minpressure + "mmHg");
                                                                                json.put("deviceName", "血压");
                                                                                json.put("userId", HttpApi.userID + "");
                                                                                json.put("token", HttpApi.userToken);
                                                                                // The service time is the device's local time,
                                                                                // formatted as year-month-day hours:minutes:seconds.
                                                                                json.put("serviceTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                                                                                json.put("serviceOrgName", AppContext.getInstance().getProperty("user.service_name"));
                                                                                json.put("deviceOrgName", "和悦");
                                                                                // The map is copied and the token removed so the log
                                                                                // line does not contain it.
                                                                                Map<String, String> logged = new HashMap<>(json);
                                                                                logged.remove("token");
                                                                                DalrotorLog.log_d(TAG, "uploadHealthDataToNjGOV: " + logged);
                                                                                // The save dialog opens before the range checks and
                                                                                // before the insert. isCityPlat is read only when
                                                                                // the user confirms that dialog, so it is sent as 1
                                                                                // only if INSERT_DATA has already answered by then.
                                                                                UPLOAD();
                                                                                // Systolic must lie within 90 to 190 inclusive for
                                                                                // the city insert. For example, 195 or 85 stops here
                                                                                // with a spoken warning, while the local save dialog
                                                                                // stays open.
                                                                                if (maxpressure > 190 || maxpressure < 90) {
                                                                                    ttsSpeak("血压异常，请重新测量");
                                                                                    AppContext.showToast("血压异常，不予上传市平台");
                                                                                    return;
                                                                                }
                                                                                // Diastolic must lie within 50 to 110 inclusive. For
                                                                                // example, 120 stops the city insert the same way as
                                                                                // an out-of-range systolic value.
                                                                                if (minpressure > 110 || minpressure < 50) {
                                                                                    ttsSpeak("血压异常，请重新测量");
                                                                                    AppContext.showToast("血压异常，不予上传市平台");
                                                                                    return;
                                                                                }
                                                                                // The token and user id travel as headers, and the
                                                                                // reading fields travel as form parameters.
                                                                                OkHttpUtils.post()
                                                                                        .url(HttpApi.INSERT_DATA)
                                                                                        .addHeader("userId", json.get("userId"))
                                                                                        .addHeader("token", json.get("token"))
                                                                                        .addParams("idcardno", json.get("idcardno"))
                                                                                        .addParams("elderName", json.get("elderName"))
                                                                                        .addParams("serviceType", json.get("serviceType"))
                                                                                        .addParams("result", json.get("result"))
                                                                                        .addParams("serviceTimeStr", json.get("serviceTimeStr"))
                                                                                        .addParams("serviceOrgName", json.get("serviceOrgName"))
                                                                                        .addParams("deviceName", json.get("deviceName"))
                                                                                        .addParams("deviceOrgName", json.get("deviceOrgName"))
                                                                                        .build()
                                                                                        .execute(new StringCallback() {
                                                                                            @Override
                                                                                            public void onError(Call call, Exception e, int id) {
                                                                                                // An insert error is logged and shown, and
                                                                                                // isCityPlat keeps its previous value.
                                                                                                DalrotorLog.log_d(TAG, "onError: " + e.toString());
                                                                                                AppContext.showToast(e.toString());
                                                                                            }

                                                                                            @Override
                                                                                            public void onResponse(String response, int id) {
                                                                                                // The raw server reply is shown to the user before
                                                                                                // it is parsed.
                                                                                                AppContext.showToast(response);
                                                                                                try {
                                                                                                    JSONObject obj = new JSONObject(response);
                                                                                                    DalrotorLog.log_d(TAG, "INSERT_DATA onResponse: " + obj);
                                                                                                    // A reply whose success flag is true marks the next
                                                                                                    // save as sent to the city platform.
                                                                                                    if (obj.getBoolean("success")) {
                                                                                                        isCityPlat = "1";
                                                                                                    }
                                                                                                } catch (JSONException e) {
                                                                                                    // A reply that cannot be parsed as JSON also sets
                                                                                                    // the flag to 1.
                                                                                                    isCityPlat = "1";
                                                                                                }
                                                                                            }
                                                                                        });
                                                                            } catch (JSONException e) {
                                                                                // A token reply without the expected data object
                                                                                // still leads to the local save dialog.
                                                                                e.printStackTrace();
                                                                                UPLOAD();
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            // Under 60 by the year difference above, the city
                                                            // platform is skipped and only the local save is
                                                            // offered.
                                                            DalrotorLog.log_d(TAG, "onResponse: 年龄不正确");
                                                            AppContext.showToast("年龄不正确，不予上传市民卡平台");
                                                            UPLOAD();
                                                        }
                                                    } else {
                                                        // With no ID number the age cannot be computed, so
                                                        // only the local save is offered.
                                                        UPLOAD();
                                                    }
                                                } else {
                                                    UPLOAD();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                UPLOAD();
                                            }
                                        }
                                    });
                        } else {
                            // With no network, the reading is kept in the local offline store
                            // together with the saved location and the card number.
                            AppContext.showToast("当前无网络，将保存离线数据");

                            OfflineHealthData offlineHealthData = new OfflineHealthData();
                            // The record is stamped with the device time at the moment the user
                            // confirmed.
                            offlineHealthData.setTime(new Date());
                            offlineHealthData.setLa(sp.getString("lat", ""));
                            offlineHealthData.setLo(sp.getString("lon", ""));
                            offlineHealthData.setAddress(sp.getString("address", ""));
                            offlineHealthData.setHealthItem("血压数据");
                            offlineHealthData.setGaoya(String.valueOf(maxpressure));
                            offlineHealthData.setDiya(String.valueOf(minpressure));
                            offlineHealthData.setXinlv(String.valueOf(heartrate));
                            // The card number stored is Card_id passed through MathUtil.cardid10,
                            // not the server-side card_id.
                            offlineHealthData.setCardNumber(MathUtil.cardid10(Card_id));

                            // The record is handed to the OfflineHealthDataLab store obtained
                            // through its static get method.
                            OfflineHealthDataLab.get(context).addOfflineHealthData(offlineHealthData);

                        }
                    }
                });
                // The dialog is built anew on every click, so the values it shows are those held
                // at click time.
                builder.show();
            }
        });
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        tv_diastolicPressure = (TextView) findViewById(R.id.tv_diastolicPressure);
        tv_heartRate = (TextView) findViewById(R.id.tv_heartRate);
        tv_maximumPressure = (TextView) findViewById(R.id.tv_maximumPressure);
        mDeviceStatus = (TextView) findViewById(R.id.device_status);
        mBeginMeasure = (Button) findViewById(R.id.begin_measure);
        mMeasrueParameters = (TextView) findViewById(R.id.measrue_parameters);
        mDeviceQuencity = (TextView) findViewById(R.id.device_batquencity);
        tvDeviceAddress = (TextView) findViewById(R.id.tv_device_address);

        // The button's current label is the state machine. Its text chooses between start, stop
        // and a fresh search, and a label that matches no case, such as the one set by
        // MEASURE_FINISH_MESSAGE, makes the click do nothing.
        mBeginMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String action = mBeginMeasure.getText().toString();

                switch (action) {
                    case "开始测量":
                        // With a live session the measurement starts and the upload button is
                        // hidden until a new result arrives in onMeasureResult.
                        if (bluetoothManager != null) {
                            bluetoothManager.startMeasure();
                            mBeginMeasure.setText("停止测量");
                            mBtUpload.setVisibility(View.GONE);
                        } else {
                            // With no session, because a disconnect or a failed connection nulled
                            // it, the click starts a new search instead and leaves the label
                            // unchanged.
                            bluetoothManager = BluetoothManager.getInstance(BloodPressureForMBBActivity.this);
                            bluetoothManager.initSDK();
                            bluetoothManager.startBTAffair(onBTMeasureListener);
                            AppContext.showToast("重新搜索");
                            mDeviceStatus.setText("重新搜索中……");
                            pbSearch.setVisibility(View.VISIBLE);

                        }
                        break;
                    case "停止测量":
                        if (bluetoothManager != null) {
                            // Stopping returns the label to start, so the next click begins a new
                            // measurement.
                            bluetoothManager.stopMeasure();
                            mBeginMeasure.setText("开始测量");
                        } else {
                            // Same rebuild as in the start case, for a session lost while the
                            // label still read stop.
                            bluetoothManager = BluetoothManager.getInstance(BloodPressureForMBBActivity.this);
                            bluetoothManager.initSDK();
                            bluetoothManager.startBTAffair(onBTMeasureListener);
                            AppContext.showToast("重新搜索");
                            mDeviceStatus.setText("重新搜索中……");
                            pbSearch.setVisibility(View.VISIBLE);

                        }
                        break;
                    case "重新搜索":
                        // The re-search label is set after an empty search or a failed connection;
                        // this case always builds a new session, whatever the field held.
                        bluetoothManager = BluetoothManager.getInstance(BloodPressureForMBBActivity.this);
                        bluetoothManager.initSDK();
                        bluetoothManager.startBTAffair(onBTMeasureListener);
                        AppContext.showToast("重新搜索");
                        mDeviceStatus.setText("重新搜索中……");
                        pbSearch.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Opened from the bed screen, the person is looked up by the id extra through the same
        // card endpoint that NFC uses.
        if(getIntent().getStringExtra("from")!=null&&getIntent().getStringExtra("from").equals("bed")) {
            getOldmanInfor(getIntent().getStringExtra("id"));
        }
        ttsSpeak("您正在连接和悦血压计");
    }

    private void UPLOAD() {
        // Without a person id nothing can be saved; the user is prompted instead, both by toast
        // and by speech.
        if (!TextUtils.isEmpty(oldman_id)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("保存结果");
            // A second confirmation; the values are read when the dialog is built, and the
            // parameters are built again at confirm time.
            builder.setMessage("本次测量结果：" + "收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate + ",是否保存数据？");
            ttsSpeak("本次测量结果：" + "收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate + ",是否保存数据？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Map<String, String> params = new HashMap<>();
                    // card_id is included only when present; the two parameter sets differ only by
                    // that key.
                    if (!TextUtils.isEmpty(card_id)) {
                        params = MathUtil.getParams("from=app",
                                "is_city_plat=" + isCityPlat,
                                "lon=" + sp.getString("lon", ""),
                                "lat=" + sp.getString("lat", ""),
                                "user_id=" + ac.getProperty("user.user_id"),
                                "oldman_id=" + oldman_id,
                                "systolic_pressure=" + maxpressure,
                                "diastolic_pressure=" + minpressure,
                                "heart_rate=" + heartrate,
                                "photo_id=" + photoId,
                                "card_id=" + card_id);
                    } else {
                        params = MathUtil.getParams("from=app",
                                "is_city_plat=" + isCityPlat,
                                "lon=" + sp.getString("lon", ""),
                                "lat=" + sp.getString("lat", ""),
                                "user_id=" + ac.getProperty("user.user_id"),
                                "oldman_id=" + oldman_id,
                                "systolic_pressure=" + maxpressure,
                                "diastolic_pressure=" + minpressure,
                                "photo_id=" + photoId,
                                "heart_rate=" + heartrate);
                    }
                    // Cleared after the parameters are built, so the next save sends an empty flag
                    // unless the insert callback or an event sets it again.
                    isCityPlat = "";
                    // Posts the reading to the app server's blood-pressure endpoint.
                    OkHttpUtils.post()
                            .url(HttpApi.UPLOAD_BLOODPRESSURE())
                            .params(params)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A network error is only logged; the displayed values and the
                                    // upload button stay as they are, so the user can try again.
                                    DalrotorLog.log_d(TAG, "UPLOAD_BLOODPRESSURE onError: " + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "UPLOAD_BLOODPRESSURE:" + obj.toString());
                                        // On code 200 the display is reset to placeholders and the
                                        // upload button is hidden. maxpressure and the other
                                        // fields keep their values, so gotoReport still works
                                        // after a save.
                                        if (obj.getInt("code") == 200) {
                                            mMeasrueParameters.setText("00");
                                            tv_maximumPressure.setText("--");
                                            tv_diastolicPressure.setText("--");
                                            tv_heartRate.setText("--");
                                            mBtUpload.setVisibility(View.GONE);
                                            AppContext.showToast("数据保存成功，您还可以查看健康报告");
                                            ttsSpeak("数据保存成功，您还可以查看健康报告");
                                        } else {
                                            // Any other code shows and speaks the server's msg
                                            // text.
                                            AppContext.showToast(obj.getString("msg"));
                                            ttsSpeak(obj.getString("msg"));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            builder.show();
        } else {
            AppContext.showToast("请先录入老人信息");
            ttsSpeak("请先录入老人信息");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 is the permission asked for the Bluetooth search. If the manager was nulled
        // by onPause or a disconnect before this arrives, the search is left to onResume.
        if (requestCode == 101) {
            // The search starts only when the first permission was granted and a session still
            // exists.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && bluetoothManager != null) {
                bluetoothManager.searchBluetooth();
            }
        }
    }

    @Override
    protected void gotoEnterData() {
        // Manual entry dialog; its values replace the current readings in both the display and the
        // fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(BloodPressureForMBBActivity.this);
        builder.setTitle("手动输入");
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_input_blood_pressure, null);
        EditText etHeartRate = (EditText) layout.findViewById(R.id.et_heart_rate);
        EditText etMaxBloodPressure = (EditText) layout.findViewById(R.id.et_max_blood_pressure);
        EditText etMinBloodPressure = (EditText) layout.findViewById(R.id.et_min_blood_pressure);
        LinearLayout ll_photo = (LinearLayout) layout.findViewById(R.id.ll_photo);
        Button bt_take_photo = (Button) layout.findViewById(R.id.bt_take_photo);
        bt_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        ivPhoto = (ImageView) layout.findViewById(R.id.iv_photo);
        // The photo row is shown only when AppContext.HOST equals one of two configured hosts.
        if (AppContext.HOST.equals("http://203.0.113.1:8083/")||
                AppContext.HOST.equals("http://203.0.113.2:7098/")){
            ll_photo.setVisibility(View.VISIBLE);
        }
        builder.setView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All three fields must be filled; if any is empty nothing changes and a toast is
                // shown.
                if (TextUtils.isEmpty(etHeartRate.getText()) || TextUtils.isEmpty(etMaxBloodPressure.getText()) || TextUtils.isEmpty(etMinBloodPressure.getText())) {
                    AppContext.showToast("信息不完整");
                } else {
                    tv_maximumPressure.setText(etMaxBloodPressure.getText());
                    tv_diastolicPressure.setText(etMinBloodPressure.getText());
                    tv_heartRate.setText(etHeartRate.getText());
                    // The text is parsed into the same fields that the Bluetooth result writes, so
                    // upload and report treat manual values the same way.
                    maxpressure = Integer.parseInt(etMaxBloodPressure.getText().toString());
                    minpressure = Integer.parseInt(etMinBloodPressure.getText().toString());
                    heartrate = Integer.parseInt(etHeartRate.getText().toString());
                    mBtUpload.setVisibility(View.VISIBLE);
                    // For the same two hosts the save dialog opens at once, without the server
                    // check and city-platform path that the upload button takes.
                    if (AppContext.HOST.equals("http://203.0.113.1:8083/") || AppContext.HOST.equals("http://203.0.113.2:7098/")) {
                        UPLOAD();
                    }
                }
            }
        });
        builder.setNegativeButton("算了", null);
        builder.show();
    }

    /**
     * Opens the camera only, for a single picture with a watermark, and routes the result to
     * onActivityResult under request code 10001.
     */
    private void takePhoto() {
        MultiImageSelector.create(this)
                .single()
                .onlyUseCamera(true)
                .isWaterMaking(true)
                .start(this, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo request with returned data is handled; other codes go only to super.
        if (requestCode == 10001 && data != null) {
            // Get the result list of select image paths
            List<String> path = data.getStringArrayListExtra("select_result");
            // An empty or missing selection leaves photoId unchanged.
            if (path == null || path.isEmpty()) {
                return;
            }
            final File file = new File(path.get(0));
            // Uploads the first selected path as multipart field files.
            OkHttpUtils.post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", file)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + obj);
                                AppContext.showToast(obj.getString("msg"));
                                if (obj.getInt("code") == 200) {
                                    // photoId is set from data.file_id only on code 200, and the
                                    // next save sends it.
                                    photoId = obj.getJSONObject("data").getString("file_id");
                                    // The callback can arrive after the activity has been
                                    // destroyed, and Glide must not be given a destroyed activity.
                                    if (!isDestroyed()) Glide.with(BloodPressureForMBBActivity.this)
                                            .load(file.getAbsoluteFile())
                                            .into(ivPhoto);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }



    @Override
    protected void gotoReport() {
        // A positive systolic value is the only check that a reading exists; diastolic and heart
        // rate are passed on as they are.
        if (maxpressure > 0) {
            Intent intent = new Intent(BloodPressureForMBBActivity.this, BPReportActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("oldman_id", oldman_id);
            intent.putExtra("sex", sex);
            intent.putExtra("age", StringUtils.getText(age));
            intent.putExtra("maxpressure", maxpressure);
            intent.putExtra("minpressure", minpressure);
            intent.putExtra("heartrate", heartrate);
            startActivity(intent);
        } else {
            AppContext.showToast("当前没有健康报告生成");
        }
    }

    /**
     * Maps each connection status to status text and, for some statuses, a spoken prompt; statuses
     * not listed change nothing.
     */
    private void updateConnectStatus(ConnectStatus status) {
        switch (status) {
            case STATUS_SCANNING:
                mDeviceStatus.setText("正在扫描");
                // A new scan clears the readiness flag, hides the device address and forgets the
                // connected address.
                BT_RESULT = false;
                DalrotorLog.log_d(TAG, "正在扫描设备，请稍候");
                tvDeviceAddress.setVisibility(View.GONE);
                mConnectedAddress = null;
                break;
            case STATUS_CONNECTED:
                mDeviceStatus.setText("数据连接中……");
                break;
            case STATUS_MEASURE_PREPARED:
                mDeviceStatus.setText("设备就绪，可以测量");
                ttsSpeak("设备已准备好，可以开始测量");
                // Readiness is recorded in BT_RESULT so that it reflects the latest status.
                BT_RESULT = true;
                break;
            case STATUS_PAIRING:
                mDeviceStatus.setText("数据连接中……");
                break;
            case STATUS_PAIRED:
                mDeviceStatus.setText("数据连接中……");
                break;
            case STATUS_DEVICE_OFF:
                mDeviceStatus.setText("设备已关机");
                ttsSpeak("设备已关机，您可以打开设备重新进行测量");
                break;
            case STATUS_CONNECT_FAILED:
                mDeviceStatus.setText("连接失败，重新建立连接");
                DalrotorLog.log_d(TAG, " 连接失败，正在重新建立连接");
                break;
            case STATUS_CONNECT_ERROR:
                mDeviceStatus.setText("连接错误，重新建立连接");
                ttsSpeak("连接的不是血氧设备，重新连接中");
                AppContext.showToast("连接的不是血糖设备，请确保血氧设备已打开，您也可以主动切换蓝牙");
                DalrotorLog.log_d(TAG, " 连接错误，正在重新建立连接");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new session is created on every return to the foreground, because onPause always nulls
        // a live one.
        if (bluetoothManager == null) {
            bluetoothManager = BluetoothManager.getInstance(BloodPressureForMBBActivity.this);
            bluetoothManager.initSDK();
            bluetoothManager.startBTAffair(onBTMeasureListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Measurement is stopped before the session so that no measurement outlives it, and the
        // null lets onResume rebuild.
        if (bluetoothManager != null) {
            bluetoothManager.stopMeasure();
            bluetoothManager.stopBTAffair();
            bluetoothManager = null;
        }
    }

    /**
     * Set on every new intent delivered to this activity, whether or not a card is read.
     */
    private boolean IS_NFC_FLAG = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IS_NFC_FLAG = true;
        // With one specific HOST value and is10Card false, the tag is read as a 7 or 14 digit card
        // through NFCUtil, and a null read shows a decryption error. Any other combination goes
        // through mNFCApi and a 10 digit number.
        if (AppContext.HOST.equals("http://203.0.113.3/") && !is10Card) {
            Card_id = NFCUtil.get7or14Card(intent);
            if (Card_id != null) {
                // What 4 makes the handler look up the person. The handler reads the Card_id
                // field, which is why the field is set before the message is sent.
                Message message = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(message);
            } else {
                AppContext.showToast("解密错误");
            }
        } else {
            if (mNFCApi != null && mNFCApi.NFCCheckTagApi(intent)) {
                // The raw NFC id is converted by MathUtil.get10CardNumber before it is stored in
                // Card_id.
                Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());
                Message message = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Message what codes handled by mHandler, alongside the literal 1 for the header refresh and 4
     * for the card lookup.
     */
    public static final int NFC_ACK_MESSAGE = -4;
    public static final int CONNECT_STATUS_MESSAGE = -1;
    public static final int MEASUREING_MESSAGE = -2;
    public static final int MEASURE_FINISH_MESSAGE = -3;
    private static final int ERROR = -5;

    /**
     * A Handler built without a Looper binds to the thread that constructs it, here the activity's
     * main thread, so each case can touch views.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Sent after getOldmanInfor has copied a person into the fields; it refreshes the
                // header and announces the name.
                case 1:
                    tvName.setText(name);
                    tvAge.setText(MathUtil.getAgeByIdCard(ID_CARD_NUMBER));
                    tvSex.setText(sex);
                    ttsSpeak("用户姓名：" + name);
                    break;
                case NFC_ACK_MESSAGE:
                    // The card id is expected in msg.obj as a String.
                    String card_id = (String) msg.obj;
                    mMeasrueParameters.setText(card_id);
                    break;
                case CONNECT_STATUS_MESSAGE:
                    // The status is expected in msg.obj as a ConnectStatus.
                    ConnectStatus statue = (ConnectStatus) msg.obj;
                    updateConnectStatus(statue);
                    break;
                case MEASURE_FINISH_MESSAGE:
                    // arg1 carries systolic and arg2 diastolic, and obj must be a boxed Integer
                    // for the int cast to unbox.
                    maxpressure = msg.arg1;
                    minpressure = msg.arg2;
                    heartrate = (int) msg.obj;
                    tv_diastolicPressure.setText(String.valueOf(msg.arg2));
                    tv_maximumPressure.setText(String.valueOf(msg.arg1));
                    tv_heartRate.setText(String.valueOf(msg.obj));
                    tvToast.setText("本次测量结果");
                    ttsSpeak("本次测量结果：" + " 收缩压 " + msg.arg1 + ", 舒张压 " + msg.arg2 + ", 心率 " + msg.obj+",是否保存数据？");
                    // This label matches no case in the measure button's switch.
                    mBeginMeasure.setText("上传测量结果");
                    break;
                case MEASUREING_MESSAGE:
                    // arg1 carries the live cuff value shown during measurement.
                    mMeasrueParameters.setText(String.valueOf(msg.arg1));
                    DalrotorLog.log_d(TAG, msg.arg1 + "");
                    DalrotorLog.log_d(TAG, msg.arg2 + "");
                    DalrotorLog.log_d(TAG, msg.toString() + "");
                    break;
                case ERROR:
                    // The error text comes from the message Bundle under the key error.
                    DalrotorLog.log_d(TAG, msg.getData().getString("error"));
                    tvToast.setText(msg.getData().getString("error"));
                    ttsSpeak(msg.getData().getString("error"));
                    break;
                case 4:
                    // With a network connection the person is fetched by card; without one the raw
                    // card number is shown in the name field.
                    if (NetUtil.isNetworkConnected(context)) {
                        getOldmanInfor(Card_id);
                    }else{
                        tvName.setText(Card_id);
                    }

                    break;
            }
        }
    };

    /**
     * Callbacks from BluetoothManager; they write to the same views and fields as the handler, and
     * some of them null the session to force a rebuild.
     */
    private final BluetoothManager.OnBTMeasureListener onBTMeasureListener = new BluetoothManager.OnBTMeasureListener() {

        @Override
        public void onRunning(String parameters) {
            // A running measurement also sets the button label to stop, so a click stops it.
            mDeviceStatus.setText("正在测量");
            mMeasrueParameters.setText(parameters);
            mBeginMeasure.setText("停止测量");
            pbSearch.setVisibility(View.GONE);

        }

        @Override
        public void onPower(String power) {
            // The battery string is parsed as an integer and scaled against 3600 with integer
            // division. For example, 1800 gives 1800 * 100 / 3600 = 50 percent, and 3599 gives 99
            // percent.
            mDeviceQuencity.setText(Integer.valueOf(power) * 100 / 3600 + "%");
        }

        @Override
        public void onMeasureResult(MeasurementResult result) {
            // Each value is logged before it is stored.
            DalrotorLog.log_d(TAG, "onMeasureResult: " + result.getCheckShrink());
            DalrotorLog.log_d(TAG, "onMeasureResult: " + result.getCheckDiastole());
            DalrotorLog.log_d(TAG, "onMeasureResult: " + result.getCheckHeartRate());
            tv_maximumPressure.setText("" + result.getCheckShrink());
            tv_diastolicPressure.setText("" + result.getCheckDiastole());
            tv_heartRate.setText("" + result.getCheckHeartRate());
            // Stored in the shared fields so that upload, save and report all use this result.
            maxpressure = result.getCheckShrink();
            minpressure = result.getCheckDiastole();
            heartrate = result.getCheckHeartRate();
            // The upload button reappears only once a result is available.
            mBtUpload.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMeasureError() {
            // A failed measurement leaves the previous values in place and shows the retry text.
            AppContext.showToast("测量失败");
            tvToast.setText(getResources().getString(R.string.re_test));
        }

        @Override
        public void onFoundFinish(List<BluetoothDevice> list) {
            // An empty search drops the session and sets the re-search label, so the next click
            // builds a new session.
            if (list.size() == 0) {
                AppContext.showToast("未搜索到设备");
                bluetoothManager = null;
                mBeginMeasure.setText("重新搜索");
            } else {
                // The address text is overwritten on each pass, so with two devices the second
                // one's address is the one shown.
                for (int i = 0; i < list.size(); i++) {
                    DalrotorLog.log_d(TAG, "onFoundFinish: " + list.get(i).getName());
                    tvDeviceAddress.setText(getString(R.string.connected_device_address, list.get(i).getAddress()));
                }
            }
            // The spinner is hidden whether or not any device was found.
            pbSearch.setVisibility(View.GONE);
        }

        @Override
        public void onDisconnected(BluetoothDevice list) {
            // After a disconnect the next onResume or measure click builds a new session, since
            // the field is null.
            mMeasrueParameters.setText("00");
            tvToast.setText(getResources().getString(R.string.not_connect_bluetooth));
            bluetoothManager = null;
        }

        @Override
        public void onConnected(boolean isSuccess, BluetoothDevice list) {
            // A successful connection sets the start label so the next click begins measuring.
            if (isSuccess) {
                AppContext.showToast(list.getName() + getResources().getString(R.string.was_connected));
                mDeviceStatus.setText("已连接，可以测量");
                mBeginMeasure.setText("开始测量");
                pbSearch.setVisibility(View.GONE);
            } else {
                // A failed connection drops the session and sets the re-search label.
                bluetoothManager = null;
                mBeginMeasure.setText("重新搜索");
            }
        }
    };

    /**
     * Looks a person up by card number. On code 200 the reply is parsed with Gson and copied into
     * the inherited identity fields and into preferences, and then handler message 1 refreshes the
     * header.
     */
    public void getOldmanInfor(String cardid) {
        OkHttpUtils.get()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app",
                        "card=" + cardid,
                        "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Request errors are only logged and leave the current person unchanged.
                        DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject mjsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "返回老人信息" + mjsonObject.toString());
                            if (mjsonObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // The whole reply object is converted back to a string and parsed
                                // as OldmanInfoByCard.
                                oldmanInfoByCard = gson.fromJson(String.valueOf(mjsonObject), OldmanInfoByCard.class);
                                name = oldmanInfoByCard.getData().getName();
                                age = oldmanInfoByCard.getData().getAge();
                                sex = oldmanInfoByCard.getData().getSex();
                                oldman_id = oldmanInfoByCard.getData().getOldman_id();
                                card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
                                DalrotorLog.log_d(TAG, "card_id:" + card_id);
                                ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
                                // photoPath starts with AppContext.HOST, so the no-avatar branch
                                // below runs only when both HOST and the thumb path are empty.
                                photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();
                                mSPEditor.putString("ordman_name", name);
                                mSPEditor.putString("ordman_sex", sex);
                                mSPEditor.putString("ordman_age", age);
                                mSPEditor.putString("ordman_id", oldman_id);
                                mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
                                mSPEditor.putString("ordman_card_id", card_id);
                                mSPEditor.putString("ordman_photo_path", photoPath);
                                // commit writes synchronously, so the stored person is on disk
                                // before the header refresh is sent.
                                mSPEditor.commit();
                                if (photoPath.length() > 0) {
                                    Glide.with(getBaseContext())
                                            .load(photoPath)
                                            .into(ivAvatar);
                                } else {
                                    AppContext.showToast(getString(R.string.noAvatar));
                                    ivAvatar.setImageResource(R.drawable.umeng_socialize_default_avatar);
                                }

                                // The header text is updated through the handler as message 1,
                                // after the fields above have been assigned.
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                // For codes other than 200 the server's msg is shown and spoken,
                                // and the fields keep their previous person.
                                AppContext.showToast(mjsonObject.getString("msg"));
                                ttsSpeak(mjsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A reply missing an expected key lands here and is only logged.
                            DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                        }
                    }
                });

    }

    /**
     * EventBus delivers on the main thread. One event may fill several of these fields, and each
     * is handled independently in this order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // The card id goes into Card_id because case 4 of the handler reads that field rather than
        // msg.obj.
        if (!TextUtils.isEmpty(event.idCard)) {
            DalrotorLog.log_d(TAG, "onMainThread: ");
            Card_id = event.idCard;
            Message message = mHandler.obtainMessage(4, 0, 0, event.qrresult);
            mHandler.sendMessage(message);
        }
        if (!TextUtils.isEmpty(event.qrresult)) {
            DalrotorLog.log_d(TAG, "event.qrresult: " + event.qrresult);
            Card_id = event.qrresult;
            // A QR result longer than 20 characters is treated as Base64 of XXTEA ciphertext
            // holding JSON with id_card. If decoding, decryption or parsing fails, Card_id keeps
            // the raw QR text and a toast asks for the right code.
            if (Card_id.length() > 20) {
                try {
                    DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_QR_KEY"));
                    JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_QR_KEY"));
                    Card_id = jsonObject.getString("id_card");
                }catch (Exception e){
                    AppContext.showToast("请扫和悦加密二维码");
                }

            }
            // The lookup is queued even after a failed decryption, using the raw text already in
            // Card_id.
            Message message = mHandler.obtainMessage(4, 0, 0, event.qrresult);
            mHandler.sendMessage(message);
        }
        if (!TextUtils.isEmpty(event.bluetoothAddress)) {
            // The address view is made visible again, since a scan status hides it.
            tvDeviceAddress.setVisibility(View.VISIBLE);
            mConnectedAddress = event.bluetoothAddress;
            tvDeviceAddress.setText(getString(R.string.connected_device_address, event.bluetoothAddress));
        }
        // Person data from the citizen record fills the header and fields directly, without a
        // server lookup.
        if (event.oldmanfromCitizen != null) {
            tvName.setText(event.oldmanfromCitizen.getName());
            tvAge.setText(MathUtil.getAgeByIdCard(event.oldmanfromCitizen.getId_card()));
            tvSex.setText(event.oldmanfromCitizen.getSex());
            oldman_id = event.oldmanfromCitizen.getOldman_id();
            ID_CARD_NUMBER = event.oldmanfromCitizen.getId_card();
            name = event.oldmanfromCitizen.getName();
            photo_path = event.oldmanfromCitizen.getThumb_path();
            Glide.with(this)
                    .load(photo_path)
                    .placeholder(R.drawable.ic_account_circle_24dp)
                    .into(ivAvatar);
        }
        // A literal string null is treated like a missing name and shows the fallback text.
        if (event.orgNameInCitizenCard != null && !event.orgNameInCitizenCard.equals("null")) {
            tvOrgName.setText(event.orgNameInCitizenCard);
        } else {
            tvOrgName.setText("未能获取服务组织名称");
        }
        // Lets another screen set the flag that the next save sends as is_city_plat.
        if (event.isCityPlat != null) {
            isCityPlat = event.isCityPlat;
        }
    }
}
