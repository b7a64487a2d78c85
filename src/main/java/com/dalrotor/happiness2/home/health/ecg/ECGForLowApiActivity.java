/*
 * Drives an ECG measurement screen: it connects to a device through the ECGCommunication
 * singleton, plots incoming samples on a LineChart, identifies the person from an NFC tag, a scan
 * result or an EventBus event, and then uploads the result or stores it offline. Communication
 * callbacks post status and heart-rate messages to mHandler, so views change on the main thread.
 * Sample batches go straight into dataList, and the first batch after a reset starts a background
 * thread that feeds one point to the chart every 25 ms. Every card id source goes through handler
 * code 4, which either queries the server for the person or, without a network, shows the raw id.
 * Call order matters: onActivityResult and onNewIntent set flags that the following onResume reads
 * to skip one automatic reconnect.
 */
package com.dalrotor.happiness2.home.health.ecg;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.BluetoothUtils;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.basic.utils.ViewUtil;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothConnector;
import com.dalrotor.happiness2.home.health.bluetooth.BluetoothException;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;
import com.dalrotor.happiness2.home.health.bluetooth.SearchBluetoothActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心电图采集类
 * 
 * 内部封装了蓝牙通讯类
 */
public class ECGForLowApiActivity extends BaseActivityForHealth implements OnChartValueSelectedListener {

    private final String TAG = "ECGActivity";

    private final BluetoothConnector mBluetoothConnector = null;
    private final int BLUETOOTH_CHECK_CODE = 1;

    /**
     * Handler消息类型
     */
    public static final int CONNECT_STATUS_MESSAGE = -1;
    /**
     * These codes and CONNECT_STATUS_MESSAGE above are negative, so they never collide with the
     * literal codes 1, 4 and ERROR (5) that mHandler also switches on.
     */
    public static final int MEASUREING_MESSAGE = -2;
    public static final int MEASURE_FINISH_MESSAGE = -3;
    public static final int NFC_ACK_MESSAGE = -4;
    public static final int GET_LIST_RESULT = -5;

    /**
     * Gates onListResultDataChanged: while false, incoming sample batches are dropped. It becomes
     * false after a successful upload and true again when the device reports
     * STATUS_MEASURE_PREPARED or the user presses the restart label.
     */
    boolean startFlag = true;

    private Button btSaveData;
    private LineChart mChart;

    private TextView tvDeviceAddress;
    private ImageView ivCollectionMap;

    private final TextView mDeviceQuencity = null;
    private TextView mDeviceStatus;
    /**
     * Set when a device was just picked in onActivityResult or when the device reports it is
     * ready. The next initBluetoothConnect consumes it, resetting it to false and skipping its
     * automatic StartBluetoothConnect() call. STATUS_SCANNING clears it.
     */
    private boolean BT_RESULT = false;
    /**
     * Filled from an EventBus message that carries a Bluetooth address, and cleared again when
     * scanning restarts.
     */
    private String mConnectedAddress = null;

    private TextView tvCollectionMap;
    /**
     * The chart feeder started by feedMultiple. Only one reference is kept: an earlier thread is
     * interrupted before a new one starts, and onStop interrupts it too.
     */
    private Thread thread;
    /**
     * Every raw sample received since the last reset, in arrival order. The chart reads it by the
     * entryNumber index, uploads encode it, and only the restart label clears it.
     */
    ArrayList<Integer> dataList = new ArrayList<>();
    /**
     * True until the first batch after a reset arrives. That batch starts the feeder thread, and
     * later batches are only appended.
     */
    boolean first = true;

    private TextView tvHeartRate;

    private ECGCommunication mCommnunication = null;



    /**
     * Last result reported by the device through MEASURE_FINISH_MESSAGE, and 0 until then.
     * gotoReport and the upload button both check it before acting.
     */
    private int heart_rate;

    /**
     * Handler code whose message Bundle carries an "error" string, which is spoken aloud.
     */
    private static final int ERROR = 5;

    /**
     * UI更新Handler
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CONNECT_STATUS_MESSAGE:
                    // ConnectStatus values arrive here from the DeviceStatusListener registered in
                    // MeasureInit.
                    updateConnectStatus((ConnectStatus) msg.obj);
                    break;

                case MEASUREING_MESSAGE:
                    // The progress value is a boxed Integer; String.valueOf turns it back into
                    // decimal text for UpdateDeviceStatus.
                    UpdateDeviceStatus(String.valueOf(msg.obj));
                    DalrotorLog.log_d(TAG, msg.obj + "");
                    DalrotorLog.log_d(TAG, msg.toString() + "");
                    break;

                case MEASURE_FINISH_MESSAGE:
                    // msg.obj holds a boxed Integer from onResultDataChanged, and the cast unboxes
                    // it. This value is what the upload check and gotoReport read later.
                    heart_rate = (int) msg.obj;
                    tvHeartRate.setText("心率：" + heart_rate);
                    break;
                // Code 4 means a card id has arrived, from NFC, a scan result or EventBus. With a
                // network, the server lookup fills in the person and later posts code 1; without
                // one, only the raw id is shown in the name field.
                case 4:
                if (NetUtil.isNetworkConnected(context)) {
                    getOldmanInfor(Card_id);
                }else {
                    tvName.setText(Card_id);
                }
                    break;
                // Code 1 is posted by the lookup callbacks only after name, age and sex are
                // assigned, so these fields already hold the new person.
                case 1:
                    tvName.setText(name);
                    // A failure while formatting age is only printed, so sex and the spoken name
                    // are still set.
                    try {
                        tvAge.setText(StringUtils.getText(age));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvSex.setText(sex);
                    ttsSpeak("用户姓名：" + name);
                    break;
                case ERROR:
                    ttsSpeak(msg.getData().getString("error"));
                break;
                default:
                    break;
            }
        }

    };

    /**
     * 
     * 界面刷新
     * 
     * 线程被识别 ，准备开始测量
     * @param status
     */
    private void updateConnectStatus(ConnectStatus status) {
        
        // Reached through CONNECT_STATUS_MESSAGE on the main thread, or called directly from
        // startBluetoothConnect, which itself runs inside onActivityResult.
        switch (status) {
        
            case STATUS_SCANNING:
                // Scanning means no device is linked: BT_RESULT is reset so the next onResume
                // reconnects automatically, and the address line is hidden.
                mDeviceStatus.setText("正在扫描设备，请稍候");
                BT_RESULT = false;
                DalrotorLog.log_d(TAG, "正在扫描设备，请稍候");
                tvDeviceAddress.setVisibility(View.GONE);
                mConnectedAddress = null;
                break;

            case STATUS_CONNECTED:
                // Once the Bluetooth link is up, the device-level session is started on the
                // communication object. The status text is not changed here, so the previous
                // pairing message stays visible.
                mCommnunication.StartDeviceConnnect();
                DalrotorLog.log_d(TAG, " 蓝牙已连接，startDeviceConnect");
                break;

            case STATUS_PAIRING:
                mDeviceStatus.setText("正在连接设备，请稍候");
                DalrotorLog.log_d(TAG, "ttsSpeak 正在连接设备，请稍候 正在配对 STATUS_PAIRING");
                break;

            case STATUS_PAIRED:
                mDeviceStatus.setText("正在连接设备，请稍候");
                DalrotorLog.log_d(TAG, " 配对成功 STATUS_PAIRED");
                break;

            case STATUS_MEASURE_PREPARED: // 设备已准备好，可以开始测量
                // Ready state: startFlag is set to true, which re-enables sample collection even
                // after an earlier upload. BT_RESULT is set to true, which makes the next onResume
                // skip its automatic reconnect.
                mDeviceStatus.setText("心电设备已准备好，正在测量");
                ttsSpeak("设备已准备好，正在测量");
                startFlag = true;
                BT_RESULT = true;
                DalrotorLog.log_d(TAG, "设备已准备好，可以开始测量");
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
                ttsSpeak("连接的不是心电设备，重新连接中");
                // The spoken line and the toast both say the connected device is not the ECG
                // device. The toast adds that the user may switch devices by hand.
                AppContext.showToast("连接的不是心电设备，请确保心电设备已打开，您也可以选择主动切换设备");
                DalrotorLog.log_d(TAG, " 连接错误，正在重新建立连接");
                break;

            default:
                break;
        }
    }

    /**
     * 设备状态码
     * @param s
     */
    public void UpdateDeviceStatus(String s) {
        // Parses the status text as a decimal integer and discards the result; text that does not
        // parse throws NumberFormatException.
        Integer.parseInt(s);
    }

    /**
     * onNewIntent is delivered before the onResume that follows it. Setting this flag there lets
     * initBluetoothConnect skip one automatic reconnect after a tag is read, and
     * initBluetoothConnect clears it again.
     */
    private boolean IS_NFC_FLAG=false;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IS_NFC_FLAG=true;
        if (mNFCApi != null) {
            // The id is converted and sent only when the intent holds a recognized tag. Any other
            // new intent still sets IS_NFC_FLAG.
            if (mNFCApi.NFCCheckTagApi(intent)) {
                Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());
                // Card_id takes the same handler code 4 path as scan and EventBus ids, so the
                // network-or-offline choice is made in one place.
                Message m = mHandler.obtainMessage(4, 0, 0, Card_id);
                mHandler.sendMessage(m);
            }
        }
    }

    @Override
    protected void initData() {
        // Fills the header only when oldman_id, card_id and name are all non-empty. Otherwise the
        // views keep whatever they already show.
        if (!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {

            tvName.setText(name);
            tvAge.setText(StringUtils.getText(age));
            tvSex.setText(sex);
            // photo_path here is a different field from photoPath, which the server lookups
            // assign.
            if (photo_path.length() > 0) {
                Glide.with(this).load(photo_path).into(ivAvatar);
            } else {
                AppContext.showToast(getString(R.string.noAvatar));
            }
        }
    }

    /**
     *心电记录查看
     */
    @Override
    protected void gotoHistoryData() {
        // History needs a known person id; name, age and sex are passed along as extras for
        // display.
        if (oldman_id != null && oldman_id.length() > 0) {
            Intent intent = new Intent(this, ECGHistrotyActivity.class);
            intent.putExtra("oldman_id", oldman_id);
            intent.putExtra("name", name);
            intent.putExtra("age", age);
            intent.putExtra("sex", sex);
            startActivity(intent);
        } else {
            AppContext.showToast("请先录入老人信息");

        }
    }
    @Override
    protected void gotoEnterData() {
        // Values on this screen come only from the device, so manual entry is refused.
        AppContext.showToast("不可以手动输入测量值");

    }

    /**
     * 生成报告
     */
    @Override
    protected void gotoReport() {
        // heart_rate stays 0 until the device reports a result, so no report screen opens before
        // the first measurement finishes.
        if (heart_rate > 0) {
            Intent intent = new Intent(this, ECGReportActivity.class);
            intent.putExtra("heartRate", heart_rate);
            startActivity(intent);
        } else {
            AppContext.showToast("当前尚未有报告生成");

        }
    }

    @Override
    protected void gotoSearchBluetooth() {
        Intent intent = new Intent(this, SearchBluetoothActivity.class);
        // This name goes to SearchBluetoothActivity as the "device_name" extra. Request code 2
        // must match the check in onActivityResult.
        String device_name = "telronia";
        intent.putExtra("device_name", device_name);
        startActivityForResult(intent, 2);
    }
    @Override
    protected void initIntroView() {
        // context is the field that dialogs, network checks and the offline store use later.
        context = this;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ecg);

        InitController();
        
        // 如果是从床垫进入心电图的IntentExtra
        // 获取传入的数据，并执行查询，再 Handler机制更新到界面
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("bed")) {
            String id = getIntent().getStringExtra("id");
            getOldmanInfor(id);
        }
    }

    /**
     * 初始化控件
     */
    private void InitController() {
        tvDeviceAddress = (TextView) findViewById(R.id.tv_device_address);


        btSaveData = (Button) findViewById(R.id.bt_saveData);
        // The button label is its state. "上传测量结果" uploads, or saves offline, and "上传成功，重新测量"
        // resets for a new run. Any other label does nothing.
        btSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                switch (btSaveData.getText().toString()) {
                    case "上传测量结果":

                        // oldman_id is set by initData's source or by a successful lookup, so an
                        // unidentified person gets the prompt in the else branch.
                        if (oldman_id != null) {
                            // Only heart rates from 1 to 199 pass. For example, 0 (no result yet)
                            // or 210 open the warning dialog instead.
                            if ((heart_rate > 0) && (heart_rate < 200)) {
                                // Network presence picks the path: a confirm dialog followed by an
                                // upload, or an immediate offline save with no dialog.
                                if (NetUtil.isNetworkConnected(context)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("保存结果");
                                    builder.setMessage("本次测量结果：心率 " + heart_rate + ",是否保存数据？");
                                    builder.setNegativeButton("取消", null);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            DalrotorLog.log_d(TAG, "" + card_id);
                                            DalrotorLog.log_d(TAG, "" + ac.getProperty("user.user_id"));
                                            DalrotorLog.log_d(TAG, "" + ecgString);
                                            DalrotorLog.log_d(TAG, oldman_id);
                                            DalrotorLog.log_d(TAG, "" + heart_rate);

                                            DalrotorLog.log_d(TAG, ac.getProperty("user.user_id"));

                                            // ecgString is rebuilt when the user confirms, so
                                            // samples that arrived while the dialog was open are
                                            // included.
                                            ecgString = "";
                                            for (int j = 0; j < dataList.size(); j++) {
                                                int ecg = dataList.get(j); // 0-256之间
                                                // Samples outside 0..256 are skipped. Each remaining
                                                // sample is inverted as 256 minus the value and
                                                // written as at least two lowercase hex digits. For
                                                // example, sample 200 becomes 56, which is "38", and
                                                // sample 250 becomes 6, which is "06".
                                                if (ecg > 256 || ecg < 0) {
                                                    continue;
                                                }

                                                ecg = 256 - ecg;
                                                String s = String.format("%02x", ecg);
                                                ecgString += s;
                                            }

                                            // The token is the MD5 of the parameters in
                                            // alphabetical key order, written as key=value and
                                            // joined with &, with HttpApi.MD5KEY appended. The
                                            // post below sends the same values, so a change to
                                            // either list must be mirrored in the other.
                                            String token = MathUtil.MD5("card_id=" + card_id
                                                    + "&ecg=" + ecgString
                                                    + "&from=app"
                                                    + "&heart_rate=" + heart_rate
                                                    + "&lat=" + AppContext.la
                                                    + "&lon=" + AppContext.lo
                                                    + "&oldman_id=" + oldman_id
                                                    + "&user_id=" + ac.getProperty("user.user_id")
                                                    + HttpApi.MD5KEY);
                                            // Parameters sent: user_id from ac's "user.user_id",
                                            // the person and card ids, the hex payload, heart
                                            // rate, the origin "app", longitude, latitude, and the
                                            // token computed above.
                                            OkHttpUtils.post().url(HttpApi.UPLOAD_ECG())
                                                    .addParams("user_id", ac.getProperty("user.user_id"))
                                                    .addParams("oldman_id", oldman_id)
                                                    .addParams("card_id", card_id)
                                                    .addParams("ecg", ecgString)
                                                    .addParams("heart_rate", String.valueOf(heart_rate))
                                                    .addParams("from", "app")
                                                    .addParams("lon", AppContext.lo)
                                                    .addParams("lat", AppContext.la)
                                                    .addParams("token", token)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            DalrotorLog.log_d(TAG, "上传心电数据失败：" + e);
                                                            // A transport failure leaves the label as it was, so
                                                            // pressing the button again retries with a freshly
                                                            // encoded payload.
                                                            AppContext.showToast("数据上传失败，请检查网络后重试");
                                                            ttsSpeak("数据上传失败，请检查网络后重试");
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            try {
                                                                JSONObject obj = new JSONObject(response);
                                                                DalrotorLog.log_d(TAG,obj.toString());
                                                                // On code 200 the label switches to the restart
                                                                // state, and the chart image is saved to the gallery
                                                                // as "ECG" plus the current milliseconds at quality
                                                                // 100. startFlag turns false, so later batches are
                                                                // ignored until restart.
                                                                if (obj.getInt("code") == 200) {
                                                                    btSaveData.setText("上传成功，重新测量");
                                                                    AppContext.showToast("数据保存成功，您还可以查看健康报告");
                                                                    ttsSpeak("数据保存成功，您还可以查看健康报告");
                                                                    mChart.saveToGallery("ECG" + System.currentTimeMillis(), 100);
                                                                    //上传成功后，不在接收数据
                                                                    startFlag = false;
                                                                } else {
                                                                    // Other codes show and speak the server's "msg"; the
                                                                    // label is unchanged, so the user can try again. A
                                                                    // malformed response is only printed.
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
                                } else {//无网络状态
                                    // Offline save: each sample in dataList is encoded with the
                                    // same 256 minus value inversion and two-digit hex format,
                                    // then stored locally through OfflineHealthDataLab.
                                    ecgString = "";
                                    for (int i1 = 0; i1 < dataList.size(); i1++) {
                                        int ecg = dataList.get(i1); // 0-256之间

                                        ecg = 256 - ecg;
                                        String s = String.format("%02x", ecg);
                                        ecgString += s;
                                    }
                                    AppContext.showToast("当前无网络，将保存离线数据");
                                    DalrotorLog.log_d("abc", "当前无网络，将保存离线数据 " + ecgString);
                                    DalrotorLog.log_d("abc", "当前无网络，将保存离线数据 " + MathUtil.cardid10(Card_id));
                                    DalrotorLog.log_d("abc", "当前无网络，将保存离线数据 " + Card_id);
                                    // The record holds the current time, the location and address
                                    // from AppContext, the item name, the heart rate as text, the
                                    // hex payload and the card number.
                                    OfflineHealthData DataOfflineHealthData = new OfflineHealthData();
                                    DataOfflineHealthData.setTime(new Date());
                                    DataOfflineHealthData.setLa(AppContext.la);
                                    DataOfflineHealthData.setLo(AppContext.lo);
                                    DataOfflineHealthData.setAddress(AppContext.gpsAddress);
                                    DataOfflineHealthData.setHealthItem("心电数据");
                                    DataOfflineHealthData.setXinlv(String.valueOf(heart_rate));// 心跳
                                    DataOfflineHealthData.setXindiantu(ecgString);
                                    // The card number comes from Card_id, the raw id last read
                                    // from a tag, scan or event, passed through MathUtil.cardid10.
                                    // It does not come from the server's card_id.
                                    DataOfflineHealthData.setCardNumber(MathUtil.cardid10(Card_id));
                                    OfflineHealthDataLab.get(context).addOfflineHealthData(DataOfflineHealthData);

                                    // The label moves to the same restart state as a successful
                                    // upload, so the next press resets the run.
                                    btSaveData.setText("上传成功，重新测量");
                                    AppContext.showToast("数据保存成功，您还可以查看健康报告");
                                    ttsSpeak("数据保存成功，您还可以查看健康报告");
                                    // This break leaves the switch early; it has the same effect
                                    // as the outer break further down.
                                    break;

                                }
                            } else {
                                // Out-of-range heart rates only get an advisory dialog; nothing is
                                // uploaded or saved.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("本次心率值不正常，不建议上传");
                                builder.setNegativeButton("知道了", null);
                                builder.show();
                            }

                        } else {
                            AppContext.showToast("请先录入老人信息");
                            ttsSpeak("请先录入老人信息");
                        }

                        break;

                    case "上传成功，重新测量":
                        // Reset: dataList is emptied, entryNumber returns to 0 and first becomes
                        // true, so the next incoming batch starts a new feeder thread through
                        // feedMultiple. The chart's existing entries are not cleared here, so new
                        // points continue at higher x values.
                        dataList.clear();
                        entryNumber = 0;
                        first = true;
                        btSaveData.setText("上传测量结果");
                        // startFlag true resumes collecting after it was turned off by a
                        // successful upload.
                        startFlag = true;
                        break;
                }
            }
        });

        tvHeartRate = (TextView) findViewById(R.id.tv_heartRate);

        mChart = (LineChart) findViewById(R.id.lc_ecg);
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setText("心电波形");
        mChart.setPinchZoom(true); // 设置按比例放缩
        mChart.setScaleEnabled(true); // 是否可以缩放
        mChart.setDragEnabled(true);
        mChart.setTouchEnabled(true);

        ViewUtil.DrawView drawView = new ViewUtil.DrawView(this);
        // The chart background is a 735 by 735 bitmap rendered from ViewUtil.DrawView. The empty
        // LineData set just after guarantees that initChartData always finds chart data and only
        // has to create the dataset.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ViewUtil.convertViewToBitmap(drawView, 735, 735));
        mChart.setBackgroundDrawable(bitmapDrawable);
        LineData lineData = new LineData();
        mChart.setData(lineData);

        ivCollectionMap = (ImageView) findViewById(R.id.iv_collectionMap);
        // A one-element array, so the anonymous dialog listeners can change the chosen index;
        // captured locals must be effectively final.
        final int collectionMapPos[] = {0};

        tvCollectionMap = (TextView) findViewById(R.id.tv_collectionMap);

        // The order must match R.array.collection_map, because the same index picks both the image
        // and its caption.
        final int[] collectionMaps = new int[]{
                R.drawable.normal_ecg,
                R.drawable.typical_myocardial_ischemia,
                R.drawable.sinus_bradycardia,
                R.drawable.nodal_tachycardia,
                R.drawable.paroxysmal_supraventricular_tachycardia,
                R.drawable.paroxysmal_ventricular_tachycardia,
                R.drawable.left_and_right_ventricular_hypertrophy,
                R.drawable.atrial_fibrillation,
                R.drawable.flutter,
                R.drawable.premature_atrial_contraction,
                R.drawable.two_degree1atrioventricular_block,
                R.drawable.two_degree2atrioventricular_block,
                R.drawable.three_degree_atrioventricular_block,
                R.drawable.acute_myocardial_infarction
        };

        tvCollectionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ECGForLowApiActivity.this);
                builder.setSingleChoiceItems(R.array.collection_map, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DalrotorLog.log_d(TAG, "setsingle " + which);
                        // A tap only records the index; the image and caption change when OK is
                        // pressed.
                        collectionMapPos[0] = which;
                    }
                });
                builder.setNegativeButton("CANCEL", null);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DalrotorLog.log_d(TAG, "setPositiveButton " + which);

                        ivCollectionMap.setVisibility(View.VISIBLE);
                        // The image is shown only after a first confirmed choice, then replaced on
                        // each later OK.
                        ivCollectionMap.setImageResource(collectionMaps[collectionMapPos[0]]);

                        // The caption is underlined and antialiased once a reference image is
                        // showing.
                        tvCollectionMap.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tvCollectionMap.getPaint().setAntiAlias(true);//抗锯齿

                        String[] mCollectionMap = getResources().getStringArray(R.array.collection_map);
                        tvCollectionMap.setText(mCollectionMap[collectionMapPos[0]]);

                    }
                });
                builder.show();
            }
        });
        /**
         * 波形初始化
         */

        /**
         * X轴不显示
         */
        XAxis xAxis = mChart.getXAxis();
        // The x value is only the sample index, so the axis is hidden.
        xAxis.setEnabled(false);

        /**
         * 左Y轴
         */
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // A fixed 0..256 range matches the sample range, so the trace does not rescale as values
        // arrive. The formatter below blanks every label, and the axis line color is fully
        // transparent.
        leftAxis.setAxisMaximum(256f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisLineColor(Color.parseColor("#00000000"));//Y轴不绘制
        IAxisValueFormatter axisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        };
        leftAxis.setValueFormatter(axisValueFormatter);


        // Only the left axis is used, because createSet binds the dataset to it.
        mChart.getAxisRight().setEnabled(false);
        mDeviceStatus = (TextView) findViewById(R.id.device_status);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries a scanned card id in the "result" extra, which takes the code 4 path
        // like other ids.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Card_id = bundle.getString("result");
            Message msg = mHandler.obtainMessage(4, 0, 0, Card_id);
            mHandler.sendMessage(msg);
        }
        // Request code 2 with SEARCH_BT_RESULT is the device picked in the screen opened by
        // gotoSearchBluetooth.
        if ((requestCode == 2 && resultCode == SearchBluetoothActivity.SEARCH_BT_RESULT)) {

            BluetoothDevice device = (BluetoothDevice) data.getParcelableExtra(SearchBluetoothActivity.EXTRA_DEVICE_ADDRESS);
            DalrotorLog.log_d(TAG,"onActivity Result ,get Bluetooth Device : " + device.getAddress());
            mDeviceStatus.setText("蓝牙已连接");
            // BLE devices go to startBluetoothConnect, which shows the pairing text and a toast
            // that this phone does not support Bluetooth 4.0. Classic devices are handed straight
            // to the communication object.
            if (BluetoothUtils.isBLEDevice(device)) {
                startBluetoothConnect(device);
            } else {
                mCommnunication.StartBluetoothConnect(device);
            }
            // onActivityResult is delivered before onResume, so this flag makes the coming
            // initBluetoothConnect skip its own device-less reconnect.
            BT_RESULT = true;
        }
    }

    private void startBluetoothConnect(BluetoothDevice device) {
        updateConnectStatus(ConnectStatus.STATUS_PAIRING);

        // The BLE flags are static on BluetoothConnector, so clearing them applies to every user
        // of that class.
        if (BluetoothUtils.isBLEDevice(device)) {
            AppContext.showToast("此手机版本太低，不支持蓝牙4.0连接");
        } else {
            BluetoothConnector.isBLEDevice = false;
            BluetoothConnector.isBLEReceiver = false;
            BluetoothConnector.isBLEService = false;
        }
    }
    /**
     * Registers both listeners on the communication object. Listeners are set only when
     * initBluetoothConnect has just created it, and nothing happens while it is null.
     */
    private void MeasureInit() {
        DalrotorLog.log_d(TAG,"MeasureInit");
        if (mCommnunication == null) {
            return;
        }
        mCommnunication.setDeviceStatusListener(new ECGCommunication.DeviceStatusListener() {

            @Override
            public void OnDeviceStatusChanged(ConnectStatus status) {
                DalrotorLog.log_d(TAG, "向主线程发送更新状态的消息 -1" + "status " + status);
                // Status changes are posted rather than applied here, so updateConnectStatus
                // always touches views on the main thread.
                Message msg = mHandler.obtainMessage(CONNECT_STATUS_MESSAGE, status);
                mHandler.sendMessage(msg);

            }

            @Override
            public void OnDeviceStatusChanged(BluetoothException status) {
                // Bluetooth exceptions are only logged; nothing changes on screen.
                DalrotorLog.log_d(TAG,"OnDeviceStatusChanged " + status);
            }
        });

        mCommnunication.setMeasureDataListener(new ECGCommunication.MeasureDataListener() {

            @Override
            public void onProcessDataChanged(int processData) {
                DalrotorLog.log_d(TAG,"onProcessDataChanged " + processData);
                // Progress and final results are wrapped into handler messages; the final result
                // becomes heart_rate in MEASURE_FINISH_MESSAGE.
                Message msg = mHandler.obtainMessage(MEASUREING_MESSAGE, processData);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResultDataChanged(int resultData) {
                DalrotorLog.log_d(TAG,"onProcessDataChanged " + resultData);
                Message msg = mHandler.obtainMessage(MEASURE_FINISH_MESSAGE, resultData);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onListResultDataChanged(ArrayList<Integer> listResult) {
                // Sample lists bypass mHandler and are appended directly in the callback. dataList
                // is therefore written here while the feeder thread and the UI thread read it.
                if (startFlag) {
                    dataList.addAll(listResult);
                    // Only the first batch after a reset starts the feeder. Later batches extend
                    // dataList, and the feeder's loop bound picks them up.
                    if (first) {
                        feedMultiple();
                        first = false;
                    }
                    
                    DalrotorLog.log_d(TAG,"datalist size " + listResult);
                }
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from SearchBluetoothActivity and from an NFC
        // intent.
        initBluetoothConnect();
    }

    private void initBluetoothConnect() {
        // The singleton is fetched once per activity instance, and its listeners are registered at
        // that moment.
        if (mCommnunication == null) {
            mCommnunication = ECGCommunication.getInstance(this);
            MeasureInit();
        }
        
        DalrotorLog.log_d(TAG,"onResume() BT_RESULT " + BT_RESULT);
        // BT_RESULT takes priority over IS_NFC_FLAG. Each skips the reconnect once and is cleared
        // here.
        if (BT_RESULT) {
            DalrotorLog.log_d(TAG,"onResume() 蓝牙返回后  StartBluetoothConnect()");
            BT_RESULT = false;
        }else if (IS_NFC_FLAG) {
            DalrotorLog.log_d(TAG,"onResume() IS_NFC_FLAG");
            IS_NFC_FLAG=false;
        }
        else {
            // With no pending device pick or tag, the connection starts without a given device.
            mCommnunication.StartBluetoothConnect();
            DalrotorLog.log_d(TAG,"onResume() mCommnunication.StartBluetoothConnect()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DalrotorLog.log_d(TAG,"onPause() ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DalrotorLog.log_d(TAG,"onStop() ");

        //停止绘图线程
        if (thread != null) {
            // entryNumber -1 makes any runnable already posted to the UI thread skip drawing.
            entryNumber = -1;
            thread.interrupt();
        }
        if (mCommnunication != null) {
            // The measurement session ends on every stop. The next onResume starts a new
            // connection unless a flag set in between skips it.
            mCommnunication.ExitMeasure(); 
        }
    }





    /**
     * 创建心电波形数据集
     */
    private LineDataSet createSet() {
        // The value text size is 0, so point values are not drawn. Small dark circles mark each
        // sample along the 1.5-wide line.
        LineDataSet set = new LineDataSet(null, "心电波形");

        set.setCircleRadius(1f);
        set.setCircleColor(Color.parseColor("#1a1a1a"));
        set.setCircleColorHole(Color.parseColor("#1a1a1a"));
        set.setCircleHoleRadius(0.5f);//空心原点
        set.setLineWidth(1.5f);//线宽
        set.setValueTextSize(0f); //字体大小
        set.setColor(Color.parseColor("#1a1a1a"));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * 波形更新
     * @param toBe
     */
    private void initChartData(int toBe) {

        // Non-null in practice, because InitController sets an empty LineData before any feeding
        // starts.
        LineData mDatas = mChart.getData();

        if (mDatas != null) {
            ILineDataSet mDataSet = mDatas.getDataSetByIndex(0);

            // The dataset is created on the first point, so the chart stays empty until samples
            // arrive.
            if (mDataSet == null) {
                mDataSet = createSet();
                mDatas.addDataSet(mDataSet);
            }


            float value = toBe;

            //添加一个元素
            mDatas.addEntry(new Entry(mDataSet.getEntryCount(), value), 0);

            mDatas.notifyDataChanged();

            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();
            // limit the number of visible entries
            float vx = 240;//每屏幕的数据显示数
            // 240 points per screen at one point every 25 ms means each screen spans about 6
            // seconds of samples.
            mChart.setVisibleXRange(vx, vx);
            //每次都是移动的新增的那个点
            mChart.moveViewToX(mDatas.getEntryCount() - (vx + 1));

        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }



    /**
     * 当前绘制到的数据下标，-1 表示停止绘制
     */
    private int entryNumber = 0;

    private void feedMultiple() {

        // Stops a previous feeder before starting a new one, so two threads do not advance
        // entryNumber together.
        if (thread != null) {
            thread.interrupt();
        }
        final Runnable runnable = new Runnable() {
            
            @Override
            public void run() {
                // The sample is read when the runnable actually runs on the UI thread, at whatever
                // entryNumber is then. Any exception, such as an index past the end or -1, is
                // swallowed, so that tick draws nothing.
                try {
                    if (entryNumber != -1) {
                        initChartData(dataList.get(entryNumber));

                    }

                } catch (Exception e) {

                }

            }
        };

        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // dataList.size() is re-read on every pass, so batches appended while feeding
                // extend the run. The loop ends once it catches up with the list.
                for (int i = 0; i < dataList.size(); i++) {
                    runOnUiThread(runnable);
                    entryNumber++;
                    try {
                        // 25 ms between posts gives 40 points per second.
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        thread.start();
    }




    /**
     * 使用SP保存数据
     *  @param cardid 老人卡
     */
    public void getOldmanInfor(String cardid) {
        
        // The token is the MD5 of card, from and user_id in alphabetical key order, with
        // HttpApi.MD5KEY appended. The same three values are sent as parameters.
        String token = MathUtil.MD5("card=" + cardid
                + "&from=app"
                + "&user_id=" + ac.getProperty("user.user_id")
                + HttpApi.MD5KEY);
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO()) //通过老人卡号获取老人信息
                .addParams("card", cardid)
                .addParams("from", "app")
                .addParams("user_id", ac.getProperty("user.user_id"))
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG,"通过老人卡号获取老人信息失败：" + e);
                        
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG,"返回老人信息" + object.toString());
                            if (object.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // The whole response object is re-serialized and parsed by Gson
                                // into OldmanInfoByCard. The person fields below are then copied
                                // into the shared fields used by upload and history.
                                oldmanInfoByCard = gson.fromJson(String.valueOf(object), OldmanInfoByCard.class);

                                name = oldmanInfoByCard.getData().getName();
                                age = oldmanInfoByCard.getData().getAge();
                                sex = oldmanInfoByCard.getData().getSex();
                                oldman_id = oldmanInfoByCard.getData().getOldman_id();
                                card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
                                ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
                                
                                // The photo URL is AppContext.HOST followed by the thumbnail path
                                // from the response.
                                photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();


                                // The details are stored under these exact preference keys.
                                // commit() writes synchronously before the avatar and views
                                // update.
                                mSPEditor.putString("ordman_name", name);
                                mSPEditor.putString("ordman_sex", sex);
                                mSPEditor.putString("ordman_age", age);
                                mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
                                mSPEditor.putString("ordman_id", oldman_id);
                                mSPEditor.putString("ordman_card_id", card_id);
                                mSPEditor.putString("ordman_photo_path", photoPath);
                                mSPEditor.commit();//提交更改

                                if (photoPath.length() > 0) {
                                    Glide.with(getBaseContext()).load(photoPath).into(ivAvatar);
                                } else {
                                    AppContext.showToast(getString(R.string.noAvatar));
                                    ivAvatar.setImageResource(R.drawable.umeng_socialize_default_avatar);
                                }
                                // Code 1 makes mHandler show name, age and sex and speak the name,
                                // after the fields above are set.
                                Message message = new Message();
                                message.what=1;
                                mHandler.sendMessage(message);
                            } else {
                                // A non-200 code shows and speaks the server's "msg". The previous
                                // person fields stay as they were.
                                AppContext.showToast(object.getString("msg"));
                                ttsSpeak(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the views are not touched.
                            DalrotorLog.log_d(TAG,"首先判断老人卡是否过期" +e);
                        }
                    }
                });


    }

    /**
     * The last encoded hex payload, rebuilt before each upload or offline save.
     */
    private String ecgString = "";

    /**
     * A response handler for a person lookup that parses NewOldmanInfo. It follows the same store,
     * avatar and code 1 steps as getOldmanInfor's callback, but it stores no ID card number.
     */
    public class StringCallbackForOldmanInfor extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            DalrotorLog.log_d(TAG, e + "");
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject object = new JSONObject(response);
                DalrotorLog.log_d(TAG, object.toString());
                if (object.getInt("code") == 200) {
                    Gson gson = new Gson();
                    newOldmanInfo = gson.fromJson(String.valueOf(object), NewOldmanInfo.class);
                    name = newOldmanInfo.getData().getName();
                    sex = newOldmanInfo.getData().getSex();
                    age = newOldmanInfo.getData().getAge();
                    oldman_id = newOldmanInfo.getData().getOldman_id();
                    card_id = newOldmanInfo.getData().getCard_id();
                    // Here the thumbnail path sits under the response's extend object, prefixed by
                    // AppContext.HOST.
                    photoPath = AppContext.HOST + newOldmanInfo.getData().getExtend().getThumb_path();

                    mSPEditor.putString("ordman_name", name);
                    mSPEditor.putString("ordman_sex", sex);
                    mSPEditor.putString("ordman_age", age);
                    mSPEditor.putString("ordman_id", oldman_id);
                    mSPEditor.putString("ordman_card_id", card_id);
                    mSPEditor.putString("ordman_photo_path", photoPath);
                    mSPEditor.commit();//提交更改

                    // The decision uses the length of the extend photo_path, but the image loaded
                    // is the thumbnail URL built above.
                    if (newOldmanInfo.getData().getExtend().getPhoto_path().length() > 0) {
                        Glide.with(getBaseContext()).load(photoPath).into(ivAvatar);
                    } else {
                        AppContext.showToast(getString(R.string.noAvatar));
                    }
                    Message message = new Message();
                    message.what=1;
                    mHandler.sendMessage(message);
                } else {
                    AppContext.showToast(object.getString("msg"));
                    ttsSpeak(object.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        DalrotorLog.log_d(TAG, "on MessageEvent get ConnectedAddress" + messageEvent.bluetoothAddress);
        // A scanned code takes the same code 4 path as an NFC tag.
        if (!TextUtils.isEmpty(messageEvent.qrresult)) {
            Card_id = messageEvent.qrresult;
            Message msg = mHandler.obtainMessage(4, 0, 0, messageEvent.qrresult);
            mHandler.sendMessage(msg);
        }
        // An address makes the address line visible and remembers the connected device.
        if (!TextUtils.isEmpty(messageEvent.bluetoothAddress)) {
            tvDeviceAddress.setVisibility(View.VISIBLE);
            mConnectedAddress = messageEvent.bluetoothAddress;
            tvDeviceAddress.setText(getString(R.string.connected_device_address, messageEvent.bluetoothAddress));
        }
        // A BLE device reported by the event only produces the unsupported-version toast.
        if (messageEvent.isBleDevice) {
            AppContext.showToast("此手机版本太低，不支持蓝牙4.0连接");
        }
    }
}
