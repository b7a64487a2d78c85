package com.dalrotor.happiness2.home.health;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * What the blood sugar, blood oxygen, ECG (Bluetooth LE) and body fat screens share, done the way
 * their siblings do it: the elder found by NFC card, encrypted QR code or the order that opened the
 * screen (extras from="bed", id), the reading confirmed and uploaded for that elder with the stored
 * location, or kept offline for the elder's card when there is no network; the history of the
 * elder's readings and a reading entered by hand. Each screen brings its device and its reading.
 */
public abstract class HealthMeasureActivity extends BaseActivityForHealth {

    /**
     * Each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    protected SharedPreferences spLocation;
    protected TextView mDeviceStatus;
    protected TextView tvDeviceAddress;
    protected TextView mMeasrueParameters;
    protected TextView tvToast;

    /** The screen's layout: a toolbar, the elder's header and the ids this class finds. */
    protected abstract int layoutId();

    /** The screen of the elder's readings of this kind. */
    protected abstract Class<?> historyScreen();

    /** Starts looking for the device (the screen is showing). */
    protected abstract void startDevice();

    /** Lets go of the device (the screen is closing). */
    protected abstract void stopDevice();

    /** Whether there is a reading to upload. */
    protected abstract boolean hasReading();

    /** The reading as the upload dialog and the voice tell it, e.g. "血糖 5.8mmol/L". */
    protected abstract String readingText();

    /** Sends the reading for the elder; send(...) does the request. */
    protected abstract void upload();

    /** Fills the offline record (item, time, place and card are set) with the reading. */
    protected abstract void fillOffline(OfflineHealthData data);

    /** A reading typed in; false when the text is not one. */
    protected abstract boolean enterByHand(String text);

    /** The reading was stored: the screen is ready for the next one. */
    protected abstract void onUploaded(JSONObject data);

    @Override
    protected void initIntroView() {
        context = this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(layoutId());
        mDeviceStatus = findViewById(R.id.device_status);
        tvDeviceAddress = findViewById(R.id.tv_device_address);
        mMeasrueParameters = findViewById(R.id.measrue_parameters);
        tvToast = findViewById(R.id.tv_toast);
        Button btUpload = findViewById(R.id.bt_upload);
        btUpload.setOnClickListener(v -> saveData());
        // Opened from an order: the elder is looked up at once from the id extra, before any card
        // or QR code.
        if ("bed".equals(getIntent().getStringExtra("from"))) {
            getOldmanInfor(getIntent().getStringExtra("id"));
        }
    }

    @Override
    protected void initData() {
        // The header is filled from the current fields only when an elder id, card id and name are
        // all known. Otherwise it stays as the layout has it.
        if (!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {
            tvName.setText(name);
            tvAge.setText(StringUtils.getText(age));
            tvSex.setText(sex);
            if (photo_path.length() > 0) {
                Glide.with(this).load(photo_path).into(ivAvatar);
            }
        }
        // spLocation has to be set before any upload, since send reads lon and lat from it.
        spLocation = getSharedPreferences("location", Context.MODE_PRIVATE);
        // The device search starts only after the header and spLocation are set.
        startDevice();
    }

    @Override
    protected void onDestroy() {
        // The device is released before the base class tears the screen down.
        stopDevice();
        super.onDestroy();
    }

    /** A card held to the phone: the elder is looked up, or without a network the card is kept. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mNFCApi != null && mNFCApi.NFCCheckTagApi(intent)) {
            // Card_id is the tag's id as MathUtil.get10CardNumber gives it. An offline reading is
            // filed under it.
            Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());
            if (NetUtil.isNetworkConnected(context)) {
                getOldmanInfor(Card_id);
            } else {
                // Without a network the name line shows the card number, so the user can see which
                // card offline readings go to.
                tvName.setText(Card_id);
            }
        }
    }

    /** A scanned elder QR code: Base64 of the XXTEA-sealed JSON that holds the ID card number. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // Events without a QR result are ignored. Any failure to decode, decrypt or find id_card
        // shows the same toast.
        if (!TextUtils.isEmpty(event.qrresult)) {
            try {
                JSONObject object = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY"));
                getOldmanInfor(object.getString("id_card"));
                AppContext.showToast("获取老人中..");
            } catch (Exception e) {
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }

    /** 通过老人卡号获取老人信息 */
    public void getOldmanInfor(String card) {
        // The token is the MD5 of the same card, from and user_id values in this order, followed
        // by HttpApi.MD5KEY. A parameter changed here must change in both places.
        String token = MathUtil.MD5("card=" + card + "&from=app&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .addParams("card", card)
                .addParams("from", "app")
                .addParams("user_id", ac.getProperty("user.user_id"))
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request is only logged, and the header keeps the previous elder.
                DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any code other than 200 shows and speaks the server's msg and leaves the
                    // current elder unchanged.
                    if (object.getInt("code") != 200) {
                        AppContext.showToast(object.getString("msg"));
                        ttsSpeak(object.getString("msg"));
                        return;
                    }
                    oldmanInfoByCard = new Gson().fromJson(response, OldmanInfoByCard.class);
                    name = oldmanInfoByCard.getData().getName();
                    age = oldmanInfoByCard.getData().getAge();
                    sex = oldmanInfoByCard.getData().getSex();
                    oldman_id = oldmanInfoByCard.getData().getOldman_id();
                    card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
                    ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
                    photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();
                    // The elder is also written to the preferences. commit writes them
                    // synchronously, before the header is updated.
                    mSPEditor.putString("ordman_name", name);
                    mSPEditor.putString("ordman_sex", sex);
                    mSPEditor.putString("ordman_age", age);
                    mSPEditor.putString("ordman_id", oldman_id);
                    mSPEditor.putString("ordman_card_id", card_id);
                    mSPEditor.putString("ordman_photo_path", photoPath);
                    mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
                    mSPEditor.commit();
                    Glide.with(getBaseContext()).load(photoPath).into(ivAvatar);
                    tvName.setText(name);
                    tvAge.setText(StringUtils.getText(age));
                    tvSex.setText(sex);
                    ttsSpeak("用户姓名：" + name);
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                }
            }
        });
    }

    /** Confirms and uploads the reading, or keeps it offline for the card without a network. */
    protected void saveData() {
        // The checks run in this order: a reading, then the network, then the elder. Offline, only
        // a card is needed, not a looked-up elder.
        if (!hasReading()) {
            AppContext.showToast("还没有测量数据，请先测量");
            return;
        }
        if (!NetUtil.isNetworkConnected(context)) {
            if (TextUtils.isEmpty(Card_id)) {
                AppContext.showToast("当前无网络，请先刷卡");
                return;
            }
            // The record gets time, place and card here, and fillOffline adds the item and the
            // value.
            OfflineHealthData data = new OfflineHealthData();
            data.setTime(new Date());
            data.setLa(AppContext.la);
            data.setLo(AppContext.lo);
            data.setAddress(AppContext.gpsAddress);
            data.setCardNumber(MathUtil.cardid10(Card_id));
            fillOffline(data);
            OfflineHealthDataLab.get(context).addOfflineHealthData(data);
            AppContext.showToast("当前无网络，将保存离线数据");
            ttsSpeak("当前无网络，将保存离线数据");
            // onUploaded gets null on the offline path, so every implementation has to accept a
            // null data.
            onUploaded(null);
            return;
        }
        if (TextUtils.isEmpty(oldman_id)) {
            AppContext.showToast("请先录入老人信息");
            ttsSpeak("请先录入老人信息");
            return;
        }
        // The reading is spoken first, then confirmed. Only the positive button uploads.
        ttsSpeak("本次测量结果：" + readingText());
        new AlertDialog.Builder(context)
                .setTitle("测量结果")
                .setMessage("本次测量结果：" + readingText() + "，是否上传数据?")
                .setNegativeButton("不上传", null)
                .setPositiveButton("上传", (dialog, which) -> upload())
                .show();
    }

    /**
     * Posts the reading (k=v pairs) with the elder, the user and the stored location, signed as
     * every request is; code 200 means it was stored.
     */
    protected void send(String url, String... reading) {
        // Fixed pairs come first, then card_id only when it is known, then the screen's reading
        // pairs as given, e.g. "blood_oxygen=97".
        List<String> pairs = new ArrayList<>();
        pairs.add("from=app");
        pairs.add("user_id=" + ac.getProperty("user.user_id"));
        pairs.add("oldman_id=" + oldman_id);
        // lon and lat go as empty strings when no location has been stored.
        pairs.add("lon=" + spLocation.getString("lon", ""));
        pairs.add("lat=" + spLocation.getString("lat", ""));
        if (!TextUtils.isEmpty(card_id)) {
            pairs.add("card_id=" + card_id);
        }
        for (String pair : reading) {
            pairs.add(pair);
        }
        Map<String, String> params = MathUtil.getParams(pairs.toArray(new String[0]));
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 200) {
                        AppContext.showToast("数据保存成功");
                        ttsSpeak("数据保存成功");
                        // data is null when the response has no JSON object under "data".
                        onUploaded(object.optJSONObject("data"));
                    } else {
                        AppContext.showToast(object.getString("msg"));
                        ttsSpeak(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    AppContext.showToast("网络错误：" + e);
                }
            }
        });
    }

    @Override
    protected void gotoHistoryData() {
        // The history needs a looked-up elder; a card read offline is not enough.
        if (TextUtils.isEmpty(oldman_id)) {
            AppContext.showToast("请先录入老人信息");
            return;
        }
        Intent intent = new Intent(this, historyScreen());
        intent.putExtra("name", name);
        intent.putExtra("age", StringUtils.getText(age));
        intent.putExtra("sex", sex);
        intent.putExtra("oldman_id", oldman_id);
        startActivity(intent);
    }

    @Override
    protected void gotoEnterData() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_data, null);
        EditText etData = layout.findViewById(R.id.et_data);
        new AlertDialog.Builder(this)
                .setTitle("手动输入数据")
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> {
                    String text = etData.getText().toString();
                    // Empty text and text the screen rejects get different toasts. The dialog
                    // closes either way, so a bad entry has to be typed again.
                    if (TextUtils.isEmpty(text)) {
                        AppContext.showToast("输入值为空，请重新输入");
                    } else if (!enterByHand(text)) {
                        AppContext.showToast("输入值不正确，请重新输入");
                    }
                })
                .show();
    }

    /** Shows a device's state in the status line (and speaks it when asked). */
    protected void status(String text, boolean speak) {
        mDeviceStatus.setText(text);
        if (speak) {
            ttsSpeak(text);
        }
    }
}
