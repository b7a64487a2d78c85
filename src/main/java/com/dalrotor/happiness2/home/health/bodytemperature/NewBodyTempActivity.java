/*
 * Runs one body-temperature screen: it scans for a BLE thermometer by advertised name, connects,
 * subscribes to a notify characteristic and shows each reading, and it also accepts a reading
 * typed by hand. The person being measured is found by NFC card, QR result or an intent extra,
 * then looked up on the server to fill the profile fields the upload needs. Background threads and
 * network callbacks route their UI work through mHandler, keyed by small integer message codes.
 * Saving sends the reading first through a city-platform path for people aged 60 or over, and then
 * always through uploadData.
 */
package com.dalrotor.happiness2.home.health.bodytemperature;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NFCUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;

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

public class NewBodyTempActivity extends BaseActivityForHealth {

    /**
     * Service and notify characteristic that notifyDevice subscribes to on the connected
     * thermometer.
     */
    private static final String BLE_TEMP1_SERVICE_UUID = "CDEACB80-5235-4C07-8846-93A37EE6B86D";
    private static final String BLE_TEMP1_CHAR_NOTIFY_UUID = "CDEACB81-5235-4C07-8846-93A37EE6B86D";



    /**
     * Log tag shared by every DalrotorLog call here.
     */
    private final static String TAG = "BodyTempActivity";
    private TextView mDeviceStatus;
    private Button mBeginMeasure;
    private TextView mMeasrueParameters;
    private TextView bt_historyData;
    private final int MY_DATA_CHECK_CODE = 0;
    //蓝牙标识
    private String mConnectedAddress = "";
    private final String mStatus = "";
    /**
     * Latest reading, from a BLE notification or from manual entry; saveData speaks and uploads
     * it, and uploadData resets it to 0 after a code 200 reply.
     */
    private float mTemperature;
    /**
     * Set in onNewIntent when a card tag arrives and cleared again in onResume.
     */
    boolean IS_NFC_FLAG = false;
    /**
     * Becomes "1" once the city-platform upload has been attempted and answered, or comes from a
     * MessageEvent; uploadData sends it as is_city_plat and then resets it to empty.
     */
    String isCityPlat = "";
    private TextView tvDeviceAddress, tvName, tvAge, tvSex, tvToast, tvHint;
    private Context mContext;
    /**
     * Opened in initData from the "location" preferences; uploadData reads lon and lat from it, so
     * initData must run before any upload.
     */
    private SharedPreferences spLocation;
    /**
     * The single thermometer picked by the scan; connect retries and notifyDevice all reuse it.
     */
    private BleDevice finalDevice;
    /**
     * True between onStop and onRestart so that a delayed reconnect posted by a sleeping thread is
     * dropped instead of reconnecting while the screen is stopped.
     */
    private boolean mStopped = false;



    /**
     * Handler code for an error whose text comes in the message Bundle under "error".
     */
    private static final int ERROR = -5;

    public static final int CONNECT_STATUS_MESSAGE = -1;
    public static final int MEASUREING_MESSAGE = -2;
    public static final int MEASURE_FINISH_MESSAGE = -3;
    public static final int NFC_ACK_MESSAGE = -4;

    /**
     * Main-thread dispatcher: negative codes carry connection status and errors, 4 looks up a
     * card, 1 refreshes the profile text, 2222 reconnects to finalDevice, and 3 shows the device
     * address.
     */
    private final Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_STATUS_MESSAGE:
                    // The local name shadows the mStatus field; only the enum value from msg.obj
                    // is used.
                    ConnectStatus mStatus = (ConnectStatus) msg.obj;
                    updateConnectStatus(mStatus);
                    break;
                case ERROR:
                    String mToastConnectError = msg.getData().getString("error");
                    DalrotorLog.log_d(TAG, mToastConnectError);
                    tvToast.setText(mToastConnectError);
                    ttsSpeak(mToastConnectError);
                    break;
                // 读卡或扫码得到卡号后查询老人信息
                case 4:
                    // Online, the card number is resolved to a full profile; offline, the raw card
                    // number is put in the name field so the user still sees which card was read.
                    if (NetUtil.isNetworkConnected(context)) {
                        getOldmanInfor(Card_id);
                    } else {
                        tvName.setText(Card_id);
                    }
                    break;
                case 1:
                    tvName.setText(name);
                    try {
                        // Wrapped because StringUtils.getText is called inside a catch-all here; a
                        // failure leaves the age text unchanged while name and sex are still set.
                        tvAge.setText(StringUtils.getText(age));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvSex.setText(sex);
                    break;
                case 2222:
                    // Threads that sleep before posting 2222 can deliver it after onStop has
                    // already cleared the queue, so the flag is checked again here.
                    if (!mStopped) {
                        BleManager.getInstance().connect(finalDevice, mBleGattCallback);
                    }
                    break;

                case 3:
                    tvDeviceAddress.setText(mConnectedAddress);
                    break;
            }
        }
    };

    /**
     * Scan results arrive on the main thread; the first device that passes the name rule ends the
     * scan and becomes finalDevice.
     */
    private final BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            // 开始扫描（主线程）
            DalrotorLog.log_d(TAG, "onScanStarted: " + success);
            AppContext.showToast("请打开设备！开始扫描了！");
        }

        @Override
        public void onScanning(BleDevice result) {
            // 扫描到一个符合扫描规则的BLE设备（主线程）
            // 正在扫描……
            DalrotorLog.log_d(TAG, "onScanning getName: " + result.getName());
            // Scanning stops at the first match, so if several thermometers advertise the same
            // name, the first one heard is the one used.
            BleManager.getInstance().cancelScan();
            AppContext.showToast("找到设备了！设备连接中…");
            finalDevice = result;

            // Waits one second off the main thread, then asks the handler to connect, so the
            // connect starts after the scan has been cancelled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(2222);

                }
            }).start();
        }

        @Override
        public void onLeScan(BleDevice result) {
            super.onLeScan(result);
            DalrotorLog.log_d(TAG, "onLeScan: " + result.getName());
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // 扫描结束，列出所有扫描到的符合扫描规则的BLE设备（主线程）
            // 扫描完成……
            DalrotorLog.log_d(TAG, "onScanFinished: " + scanResultList.size());
        }
    };

    /**
     * Connection lifecycle: a failure schedules another attempt, and a success goes on to
     * notifyDevice.
     */
    private final BleGattCallback mBleGattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            DalrotorLog.log_d(TAG, "onStartConnect: ");
            AppContext.showToast("连接中！耐心等待！");

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            DalrotorLog.log_d(TAG, "onConnectFail: " + bleDevice.getName());
            DalrotorLog.log_d(TAG, "onConnectFail: " + exception.toString());
            AppContext.showToast("连接失败！重新连接…");

            // Retries every 3 seconds through handler code 2222 and keeps doing so while mStopped
            // stays false; this is separate from the library's own retry count set in initBle.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(2222);

                }
            }).start();
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            DalrotorLog.log_d(TAG, "onConnectSuccess: " + bleDevice.getName());
            // Subscribes to notifications before the success toast; readings only arrive after
            // this call succeeds.
            notifyDevice();
            AppContext.showToast("连接成功！");
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, final BleDevice device, BluetoothGatt gatt, int status) {
            // Only a toast is shown on disconnect; no reconnect or status update is started here.
            AppContext.showToast("关机了！");

        }
    };

    /**
     * Maps a ConnectStatus to the status text and spoken prompt; STATUS_SCANNING also hides and
     * clears the device address.
     */
    private void updateConnectStatus(ConnectStatus connectStatus) {
        switch (connectStatus) {
            case STATUS_SCANNING:
                DalrotorLog.log_d(TAG, "STATUS_SCANNING");
                mDeviceStatus.setText("正在扫描设备，请稍候");
                DalrotorLog.log_d(TAG, "正在扫描设备，请稍候");
                tvDeviceAddress.setVisibility(View.GONE);
                mConnectedAddress = "";
                break;
            case STATUS_CONNECTED:
                DalrotorLog.log_d(TAG, " 蓝牙已连接，startDeviceConnect");
                break;
            case STATUS_MEASURE_PREPARED:
                mDeviceStatus.setText("设备连接成功，可以开始测量");
                ttsSpeak("可以开始测量");
                DalrotorLog.log_d(TAG, "设备已准备好，可以开始测量");
                break;
            case STATUS_PAIRING:
                mDeviceStatus.setText("正在连接设备，请稍候 ");
                DalrotorLog.log_d(TAG, "ttsSpeak 正在连接设备，请稍候 " + "正在配对 STATUS_PAIRING");
                // isFindDevice is not declared in the code shown here; it is set once pairing
                // starts.
                isFindDevice = true;

                break;
            case STATUS_PAIRED:
                mDeviceStatus.setText("正在连接设备，请稍候");
                DalrotorLog.log_d(TAG, " 配对成功 STATUS_PAIRED");
                break;
            case STATUS_DEVICE_OFF:
                mDeviceStatus.setText("设备已关机");
                ttsSpeak("设备已关机");
                break;
            case STATUS_CONNECT_FAILED:
                mDeviceStatus.setText("连接失败，重新建立连接");
                DalrotorLog.log_d(TAG, " 连接失败，正在重新建立连接");
                break;
            case STATUS_CONNECT_ERROR:
                mDeviceStatus.setText("连接错误，重新建立连接");
                DalrotorLog.log_d(TAG, " 连接错误，正在重新建立连接");
                break;
            default:
                DalrotorLog.log_d(TAG, " default " + connectStatus);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        DalrotorLog.log_d(TAG, " onResume() ");
        // Clears the flag set by onNewIntent so that it only marks the resume that follows a card
        // read.
        if (IS_NFC_FLAG) {//走读卡流程
            IS_NFC_FLAG = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the queue is cleared, so a thread that posts 2222 afterwards is still ignored
        // by the handler.
        mStopped = true;
        mHandler.removeMessages(2222);
        BleManager.getInstance().disconnectAllDevice();
        // The manager is destroyed here, so onRestart has to run initBle again to re-init and
        // rescan.
        BleManager.getInstance().destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reset before initBle so that reconnects posted by the new scan are honoured.
        mStopped = false;
        initBle();
    }

    @Override
    protected void initData() {
        // The profile is shown only when id, card id and name are all present; otherwise the
        // fields wait for a card or QR lookup.
        if (!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
            tvAge.setText(StringUtils.getText(age));
            tvSex.setText(sex);
            if (photo_path.length() > 0) {
                Glide.with(this).load(photo_path).into(ivAvatar);
            }
        }

        spLocation = getSharedPreferences("location", Context.MODE_PRIVATE);

        initBle();
    }

    /**
     * Re-runnable setup: init, connection tuning, a name-based scan rule, then the scan. It is
     * called from initData and again after each restart because onStop destroys the manager.
     */
    private void initBle() {

        BleManager.getInstance().init(getApplication());
        // Library-side reconnect is 10 tries at 2000 ms; the connect timeout is 10000 ms and the
        // operation timeout is 5000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(10, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        // Only devices advertising exactly this name pass the scan rule.
        String[] sTempDeviceName = {"My Thermometer"};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, sTempDeviceName)     // 只扫描指定广播名的设备，可选
                .setAutoConnect(true)     // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(20000)
                // 扫描超时时间，可选，默认10秒；小于等于0表示不限制扫描时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scan(mBleScanCallback);
    }

    private void notifyDevice() {
        // Subscribes on finalDevice, so it must only run after onConnectSuccess.
        BleManager.getInstance().notify(
                finalDevice,
                BLE_TEMP1_SERVICE_UUID,
                BLE_TEMP1_CHAR_NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        DalrotorLog.log_d(TAG, "onNotifySuccess: ");
                        AppContext.showToast("请使用耳温枪！");

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        DalrotorLog.log_d(TAG, "onNotifyFailure: " + exception.toString());
                        AppContext.showToast("连接失败！");
                        // A failed subscription reconnects directly, without the delay used after
                        // a connect failure; success then calls notifyDevice again.
                        BleManager.getInstance().connect(finalDevice, mBleGattCallback);

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        DalrotorLog.log_d(TAG, "onCharacteristicChanged: " + HexUtil.formatHexString(data));
                        // Only 5-byte packets are parsed; formatHexString gives two hex characters
                        // per byte, so the length is 10.
                        if (HexUtil.formatHexString(data).length() == 10) {
                            String substring = HexUtil.formatHexString(data).substring(2, 4);
                            String substring1 = HexUtil.formatHexString(data).charAt(7) + "";
                            // The hex digits are copied as text rather than converted: for packet
                            // hex 0036000500, characters 2-3 give "36" and character 7 gives "5",
                            // so the reading is "36.5".
                            String temperature = substring + "." + substring1;
                            mMeasrueParameters.setText(temperature + "°C");
                            mTemperature = Float.parseFloat(temperature);
                        }

                    }
                });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Marks that this resume comes from a card read; onResume clears it.
        IS_NFC_FLAG = true;
        // For one fixed host and non-10-digit cards, NFCUtil reads a 7- or 14-character id; every
        // other case uses the NFC API and converts its id to a 10-digit number.
        if (AppContext.HOST.equals("http://203.0.113.10/") && !is10Card) {
            Card_id = NFCUtil.get7or14Card(intent);
            if (Card_id != null) {
                // The card number goes through handler code 4, so the network lookup or the
                // offline fallback runs on the main thread.
                Message msg = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(msg);
            } else {
                AppContext.showToast("解密错误");
            }
        } else {
            if (mNFCApi != null && mNFCApi.NFCCheckTagApi(intent)) {
                Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());//10位数字卡
                Message msg = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 通过老人卡号获取老人信息
     */
    public void getOldmanInfor(String card) {
        // The token is the MD5 of the query string followed by HttpApi.MD5KEY; for card 123 and
        // user 7 the hashed text is "card=123&from=app&user_id=7" plus the key.
        String token = MathUtil.MD5("card=" + card + "&from=app&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .addParams("card", card)
                .addParams("from", "app")
                .addParams("user_id", ac.getProperty("user.user_id"))
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "返回老人信息" + jsonObject.toString());
                    // Only code 200 fills the profile; any other code speaks the server's msg, and
                    // the old profile stays in place.
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        oldmanInfoByCard = gson.fromJson(String.valueOf(jsonObject), OldmanInfoByCard.class);
                        name = oldmanInfoByCard.getData().getName();
                        age = oldmanInfoByCard.getData().getAge();
                        sex = oldmanInfoByCard.getData().getSex();
                        oldman_id = oldmanInfoByCard.getData().getOldman_id();
                        card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
                        DalrotorLog.log_d(TAG, "card_id:" + card_id);
                        ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
                        photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();
                        // The profile is also saved to preferences through mSPEditor; commit
                        // writes it synchronously before the UI is refreshed.
                        mSPEditor.putString("ordman_name", name);
                        mSPEditor.putString("ordman_sex", sex);
                        mSPEditor.putString("ordman_age", age);
                        mSPEditor.putString("ordman_id", oldman_id);
                        mSPEditor.putString("ordman_card_id", card_id);
                        mSPEditor.putString("ordman_photo_path", photoPath);
                        mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
                        mSPEditor.commit();
                        // With an empty thumb path the URL is just the host, so the length is
                        // always above zero here and the default avatar is only set when that host
                        // is empty.
                        if (photoPath.length() > 0) {
                            Glide.with(getBaseContext()).load(photoPath).into(ivAvatar);
                        } else {
                            ivAvatar.setImageResource(R.drawable.umeng_socialize_default_avatar);
                        }
                        // The text fields are updated by handler code 1 and not directly in this
                        // callback.
                        Message btmessage = new Message();
                        btmessage.what = 1;
                        mHandler.sendMessage(btmessage);
                    } else {
                        ttsSpeak(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                }
            }
        });
    }


    @Override
    protected void gotoHistoryData() {
        // History opens only once a person has been identified; otherwise the tap does nothing.
        if (oldman_id != null && oldman_id.length() > 0) {

            DalrotorLog.log_d(TAG, oldman_id);
            Intent intent = new Intent(this, BodyTempHistoryActivity.class);
            intent.putExtra("name", name);
            try {
                intent.putExtra("age", StringUtils.getText(age));
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("sex", sex);
            intent.putExtra("oldman_id", oldman_id);
            startActivity(intent);
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before any findViewById; the measure button saves instead of
        // measuring, since readings arrive by notification.
        setContentView(R.layout.activity_body_temperature);
        mContext = this;
        tvToast = findViewById(R.id.tv_toast);
        tvHint = findViewById(R.id.tv_hint);
        tvName = findViewById(R.id.tv_name);
        tvAge = findViewById(R.id.tv_age);
        tvSex = findViewById(R.id.tv_sex);
        mDeviceStatus = findViewById(R.id.device_status);
        tvDeviceAddress = findViewById(R.id.tv_device_address);

        mBeginMeasure = findViewById(R.id.begin_measure);
        DalrotorLog.log_d(TAG, "initView: NewBodyTempActivity");
        mMeasrueParameters = findViewById(R.id.measrue_parameters);
        mBeginMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        // Coming from the bed screen, the "id" extra is used as the card number and looked up at
        // once.
        if (getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equals("bed")) {
                getOldmanInfor(getIntent().getStringExtra("id"));
            }
        }

    }


    /**
     * Needs a network and a known oldman_id. After the user confirms, a check request decides
     * whether the reading also goes to the city platform; uploadData then runs whether that path
     * succeeds or fails.
     */
    private void saveData() {
        if (NetUtil.isNetworkConnected(mContext)) {//上传老人信息
            if (!TextUtils.isEmpty(oldman_id)) {
                // The current mTemperature is spoken and shown even if it is still 0 from a reset
                // or because no reading has arrived.
                ttsSpeak("您的体温是 " + mTemperature + "摄氏度");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("测量结果");
                builder.setMessage("本次测量结果： 体温 " + mTemperature + "°C,是否上传数据?");
                builder.setNegativeButton("不上传", null);
                builder.setPositiveButton("上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // 清源县接口 数据同步
                        PostFormBuilder postFormBuilder = OkHttpUtils.post();
                        // The check call sends only from and user_id; any non-200 reply, any error
                        // or unparsable JSON skips the city platform and goes straight to
                        // uploadData.
                        postFormBuilder.url(HttpApi.GOV_CHECK_UPLOAD())
                                .params(MathUtil.getParams(
                                        "from=app",
                                        "user_id=" + ac.getProperty("user.user_id")
                                ))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {

                                        DalrotorLog.log_d(TAG, "onError: " + e);
                                        AppContext.showToast("" + e);

                                        uploadData();
                                    }

                                    @Override
                                    public void onResponse(String response, int i) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if (jsonObject.getInt("code") == 200) {

                                                Calendar c = Calendar.getInstance();
                                                int yearNow = c.get(Calendar.YEAR);
                                                // Birth year is read from characters 6 to 9 of
                                                // ID_CARD_NUMBER; a null or shorter number goes
                                                // straight to uploadData.
                                                if (ID_CARD_NUMBER == null || ID_CARD_NUMBER.length() < 10) {
                                                    uploadData();
                                                    return;
                                                }
                                                // Characters 6 to 9 are read as a four-digit year;
                                                // someone whose birth year is 60 years before the
                                                // current year gives 60 and goes on, while 59 falls
                                                // through to the age message.
                                                int yearOld = Integer.parseInt(ID_CARD_NUMBER.substring(6, 10));
                                                if (yearNow - yearOld >= 60) {
                                                    // A token is requested with fixed account
                                                    // credentials; the returned token and userId are
                                                    // stored in HttpApi statics and reused for the
                                                    // insert below.
                                                    OkHttpUtils.post()
                                                            .url(HttpApi.GET_TOKEN)
                                                            .addParams("account", "YOUR_ACCOUNT")
                                                            .addParams("password", MathUtil.MD5("YOUR_PASSWORD"))
                                                            .build()
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int id) {
                                                                    DalrotorLog.log_d(TAG, e.toString());
                                                                    AppContext.showToast("上传市民卡平台失败，原因：" + e);

                                                                    uploadData();
                                                                }

                                                                @Override
                                                                public void onResponse(String response, int id) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(response);
                                                                        HttpApi.userToken = jsonObject.getJSONObject("data").getString("token");
                                                                        HttpApi.userID = jsonObject.getJSONObject("data").getInt("userId");

                                                                        Map<String, String> stringStringMap = new HashMap<>();

                                                                        stringStringMap.put("idcardno", ID_CARD_NUMBER);
                                                                        stringStringMap.put("elderName", name);
                                                                        stringStringMap.put("serviceType", "6");
                                                                        stringStringMap.put("result", mTemperature + "℃");
                                                                        stringStringMap.put("deviceName", "体温");
                                                                        stringStringMap.put("userId", HttpApi.userID + "");
                                                                        stringStringMap.put("token", HttpApi.userToken);
                                                                        // The service time is the device's local time when
                                                                        // the token reply arrives, not when the reading was
                                                                        // taken.
                                                                        stringStringMap.put("serviceTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

                                                                        stringStringMap.put("serviceOrgName", AppContext.getInstance().getProperty("user.service_name"));
                                                                        stringStringMap.put("deviceOrgName", "爱普雷德");

                                                                        // 日志中不输出 token
                                                                        Map<String, String> logMap = new HashMap<>(stringStringMap);
                                                                        logMap.remove("token");
                                                                        DalrotorLog.log_d(TAG, "uploadHealthDataToNjGOV: " + logMap);
                                                                        // userId and token go as headers; the remaining map
                                                                        // entries are sent as form fields.
                                                                        OkHttpUtils.post()
                                                                                .url(HttpApi.INSERT_DATA)
                                                                                .addHeader("userId", stringStringMap.get("userId"))
                                                                                .addHeader("token", stringStringMap.get("token"))
                                                                                .addParams("idcardno", stringStringMap.get("idcardno"))
                                                                                .addParams("elderName", stringStringMap.get("elderName"))
                                                                                .addParams("serviceType", stringStringMap.get("serviceType"))
                                                                                .addParams("result", stringStringMap.get("result"))
                                                                                .addParams("serviceTimeStr", stringStringMap.get("serviceTimeStr"))
                                                                                .addParams("serviceOrgName", stringStringMap.get("serviceOrgName"))
                                                                                .addParams("deviceName", stringStringMap.get("deviceName"))
                                                                                .addParams("deviceOrgName", stringStringMap.get("deviceOrgName"))
                                                                                .build()
                                                                                .execute(new StringCallback() {
                                                                                    @Override
                                                                                    public void onError(Call call, Exception e, int id) {
                                                                                        DalrotorLog.log_d(TAG, "onError: " + e.toString());
                                                                                        AppContext.showToast("上传市民卡平台失败，原因：" + e.toString());

                                                                                        uploadData();
                                                                                    }

                                                                                    @Override
                                                                                    public void onResponse(String response, int id) {
                                                                                        DalrotorLog.log_d(TAG, "onResponse: " + response);
                                                                                        try {
                                                                                            JSONObject jsonObject = new JSONObject(response);
                                                                                            // Success marks isCityPlat as "1"; a false success
                                                                                            // only shows the raw response, and uploadData
                                                                                            // follows in both cases.
                                                                                            if (jsonObject.getBoolean("success") == true) {
                                                                                                AppContext.showToast("上传市民卡平台成功！");
                                                                                                isCityPlat = "1";
                                                                                            } else {
                                                                                                AppContext.showToast(response);
                                                                                            }

                                                                                            uploadData();
                                                                                        } catch (JSONException e) {
                                                                                            e.printStackTrace();
                                                                                            AppContext.showToast("网络错误，原因：" + e.toString());
                                                                                            // An unparsable insert reply is still counted as a
                                                                                            // city-platform upload before the local upload runs.
                                                                                            isCityPlat = "1";
                                                                                            uploadData();
                                                                                        }

                                                                                    }
                                                                                });

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();

                                                                        uploadData();
                                                                    }


                                                                }
                                                            });
                                                } else {
                                                    // Under 60 the city platform is skipped with a
                                                    // message, and the reading is still saved locally.
                                                    AppContext.showToast("上传市民卡平台失败，原因：年龄未达60岁");
                                                    uploadData();
                                                }
                                            } else {

                                                uploadData();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                            uploadData();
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
        } else {
            AppContext.showToast("暂无网络，无法上传");
            ttsSpeak("暂无网络，无法上传");
        }
    }

    /**
     * Sends the reading to the local server. card_id is added only when it is non-empty, and lon
     * and lat default to empty strings when no location was saved.
     */
    private void uploadData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(card_id)) {
            params = MathUtil.getParams(
                    "from=app",
                    "is_city_plat=" + isCityPlat,
                    "lon=" + spLocation.getString("lon", ""),
                    "lat=" + spLocation.getString("lat", ""),
                    "user_id=" + ac.getProperty("user.user_id"),
                    "oldman_id=" + oldman_id,
                    "temperature=" + mTemperature,
                    "card_id=" + card_id
            );
        } else {
            params = MathUtil.getParams(
                    "from=app",
                    "is_city_plat=" + isCityPlat,
                    "lon=" + spLocation.getString("lon", ""),
                    "lat=" + spLocation.getString("lat", ""),
                    "user_id=" + ac.getProperty("user.user_id"),
                    "oldman_id=" + oldman_id,
                    "temperature=" + mTemperature
            );
        }
        // Reset right after the params are built, so the next save starts unflagged whatever this
        // request returns.
        isCityPlat = "";
        PostFormBuilder post = OkHttpUtils.post();
        post.url(HttpApi.UPLOAD_TEMPERATURE())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        DalrotorLog.log_d(TAG, e.toString());
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, jsonObject.toString());
                            AppContext.showToast(jsonObject.getString("msg"));
                            // Only code 200 clears the reading; other codes just show msg and keep
                            // the value for another attempt.
                            if (jsonObject.getInt("code") == 200) {
                                mTemperature = 0;
                                mMeasrueParameters.setText("0.0°C");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lets the user type a temperature by hand; it replaces the current reading, and non-numeric
     * text is refused.
     */
    @Override
    protected void gotoEnterData() {
        // The dialog's view is inflated from input_data, which must contain et_data.
        final LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_data, null);

        final EditText etData = (EditText) linearLayout.findViewById(R.id.et_data);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("手动输入数据");
        builder.setView(linearLayout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String mTempManual = etData.getText().toString();
                if (!TextUtils.isEmpty(mTempManual)) {
                    try {
                        // mTemperature and the display change together, and only after parsing
                        // succeeds; for "37.2" the value becomes 37.2 and the text "37.2°C".
                        mTemperature = Float.parseFloat(mTempManual);
                        mMeasrueParameters.setText(mTempManual + "°C");
                    } catch (NumberFormatException e) {
                        AppContext.showToast("输入值不正确，请重新输入");
                    }
                } else {
                    AppContext.showToast("输入值为空，请重新输入");
                }

            }
        });
        builder.show();
    }

    @Override
    protected void initIntroView() {
        // Sets the inherited context that the handler's network check and the saveData dialog use.
        context = this;
    }


    @Override
    protected void gotoReport() {

    }

    @Override
    protected void gotoSearchBluetooth() {

    }

    /**
     * Delivered on the main thread, so the views can be updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        DalrotorLog.log_d(TAG, "on MessageEvent get ConnectedAddress" + event.bluetoothAddress + "\nisBleDevice: " + event.isBleDevice);
        // A QR result is handled like a card number, going through handler code 4 for the lookup.
        if (!TextUtils.isEmpty(event.qrresult)) {
            Card_id = event.qrresult;
            Message msg = mHandler.obtainMessage(4, 0, 0, event.qrresult);
            mHandler.sendMessage(msg);
        }
        // A citizen record fills the profile directly without a server lookup; card_id is not set
        // from it, so uploadData then sends no card_id unless one was set earlier.
        if (event.oldmanfromCitizen != null) {
            tvName.setText(event.oldmanfromCitizen.getName());
            tvAge.setText(event.oldmanfromCitizen.getAge());
            tvSex.setText(event.oldmanfromCitizen.getSex());
            oldman_id = event.oldmanfromCitizen.getOldman_id();
            ID_CARD_NUMBER = event.oldmanfromCitizen.getId_card();
            name = event.oldmanfromCitizen.getName();
            photo_path = event.oldmanfromCitizen.getThumb_path();
            Glide.with(this).load(photo_path).placeholder(R.drawable.ic_account_circle_24dp).into(ivAvatar);

        }
        // A flag carried by the event is kept until the next uploadData clears it.
        if (event.isCityPlat != null) {
            isCityPlat = event.isCityPlat;
        }

    }

}
