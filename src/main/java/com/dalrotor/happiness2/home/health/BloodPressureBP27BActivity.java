/*
 * Runs a blood-pressure measurement screen. It scans for a BLE cuff and connects to it, sends a
 * start command on demand, and parses the cuff's notified frames into systolic, diastolic and
 * heart-rate values. Those values are uploaded for an elder found by NFC card, by encrypted QR
 * code or by an intent extra. getOldmanInfor fills the inherited name, age, sex, oldman_id,
 * card_id and ID-card fields that UPLOAD, gotoHistoryData and gotoReport later rely on. Scanning
 * leads to connecting, connecting leads to notifyDevice, and long notifications update
 * maxpressure, minpressure and heartrate. UploadData sends them through a check call, an optional
 * city-platform insert and then UPLOAD, or stores an offline record when there is no network.
 */
package com.dalrotor.happiness2.home.health;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps2d.AMap;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.newBloodPressureContact.util.FrameUtil;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NFCUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.home.health.bloodpressure.BPReportActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.HistoryData;
import com.dalrotor.happiness2.home.health.bluetooth.SearchBluetoothActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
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
 * BP27B 血压计测量页面
 */
public class BloodPressureBP27BActivity extends BaseActivityForHealth  {
    AMap aMap;
    TextView tvToast;
    String TAG = BloodPressureBP27BActivity.class.getSimpleName();
    TextView tvDeviceAddress;
    TextView mDeviceStatus;
    TextView mDeviceQuencity;
    Button mBtUpload;
    Button mBeginMeasure;
    Button mMeasrueParameters;
    /**
     * Set from the first scan result and reused for every connect, notify and write that follows.
     * It is null only until a device has been found, which BeginMeasure checks before writing.
     */
    BleDevice finalDevice;
    TextView tvOrgName;
    /**
     * Preferences file named location. Its lat, lon and address strings, which default to empty,
     * go into the UPLOAD parameters and into offline records.
     */
    SharedPreferences sp;
    TextView tv_maximumPressure;
    TextView tv_diastolicPressure;
    TextView tv_heartRate;
    /**
     * Built with the no-argument Handler, so messages run on the Looper of the constructing
     * thread, normally the main thread. Only what 4, posted by onNewIntent with a card number, is
     * acted on.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4){
                // Without a network the raw card number is shown in the name view, so the user
                // still sees which card was read.
                if(NetUtil.isNetworkConnected(context)) {
                    getOldmanInfor(Card_id);
                }else {
                    tvName.setText(Card_id);
                }
            }

        }
    };

    //先主动获取老人信息（姓名、年龄等）
    public void getOldmanInfor(String cad_id){
        // The token is the MD5 of the card, from and user_id pairs in this order, with
        // HttpApi.MD5KEY appended straight after the user_id value. It must be built from the same
        // values that are sent as parameters below, so keep the two in step.
        String sss = "card="+cad_id+"&from=app&user_id="+ac.getProperty("user.user_id")+HttpApi.MD5KEY;
        String token = MathUtil.MD5(sss);
        OkHttpUtils.get()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .addParams("card", cad_id)
                .addParams("from", "app")
                .addParams("user_id",ac.getProperty("user.user_id"))
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed lookup is only logged. Any elder fields from an earlier lookup
                        // stay in place, and later uploads still use them.
                        DalrotorLog.log_d(TAG, "GET_CARD_INFO "+e.toString());
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "返回老人信息" + object.toString());
                            // Only code 200 replaces the elder fields. Any other code shows the
                            // server's msg text and also speaks it.
                            if (object.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // Gson maps the whole response object onto OldmanInfoByCard. The
                                // fields below are then copied from its data section and from the
                                // nested card_info.
                                oldmanInfoByCard = gson.fromJson(String.valueOf(object), OldmanInfoByCard.class);
                                name = oldmanInfoByCard.getData().getName();
                                age = oldmanInfoByCard.getData().getAge();
                                sex = oldmanInfoByCard.getData().getSex();
                                oldman_id = oldmanInfoByCard.getData().getOldman_id();
                                card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
                                ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
                                // photoPath is the server's thumb path prefixed with
                                // AppContext.HOST, which gives Glide a full URL to load.
                                photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();

                                tvName.setText(name);
                                tvAge.setText(StringUtils.getText(age));
                                tvSex.setText(sex);

                                // The elder's details are stored under these keys and written with
                                // commit, which writes synchronously before returning. The keys
                                // are used exactly as spelled here, including oldman-id-number.
                                mSPEditor.putString("ordman_name", name);
                                mSPEditor.putString("ordman_sex", sex);
                                mSPEditor.putString("ordman_age", age);
                                mSPEditor.putString("ordman_id", oldman_id);
                                mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
                                mSPEditor.putString("ordman_card_id", card_id);
                                mSPEditor.putString("ordman_photo_path", photoPath);
                                mSPEditor.commit();

                                if (photoPath.length()>0){
                                    Glide.with(getBaseContext())
                                            .load(photoPath)
                                            .into(ivAvatar);
                                }else{
                                    AppContext.showToast(getString(R.string.noAvatar));
                                    ivAvatar.setImageResource(R.drawable.umeng_socialize_default_avatar);
                                }
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else {
                                AppContext.showToast(object.getString("msg"));
                                ttsSpeak(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * The latest readings, from the cuff or from manual entry. All three at zero means nothing is
     * available, which UploadData refuses. gotoReport requires maxpressure above zero.
     */
    int maxpressure = 0;
    int minpressure = 0;
    int heartrate = 0;
    /**
     * Sent as is_city_plat by UPLOAD and cleared there after each request. It is set to "1" only
     * inside the INSERT_DATA callback.
     */
    String isCityPlat = "";
    @Override
    protected void initIntroView() {
        // context is kept because dialogs, NetUtil, OfflineHealthDataLab and Glide in
        // onActivityResult use it later, after this call.
        context = this;
    }

    @Override
    protected void initData() {
        // An elder already known when the screen opens is shown only when oldman_id, card_id and
        // name are all non-empty. The avatar here comes from photo_path, and an empty photo_path
        // only shows a toast.
        if(!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {
            {
                tvName.setText(name);
                tvAge.setText(StringUtils.getText(age));
                tvSex.setText(sex);
                if (photo_path.length()>0){
                    Glide.with(this)
                            .load(photo_path)
                            .into(ivAvatar);
                }else{
                    AppContext.showToast(getString(R.string.noAvatar));
                }
            }
        }
    }

    /**
     * These are the 16-bit UUIDs fff0, fff1 and fff2 written out in the Bluetooth base UUID form.
     * They name the service, the characteristic the cuff notifies on, and the characteristic the
     * start command is written to.
     */
    String uuid_service = "0000fff0-0000-1000-8000-00805f9b34fb";
    String uuid_characteristic_notify = "0000fff1-0000-1000-8000-00805f9b34fb";
    String uuid_characteristic_write = "0000fff2-0000-1000-8000-00805f9b34fb";
    // 开始测量指令
    String dataStr = "cc80020301020002";

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(final Bundle savedInstanceState) {
        // setContentView must run before every findViewById below. The views must exist before
        // initBle because the scan callbacks write to mDeviceStatus straight away.
        setContentView(R.layout.activity_blood_pressure_bp27b);
        sp = getSharedPreferences("location", MODE_PRIVATE);
        tvOrgName = (TextView) findViewById(R.id.tv_org_name);
        tvToast = (TextView) findViewById(R.id.tv_toast);
        tv_maximumPressure = (TextView) findViewById(R.id.tv_maximumPressure);
        tv_diastolicPressure = (TextView) findViewById(R.id.tv_diastolicPressure);
        tv_heartRate = (TextView) findViewById(R.id.tv_heartRate);
        tvDeviceAddress = (TextView) findViewById(R.id.tv_device_address);
        mDeviceStatus = findViewById(R.id.device_status);
        mDeviceQuencity = findViewById(R.id.device_batquencity);
        mBtUpload = findViewById(R.id.bt_upload);
        mBeginMeasure = findViewById(R.id.begin_measure);
        mMeasrueParameters = findViewById(R.id.measrue_parameters);
        // Upload opens a confirmation dialog and Begin writes the start command. Tapping the
        // status text starts a fresh scan, which is the only way to find the cuff again after it
        // disconnects.
        mBtUpload.setOnClickListener(v -> UploadData());
        mBeginMeasure.setOnClickListener(v -> BeginMeasure());
        mDeviceStatus.setOnClickListener(v -> {
            //点击状态栏时重新扫描设备
            BleManager.getInstance().scan(mBleScanCallback);
        });
        initBle();
        // When the screen is opened with from equal to bed, the id extra is looked up directly as
        // a card number, with no NFC or QR step.
        if (getIntent().getStringExtra("from")!=null&&getIntent().getStringExtra("from").equals("bed") ){
            getOldmanInfor(getIntent().getStringExtra("id"));
        }
    }

    /**
     * Sets up the shared BleManager and starts a scan. init must come before the settings, and the
     * scan rule must be installed before scan, because the scan filters by that rule.
     */
    private void initBle() {
        mDeviceStatus.setText("请打开血压计！开始扫描了！");
        BleManager.getInstance().init(getApplication());
        // Allows up to 10 reconnect attempts 2000 ms apart and splits writes into 20-byte packets.
        // It also sets a 10000 ms connect timeout and a 5000 ms timeout for each notify or write
        // operation.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(10, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        // Only devices whose advertised name matches BP0282A are passed to mBleScanCallback.
        // Scanning stops after 10000 ms if nothing is found.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "BP0282A")   // 只扫描指定广播名的设备，可选
                .setAutoConnect(true)               // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒；小于等于0表示不限制扫描时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(mBleScanCallback);
    }

    /**
     * Subscribes to the notify characteristic on finalDevice, and every frame the cuff sends
     * arrives in onCharacteristicChanged. It must only be called after onConnectSuccess.
     */
    private void notifyDevice() {
        BleManager.getInstance().notify(finalDevice,
                uuid_service,
                uuid_characteristic_notify,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        DalrotorLog.log_d(TAG, "onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        // A failed subscription reconnects through mBleGattCallback. Its
                        // onConnectSuccess calls notifyDevice again, so the subscription is
                        // retried through that cycle.
                        DalrotorLog.log_d(TAG, "onNotifyFailure: " + exception.toString());
                        mDeviceStatus.setText("连接失败！重新连接…");
                        BleManager.getInstance().connect(finalDevice, mBleGattCallback);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        DalrotorLog.log_d(TAG, "onCharacteristicChanged: " + HexUtil.formatHexString(data));
                        //接收血压计回传的数据
                        if (HexUtil.formatHexString(data).length() > 37) {
                            // The substring offsets treat the hex text as two characters per byte,
                            // so a length above 37 means at least 19 bytes. Characters 28–29,
                            // 32–33 and 36–37 are bytes 14, 16 and 18, each read as 0 to 255. For
                            // example, a byte 14 of 0x78 gives a systolic value of 120.
                            maxpressure = Integer.parseInt(HexUtil.formatHexString(data).substring(28, 30), 16);
                            minpressure = Integer.parseInt(HexUtil.formatHexString(data).substring(32, 34), 16);
                            heartrate = Integer.parseInt(HexUtil.formatHexString(data).substring(36, 38), 16);
                            tv_maximumPressure.setText("" + maxpressure);
                            tv_diastolicPressure.setText("" + minpressure);
                            tv_heartRate.setText("" + heartrate);

                            mDeviceStatus.setText("测量完成！");
                        } else if (HexUtil.formatHexString(data).length() == 26) {
                            // A 26-character frame is 13 bytes, and only its last byte, characters
                            // 24–25, is read and shown on mMeasrueParameters. For example, 0x5a
                            // shows 90.
                            int quencity = Integer.parseInt(HexUtil.formatHexString(data).substring(24, 26), 16);

                            mMeasrueParameters.setText("" + quencity);
                        } else {
                            // Any other frame length counts as a failed measurement. The previous
                            // readings are kept both in the fields and on screen.
                            mDeviceStatus.setText("测量发生错误！请重新开始测量！");
                        }
                    }
                });
    }


    //发送开始测量的蓝牙指令
    private void BeginMeasure() {
        if (finalDevice != null) {
            // The command bytes come from passing the ASCII bytes of dataStr through
            // FrameUtil.hex2byte. Write success or failure is only logged, and the reading itself
            // comes back later as a notification.
            BleManager.getInstance().write(
                    finalDevice,
                    uuid_service,
                    uuid_characteristic_write,
                    FrameUtil.hex2byte(dataStr.getBytes()),
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            DalrotorLog.log_d(TAG, "onWriteSuccess: " + HexUtil.formatHexString(justWrite));
                        }
                        @Override
                        public void onWriteFailure(final BleException exception) {
                            DalrotorLog.log_d(TAG, "onWriteFailure: " + exception.toString());
                        }
                    });
        } else {
            AppContext.showToast("未连接蓝牙，请先连接蓝牙");
        }
    }

    //上传数据
    private void UploadData() {
        // Refuses to upload before any reading exists. A manual entry of 0, 0 and 0 is refused
        // here as well.
        if (maxpressure==0 && minpressure==0 && heartrate==0){
            AppContext.showToast("没有测量血压,请先测量血压");
        }else {
            // The same summary is spoken and shown in the dialog. Choosing 不上传 only closes the
            // dialog and leaves the readings in place.
            ttsSpeak("本次测量结果：收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate+",是否上传数据？");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("测量结果");
            builder.setMessage("本次测量结果：收缩压 " + maxpressure + " 舒张压 " + minpressure + " 心率 " + heartrate+",是否上传数据？");
            builder.setNegativeButton("不上传", null);
            builder.setPositiveButton("上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a network, control passes through GOV_CHECK_UPLOAD. Every branch below,
                    // whether it succeeds or fails, ends in exactly one UPLOAD call, so the app's
                    // own save does not wait on the city platform accepting the data.
                    if (NetUtil.isNetworkConnected(context)){
                        OkHttpUtils
                                .post()
                                .url(HttpApi.GOV_CHECK_UPLOAD())
                                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "onError: " + e);
                                        AppContext.showToast(e+"");
                                        // A failed check still saves through UPLOAD, sending
                                        // is_city_plat with whatever isCityPlat holds at that
                                        // moment.
                                        UPLOAD();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            // Code 200 allows the city-platform path. Any other
                                            // code goes straight to UPLOAD.
                                            if (obj.getInt("code") == 200) {
                                                Calendar calendar = Calendar.getInstance();
                                                // With no ID-card number the city platform is
                                                // skipped and only UPLOAD runs, in the else branch
                                                // below.
                                                if (!TextUtils.isEmpty(ID_CARD_NUMBER)) {
                                                    // Characters 6 to 9 of the ID-card number are parsed
                                                    // as a year and subtracted from the current calendar
                                                    // year. The platform is used only when the
                                                    // difference is 60 or more. A difference of 59 takes
                                                    // the 年龄不正确 branch, which still calls UPLOAD.
                                                    if (calendar.get(Calendar.YEAR) - Integer.parseInt(ID_CARD_NUMBER.substring(6, 10)) >= 60) {
                                                        //1,获取Token
                                                        OkHttpUtils.post()
                                                                .url(HttpApi.GET_TOKEN)
                                                                .addParams("account", "YOUR_ACCOUNT")
                                                                .addParams("password", MathUtil.MD5("YOUR_PASSWORD"))
                                                                .build()
                                                                .execute(new StringCallback() {
                                                                    @Override
                                                                    public void onError(Call call, Exception e, int id) {
                                                                        DalrotorLog.log_d(TAG, "GET_TOKEN: " + e.toString());
                                                                        UPLOAD();
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response, int id) {
                                                                        try {
                                                                            JSONObject obj = new JSONObject(response);
                                                                            // The token and user id are stored in static fields
                                                                            // on HttpApi, so they outlive this screen and are
                                                                            // overwritten on every upload that reaches this
                                                                            // point.
                                                                            HttpApi.userToken = obj.getJSONObject("data").getString("token");
                                                                            HttpApi.userID = obj.getJSONObject("data").getInt("userId");

                                                                            //2,数据上传
                                                                            Map<String, String> parmas = new HashMap<>();
                                                                            // The map feeds both the INSERT_DATA request and a
                                                                            // log line. result carries only the systolic and
                                                                            // diastolic values, not heart rate.
                                                                            parmas.put("idcardno", ID_CARD_NUMBER);
                                                                            parmas.put("elderName", name);
                                                                            parmas.put("serviceType", "1");
                                                                            parmas.put("result", "收缩压：" + maxpressure + "mmHg，舒张压：" + minpressure + "mmHg");
                                                                            parmas.put("deviceName", "血压");
                                                                            parmas.put("userId", HttpApi.userID + "");
                                                                            parmas.put("token", HttpApi.userToken);
                                                                            // serviceTimeStr is formatted in the device's
                                                                            // default time zone when the token reply arrives,
                                                                            // not at the moment of the reading.
                                                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                            parmas.put("serviceTimeStr", format.format(new Date()));
                                                                            parmas.put("serviceOrgName", AppContext.getInstance().getProperty("user.service_name"));
                                                                            parmas.put("deviceOrgName", "示例科技");

                                                                            // The map is copied and the token removed from the
                                                                            // copy, so the logged line shows every field except
                                                                            // the token.
                                                                            Map<String, String> logParmas = new HashMap<>(parmas);
                                                                            logParmas.remove("token");
                                                                            DalrotorLog.log_d(TAG, "uploadHealthDataToNjGOV: " + logParmas);
                                                                            // isCityPlat is cleared here and UPLOAD runs once
                                                                            // the city-platform insert below has answered.
                                                                            isCityPlat = "";
                                                                            // Systolic must lie in 90..190 and diastolic in
                                                                            // 50..110, both inclusive, before the city-platform
                                                                            // insert is sent; for example 85/70 is spoken as
                                                                            // abnormal and only UPLOAD runs.
                                                                            if (maxpressure>190 || maxpressure<90){
                                                                                ttsSpeak("血压异常，请重新测量");
                                                                                AppContext.showToast("血压异常，请重新测量");
                                                                                UPLOAD();
                                                                            } else if (minpressure>110 || minpressure<50){
                                                                                ttsSpeak("血压异常，请重新测量");
                                                                                AppContext.showToast("血压异常，请重新测量");
                                                                                UPLOAD();
                                                                            }else {
                                                                                // userId and token travel as request headers and the
                                                                                // other fields as form parameters. userId appears
                                                                                // only in the header.
                                                                                OkHttpUtils.post()
                                                                                        .url(HttpApi.INSERT_DATA)
                                                                                        .addHeader("userId", parmas.get("userId"))
                                                                                        .addHeader("token", parmas.get("token"))
                                                                                        .addParams("idcardno", parmas.get("idcardno"))
                                                                                        .addParams("elderName", parmas.get("elderName"))
                                                                                        .addParams("serviceType", parmas.get("serviceType"))
                                                                                        .addParams("result", parmas.get("result"))
                                                                                        .addParams("serviceTimeStr", parmas.get("serviceTimeStr"))
                                                                                        .addParams("serviceOrgName", parmas.get("serviceOrgName"))
                                                                                        .addParams("deviceName", parmas.get("deviceName"))
                                                                                        .addParams("deviceOrgName", parmas.get("deviceOrgName"))
                                                                                        .build()
                                                                                        .execute(new StringCallback() {
                                                                                            @Override
                                                                                            public void onError(Call call, Exception e, int id) {
                                                                                                // A failed insert leaves isCityPlat empty, shows the
                                                                                                // error, and still saves through UPLOAD.
                                                                                                DalrotorLog.log_d(TAG, "onError: " + e.toString());
                                                                                                AppContext.showToast(e.toString());
                                                                                                UPLOAD();
                                                                                            }

                                                                                            @Override
                                                                                            public void onResponse(String response, int id) {
                                                                                                // The raw platform reply is logged and also shown as
                                                                                                // a toast before it is parsed.
                                                                                                DalrotorLog.log_d(TAG, "onResponse: " + response);
                                                                                                AppContext.showToast(response);
                                                                                                try {
                                                                                                    JSONObject object = new JSONObject(response);
                                                                                                    if (object.getBoolean("success")){
                                                                                                        // isCityPlat becomes "1" when the platform replies
                                                                                                        // with success true, and also when the reply cannot
                                                                                                        // be parsed as JSON; it is cleared before the insert.
                                                                                                        isCityPlat = "1";
                                                                                                    }
                                                                                                } catch (JSONException e) {
                                                                                                    isCityPlat = "1";
                                                                                                }
                                                                                                // UPLOAD runs whatever the reply was, carrying
                                                                                                // either "1" or an empty value as is_city_plat.
                                                                                                UPLOAD();
                                                                                            }
                                                                                        });

                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // A token reply missing data, token or userId lands
                                                                            // here. The insert is skipped and UPLOAD still saves
                                                                            // the reading.
                                                                            e.printStackTrace();
                                                                            UPLOAD();
                                                                        }
                                                                    }
                                                                });

                                                    } else {
                                                        // The age condition failed, so the user is told the
                                                        // city platform is skipped and the reading goes only
                                                        // to UPLOAD.
                                                        DalrotorLog.log_d(TAG, "onResponse: 年龄不正确");
                                                        AppContext.showToast("年龄不正确，不予上传市民卡平台");
                                                        UPLOAD();
                                                    }
                                                }else {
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

                    }else {
                        // Offline records hold the time, the location from sp, the three readings
                        // as strings and a card number. UPLOAD is not called in this branch.
                        AppContext.showToast("当前无网络，将保存离线数据");
                        OfflineHealthData data = new OfflineHealthData();
                        data.setTime(new Date());
                        data.setLa(sp.getString("lat", ""));
                        data.setLo(sp.getString("lon", ""));
                        data.setAddress(sp.getString("address", ""));
                        data.setHealthItem("血压数据");
                        data.setGaoya(String.valueOf(maxpressure));
                        data.setDiya(String.valueOf(minpressure));
                        data.setXinlv(String.valueOf(heartrate));
                        // Card_id is the value last set in onNewIntent, not the card_id filled by
                        // the elder lookup. It is passed through MathUtil.cardid10 before being
                        // stored.
                        data.setCardNumber(MathUtil.cardid10(Card_id));
                        OfflineHealthDataLab.get(context).addOfflineHealthData(data);
                    }
                }
            });
            builder.show();
        }
    }
    @Override
    protected void gotoHistoryData() {
        // History needs a non-empty oldman_id. Null and empty both show the same prompt to enter
        // elder details first.
        if(oldman_id!=null) {
            if (oldman_id.length() > 0) {
                DalrotorLog.log_d(TAG, oldman_id);
                Intent history = new Intent(this, HistoryData.class);
                history.putExtra("name", name);
                try {
                    // Wrapping this call in try means a failure only drops the age extra, and the
                    // history screen still opens.
                    history.putExtra("age", StringUtils.getText(age));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                history.putExtra("sex", sex);
                history.putExtra("oldman_id", oldman_id);
                startActivity(history);
            } else {
                AppContext.showToast("请先录入老人信息");
            }
        }else
        {AppContext.showToast("请先录入老人信息");
        }
    }

    @Override
    protected void gotoEnterData() {
        // Lets the readings be typed in instead of measured. The photo row is shown only on two
        // specific hosts, and on those hosts confirming also uploads straight away.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("手动输入");
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_input_blood_pressure, null);
        final EditText etHeartRate = (EditText) view.findViewById(R.id.et_heart_rate);
        final EditText etMaxBloodPressure = (EditText) view.findViewById(R.id.et_max_blood_pressure);
        final EditText etMinBloodPressure = (EditText) view.findViewById(R.id.et_min_blood_pressure);
        LinearLayout llPhoto = (LinearLayout) view.findViewById(R.id.ll_photo);
        // ivPhoto is reassigned each time the dialog opens, so onActivityResult draws into the
        // image view of the latest dialog.
        ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        Button btTakePhoto = (Button) view.findViewById(R.id.bt_take_photo);
        btTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // The host is compared by exact string equality against two values. The same test below
        // decides whether UPLOAD runs immediately.
        if (AppContext.HOST.equals("http://203.0.113.1:8083/")||AppContext.HOST.equals("http://203.0.113.2:7098/")) {
            llPhoto.setVisibility(View.VISIBLE);
        }
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All three fields must be non-empty, otherwise only 信息不完整 is shown and no values
                // change. The entered values replace any cuff readings on screen.
                if (!TextUtils.isEmpty(etHeartRate.getText()) && !TextUtils.isEmpty(etMaxBloodPressure.getText()) && !TextUtils.isEmpty(etMinBloodPressure.getText())) {
                    tv_maximumPressure.setText(etMaxBloodPressure.getText());
                    tv_diastolicPressure.setText(etMinBloodPressure.getText());
                    tv_heartRate.setText(etHeartRate.getText());
                    // parseInt reads the text as typed. On other hosts the values wait for the
                    // Upload button, which goes through UploadData and its city-platform path.
                    maxpressure = Integer.parseInt(etMaxBloodPressure.getText().toString());
                    minpressure = Integer.parseInt(etMinBloodPressure.getText().toString());
                    heartrate = Integer.parseInt(etHeartRate.getText().toString());
                    mBeginMeasure.setText("上传测量结果");
                    if (AppContext.HOST.equals("http://203.0.113.1:8083/")||AppContext.HOST.equals("http://203.0.113.2:7098/")) {
                        // This UPLOAD skips the check and city-platform steps. It sends whatever
                        // isCityPlat holds, plus the photoId from a photo upload that has already
                        // finished.
                        UPLOAD();
                    }
                }else{
                    AppContext.showToast("信息不完整");
                }
            }
        });
        builder.setNegativeButton("算了",null);
        builder.show();
    }
    /**
     * Opens the single-image selector in camera-only mode with watermarking. The result comes back
     * to onActivityResult under request code 10001.
     */
    private void takePhoto() {
        MultiImageSelector.create(BloodPressureBP27BActivity.this)
                .single() // 单选模式
                .onlyUseCamera(true)
                .isWaterMaking(true)
                .start(this, 10001);
    }
    ImageView ivPhoto;
    /**
     * Starts empty and is set only when DO_UPLOAD answers with code 200. UPLOAD sends it as
     * photo_id and does not clear it, so a later upload reuses the same photo.
     */
    String photoId = "";
    @Override
    protected void gotoReport() {
        // A report needs a systolic value above zero. Age is written to tvAge here but is not
        // added to the intent.
        if (maxpressure>0){
            Intent intent = new Intent(this,BPReportActivity.class);
            intent.putExtra("name",name);
            intent.putExtra("oldman_id",oldman_id);
            intent.putExtra("sex",sex);
            tvAge.setText(StringUtils.getText(age));
            intent.putExtra("maxpressure",maxpressure);
            intent.putExtra("minpressure",minpressure);
            intent.putExtra("heartrate",heartrate);
            startActivity(intent);
        }else {
            AppContext.showToast("当前没有健康报告生成");
        }
    }

    @Override
    protected void gotoSearchBluetooth() {
        // Device switching is not offered on this screen, so only a toast is shown.
        AppContext.showToast("暂无设备切换");
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set on every new intent, before the card is checked.
        IS_NFC_FLAG = true;

        // On one specific host, unless is10Card is set, the card is read with
        // NFCUtil.get7or14Card, and a null result shows 解密错误. On other hosts mNFCApi must accept
        // the tag, and its id goes through MathUtil.get10CardNumber.
        if (AppContext.HOST.equals("http://203.0.113.3/") && !is10Card) {
            Card_id = NFCUtil.get7or14Card(intent);
            if (Card_id != null) {
                // The card number is handed to mHandler as what 4 instead of being looked up here.
                // The handler then chooses between a server lookup and showing the raw number.
                Message msg = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(msg);
            } else {
                AppContext.showToast("解密错误");
            }
        } else {
            // When mNFCApi is null, or it rejects the tag, no message is sent and Card_id stays as
            // it was.
            if (mNFCApi != null) {
                if (mNFCApi.NFCCheckTagApi(intent)) {
                    Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());
                    Message msg = mHandler.obtainMessage(4, 0, 0, Card_id);
                    mHandler.sendMessage(msg);
                }
            }
        }
    }
    //上传数据
    private void UPLOAD() {
        // Saves the reading to the app's own server for oldman_id. A null or empty oldman_id only
        // shows and speaks a prompt. Every upload path in this screen ends here.
        if(oldman_id!=null){
        if(oldman_id.length()>0) {
            Map<String, String> params;
            // card_id is added only when it is non-empty. Otherwise the same fields are sent
            // without it.
            if (!TextUtils.isEmpty(card_id)) {
                params = MathUtil.getParams("from=app",
                        "is_city_plat=" + isCityPlat,
                        "lon=" + sp.getString("lon", ""),
                        "lat=" + sp.getString("lat", ""),
                        "address=" + sp.getString("address", ""),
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
                        "address=" + sp.getString("address", ""),
                        "user_id=" + ac.getProperty("user.user_id"),
                        "oldman_id=" + oldman_id,
                        "systolic_pressure=" + maxpressure,
                        "diastolic_pressure=" + minpressure,
                        "photo_id=" + photoId,
                        "heart_rate=" + heartrate);
            }
            // The flag is cleared only after the parameters have been built. It therefore applies
            // to this one request, and the next call starts from empty unless the insert callback
            // sets it again.
            isCityPlat = "";
            OkHttpUtils
                    .post()
                    .url(HttpApi.UPLOAD_BLOODPRESSURE())
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        // A network error here is logged and shown to the user; the readings stay
                        // on screen so the upload can be tried again.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "UPLOAD_BLOODPRESSURE onError: " + e);
                            AppContext.showToast("数据上传失败，请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                DalrotorLog.log_d(TAG, obj.toString());
                                // Code 200 resets only the on-screen values and the button label.
                                // maxpressure, minpressure and heartrate keep their values, so
                                // UploadData would still accept them afterwards.
                                if (obj.getInt("code") == 200) {
                                    //清空当前数据
                                    mMeasrueParameters.setText("00");
                                    tv_maximumPressure.setText("--");
                                    tv_diastolicPressure.setText("--");
                                    tv_heartRate.setText("--");
                                    mBeginMeasure.setText("开始测量");

                                    AppContext.showToast("数据保存成功");
                                } else {
                                    // Any other code shows and speaks the server's msg, and the
                                    // readings stay on screen.
                                    AppContext.showToast(obj.getString("msg"));
                                    ttsSpeak(obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else {
            AppContext.showToast("请先录入老人信息");
            ttsSpeak("请先录入老人信息");
        }}else{
            AppContext.showToast("请先录入老人信息");
            ttsSpeak("请先录入老人信息");
        }
    }
    /**
     * Starts false and becomes true once any new intent reaches onNewIntent.
     */
    private boolean IS_NFC_FLAG = false;
    /**
     * EventBus delivers MessageEvent on the main thread. A non-empty qrresult is Base64-decoded,
     * XXTEA-decrypted with the key given here and parsed as JSON. Its id_card value is then sent
     * to getOldmanInfor as the card parameter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event){
        if (!TextUtils.isEmpty(event.qrresult)){
            try {
                JSONObject object = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult),"YOUR_XXTEA_KEY"));
                getOldmanInfor(object.getString("id_card"));
                AppContext.showToast("获取老人中..");
            }catch (Exception e){
                // Any failure while decoding, decrypting, parsing or reading id_card ends here,
                // with a prompt to scan the app's encrypted QR code.
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }
    /**
     * Drives the connection to finalDevice. Success subscribes to notifications, and failure
     * starts another connect with this same callback, so each failure leads to a fresh attempt.
     */
    BleGattCallback mBleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            DalrotorLog.log_d(TAG, "onStartConnect: ");
            mDeviceStatus.setText("连接中！耐心等待！");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            DalrotorLog.log_d(TAG, "onConnectFail: " + bleDevice.getName());
            DalrotorLog.log_d(TAG, "onConnectFail: " + exception.toString());

            mDeviceStatus.setText("连接失败！重新连接…");
            BleManager.getInstance().connect(finalDevice, mBleGattCallback);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            DalrotorLog.log_d(TAG, "onConnectSuccess: " + bleDevice.getName());
            // notifyDevice runs before the status text changes. Readings arrive only after that
            // subscription succeeds and the user presses Begin.
            notifyDevice();

            mDeviceStatus.setText("连接成功！手动点击设备开始测量！");
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // A disconnect neither clears finalDevice nor reconnects. Tapping the status text
            // starts a new scan that replaces finalDevice.
            mDeviceStatus.setText("关机了！(打开设备后，点我重新扫描设备)");
        }
    };
    BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            DalrotorLog.log_d(TAG, "onScanStarted: ");
            mDeviceStatus.setText("请打开血压计！扫描设备中！");
        }

        // The first device the scan reports is taken. Scanning is cancelled, the device becomes
        // finalDevice and a connection starts, so a second matching cuff in range is ignored.
        @Override
        public void onScanning(BleDevice bleDevice) {
            DalrotorLog.log_d(TAG, "onScanning getName: " + bleDevice.getName());
            //取消扫描
            BleManager.getInstance().cancelScan();
            mDeviceStatus.setText("找到设备了！设备连接中…");
            finalDevice = bleDevice;
            //开始连接
            BleManager.getInstance().connect(finalDevice, mBleGattCallback);
        }

        // Nothing happens when the scan ends. If no device was found, the status keeps its
        // scanning text until the user taps it.
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the photo from takePhoto by uploading the first selected path to DO_UPLOAD as
        // files.jpg. A reply with code 200 stores file_id in photoId.
        if (requestCode == 10001 && data != null) {
            List<String> path = data.getStringArrayListExtra("select_result");
            File file = new File(path.get(0));
            OkHttpUtils
                    .post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files","files.jpg",file)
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
                                DalrotorLog.log_d(TAG, "onResponse: "+obj);

                                // The server's msg is shown for every reply that parses, whether
                                // or not it succeeded.
                                AppContext.showToast(obj.getString("msg"));
                                if (obj.getInt("code") == 200) {
                                    photoId = obj.getJSONObject("data").getString("file_id");
                                    // isDestroyed guards the Glide call, because Glide rejects
                                    // loads for a destroyed activity, and the upload reply can
                                    // arrive after the screen has closed.
                                    if (!isDestroyed()) Glide.with(context)
                                            .load(file.getAbsoluteFile())
                                            .into(ivPhoto);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        if (requestCode == 2) {
            int result = SearchBluetoothActivity.SEARCH_BT_RESULT;
        }
    }
}
