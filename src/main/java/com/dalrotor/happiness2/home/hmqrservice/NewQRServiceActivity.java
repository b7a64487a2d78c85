/*
 * Identifies an elder by scanning an encrypted QR code, shows that elder, and then either uploads
 * the phone's current position as the elder's location (launch type 1) or requests a service
 * category list from the server. The path runs from qr() opening the scanner, to a MessageEvent
 * with qrresult reaching onMainThread, which decodes order_type and id_card and calls getOldman.
 * getOldman loads the elder from the server or from the Hawk cache and passes it to
 * setCurrentOldman, which fills the header and sets currentbedOldman. getGps needs
 * currentbedOldman to be set. A one-shot AMap location writes lat, lon and address into the
 * "location" preferences, and setCurrentAddress reads them back into the address, lon and lat
 * fields that getGps shows and sends.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.BedService;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.QRService.QRService;
import com.dalrotor.happiness2.home.QRService.QrFatherServieAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewQRServiceActivity extends AppCompatActivity {

    static final String TAG = "NewQRServiceActivity";

    /**
     * App-wide singleton, read here only for the user.user_id and user.service_id properties sent
     * with requests.
     */
    AppContext ac = AppContext.getInstance();


    @BindView(R.id.qr_item)
    RecyclerView mRecyclerView;

    @BindView(R.id.rv_item)
    RecyclerView mRvCategory;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_choose_oldman)
    LinearLayout mLlChooseOldman;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    @BindView(R.id.bt_get_gps)
    Button mBtGetGps;
    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    @BindView(R.id.ll_choose_service)
    LinearLayout mLlChooseService;

    /**
     * Set from the order_type key of a decoded QR payload; sent as service_type by the request
     * built in onCreate.
     */
    String ordertype;

    List<BedService.DataBeanX.ListBean> services;

    /**
     * Elders keyed by card number, loaded from Hawk key "qr.oldmans" in onCreate and saved back
     * after each successful online lookup; getOldman reads it when there is no network.
     */
    Map<String, BedOldman.DataBean.ListBean> oldmans;

    /**
     * Preferences file "location" holding the last fix as the strings "lat", "lon" and "address";
     * mEditor is the one editor the location listener writes through.
     */
    SharedPreferences sp;
    SharedPreferences.Editor mEditor;

    /**
     * Single-fix AMap client; its result goes to mLocationListener.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Copies of the stored fix, set only by setCurrentAddress; they are empty strings when nothing
     * has been stored yet, and getGps shows and uploads them as they stand.
     */
    String address;
    String lon;
    String lat;

    /**
     * id_card from the last decoded QR payload; getGps uploads it as id_card.
     */
    String card;
    String oldmanLon, oldmanLat;
    /**
     * Elder now shown in the header; getGps shows a toast instead of the dialog while this is
     * null.
     */
    BedOldman.DataBean.ListBean currentbedOldman;


    /**
     * Reads the three stored values, defaulting each to an empty string, so it shows the last
     * saved fix even when no new fix has arrived.
     */
    private void setCurrentAddress() {
        address = sp.getString("address", "");
        lon = sp.getString("lon", "");
        lat = sp.getString("lat", "");
        mTvAddress.setText(address);
        DalrotorLog.log_d(TAG, "address: " + address);
        if (!TextUtils.isEmpty(address)) {
            mTvAddress.setText(address);
            DalrotorLog.log_d(TAG, "address: " + address);
        }
    }


    /**
     * Acts only on a non-null fix with error code 0. It mirrors the fix into AppContext statics
     * and the preferences, then calls setCurrentAddress so the fields and the TextView show the
     * stored values. A failed fix leaves the "getting location" text from the refresh click on
     * screen.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + aMapLocation);
                    AppContext.la = String.valueOf(aMapLocation.getLatitude());
                    AppContext.lo = String.valueOf(aMapLocation.getLongitude());
                    AppContext.gpsAddress = aMapLocation.getAddress();
                    mEditor.putString("lat", AppContext.la);
                    mEditor.putString("lon", AppContext.lo);
                    mEditor.putString("address", AppContext.gpsAddress);
                    mEditor.commit();

                    setCurrentAddress();

                }
            }
        }
    };

    /**
     * Runs on the main thread because it updates views through getOldman. Events with an empty
     * qrresult are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        if (!TextUtils.isEmpty(event.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            try {
                // The payload is Base64 text of XXTEA-encrypted JSON that must carry order_type
                // and id_card. Bad Base64, a wrong key, text that is not JSON or a missing key all
                // end in the catch, which toasts a request to scan an encrypted code.
                String content = XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY");
                JSONObject jsonObject = new JSONObject(content);
                ordertype = jsonObject.getString("order_type");
                card = jsonObject.getString("id_card");
                DalrotorLog.log_d(TAG, "老人账号" + card);
                // Called only after ordertype and card are both set, so later steps see the values
                // from the same scan.
                getOldman(card);
            } catch (Exception e) {
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }


    /**
     * Pairs with the register call in onCreate, so the bus stops delivering events to this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window's content.
        setContentView(R.layout.activity_qr_getservice);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //显示返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //让图标可以相应点击
        getSupportActionBar().setHomeButtonEnabled(true);

        // Hawk must be initialised before Hawk.get. The empty HashMap default keeps oldmans
        // non-null on first use.
        Hawk.init(this).build();
        oldmans = Hawk.get("qr.oldmans", new HashMap<>());

        // From here on, scan results posted as MessageEvent reach onMainThread.
        EventBus.getDefault().register(this);

        // The preferences and editor are created before the listener is attached and before
        // setCurrentAddress runs, because both use them.
        sp = getSharedPreferences("location", MODE_PRIVATE);
        mEditor = sp.edit();
        // With single-shot mode, each startLocation call yields one fix, so the refresh row must
        // be tapped again for a newer one.
        mLocationOption = new AMapLocationClientOption();
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);

        // Clears address and shows a pending text, then asks for one new fix. The text is replaced
        // only when mLocationListener gets a successful fix.
        mLlRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvAddress.setText("正在获取地理位置…");
                mLocationClient.setLocationOption(mLocationOption);
                address = "";
                mLocationClient.startLocation();
            }
        });

        // Shows the last stored location right away, before any new fix arrives.
        setCurrentAddress();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The "type" extra defaults to -1 when it is absent. Only 1 selects position upload, which
        // shows the upload button and opens the scanner at once. Any other value hides the refresh
        // row and loads services.
        int type = getIntent().getIntExtra("type", -1);

        if (type == 1) {
            mBtGetGps.setVisibility(View.VISIBLE);
            mBtGetGps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGps();
                }
            });

            qr();

        } else {
            mLlRefreshAddress.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //添加分割线
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Form POST built from "key=value" strings given to MathUtil.getParams; service_id
            // comes from the user's stored properties.
            PostFormBuilder builder1 = OkHttpUtils.post()
                    .url(HttpApi.QR_GET_SERVICE())
                    .params(MathUtil.getParams(
                            "from=app",
                            "service_type=" + ordertype,
                            "service_id=" + ac.getProperty("user.service_id")
                    ));
            builder1.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "GET_BED_SERVICE onError: " + e);
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject object = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "GET_QR_SERVICE onResponse:" + object);
                        // Code 200 means success. For any other code the server's msg is shown as
                        // a toast.
                        if (object.getInt("code") == 200) {

                            Gson gson = new Gson();
                            // A TypeToken carries the generic List<QRService> type, which Gson
                            // needs to build typed elements.
                            Type type = new TypeToken<List<QRService>>() {
                            }.getType();

                            List<QRService> services = gson.fromJson(object.get("data").toString(), type);

                            // Top-level categories are the entries with par_id 0, and only these
                            // go to mRvCategory. For example, with ids 1 (par 0), 2 (par 1) and 3
                            // (par 0), fservices is [1, 3], and the loop below collects [2] as the
                            // children of 1.
                            List<QRService> fservices = new ArrayList<>();
                            for (int i = 0; i < services.size(); i++) {
                                if (services.get(i).getPar_id() == 0) {
                                    fservices.add(services.get(i));
                                }
                            }

                            List<QRService> ser_c1 = new ArrayList<>();

                            QrFatherServieAdapter fatherAdapter = new QrFatherServieAdapter(NewQRServiceActivity.this, fservices);
                            mRvCategory.setAdapter(fatherAdapter);

                            for (int i = 0; i < services.size() && !fservices.isEmpty(); i++) {
                                // Collects the children of the first category; none when no
                                // category has par_id 0.
                                if (fservices.get(0).getId() == services.get(i).getPar_id()) {
                                    ser_c1.add(services.get(i));
                                }
                            }

                        } else {
                            AppContext.showToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        DalrotorLog.log_d(TAG, "onCreate: ");


    }


    /**
     * Starts QRGPSService with type "add" and the given id as extras.
     */
    private void startGPSService(String id) {
        Intent intent = new Intent(NewQRServiceActivity.this, QRGPSService.class);
        intent.putExtra("type", "add");
        intent.putExtra("id", id);
        startService(intent);
    }

    /**
     * Asks for confirmation, showing the stored address and coordinates, before uploading them
     * with card for the shown elder. Tapping the button while no elder is loaded only shows a
     * toast.
     */
    private void getGps() {
        if (currentbedOldman != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NewQRServiceActivity.this);
            builder.setTitle("采集经纬度");
            builder.setMessage("当前位置：" + address + "\n当前经纬度：" + lon + " , " + lat + "\n是否给" + currentbedOldman.getName() + "采集该位置？");
            builder.setPositiveButton("采集", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The two branches differ only in that the request for this host also sends
                    // address. Both toast the server msg and close the screen on code 200.
                    if (AppContext.HOST.equals("http://203.0.113.10/")) {
                        PostFormBuilder builder1 = OkHttpUtils.post()
                                .url(HttpApi.QR_RECORD_GPS())
                                .params(MathUtil.getParams(
                                        "from=app",
                                        "user_id=" + ac.getProperty("user.user_id"),
                                        "id_card=" + card,
                                        "lon=" + lon,
                                        "lat=" + lat,
                                        "address="+address
                                ));
                        builder1.build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "UPDATE_OLDMAN_GPS onError: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                                    // The msg toast comes before the code check, so the user sees
                                    // the server's text on success and on failure.
                                    AppContext.showToast(object.getString("msg"));

                                    if (object.getInt("code") == 200) {
                                        // Closes the screen only after the server confirms the
                                        // position was saved.
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else {
                        PostFormBuilder builder1 = OkHttpUtils.post()
                                .url(HttpApi.QR_RECORD_GPS())
                                .params(MathUtil.getParams(
                                        "from=app",
                                        "user_id=" + ac.getProperty("user.user_id"),
                                        "id_card=" + card,
                                        "lon=" + lon,
                                        "lat=" + lat
                                ));
                        builder1.build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "UPDATE_OLDMAN_GPS onError: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                                    AppContext.showToast(object.getString("msg"));

                                    if (object.getInt("code") == 200) {
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                }
            });
            // A null listener means Cancel just dismisses the dialog.
            builder.setNegativeButton("取消", null);
            builder.show();
        } else {
            AppContext.showToast("请先选择老人");
        }
    }


    /**
     * The photo URL is HOST joined with photo_path, cropped to a circle, with a placeholder while
     * it loads. currentbedOldman is assigned last, after the header and the elder's address view
     * are filled.
     */
    private void setCurrentOldman(BedOldman.DataBean.ListBean oldman) {
        mTvName.setText(oldman.getName());
        Glide.with(this)
                .load(AppContext.HOST + oldman.getPhoto_path())
                .placeholder(R.drawable.ic_person_black)
                .transform(new CropCircleTransformation())
                .into(mIvAvatar);

        oldmanLat = oldman.getLat();
        oldmanLon = oldman.getLon();
        mTvOldmanAddress.setText(oldman.getAddress());
        DalrotorLog.log_d(TAG, "newAddress: " + oldman.getAddress());

        currentbedOldman = oldman;
    }


    /**
     * Inflates qr_menu, which supplies the action_qr scan item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    /**
     * Home goes back and action_qr reopens the scanner. Every item still reaches the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {

            //返回键
            case android.R.id.home:
                onBackPressed();
                break;
            //扫描二维码
            case R.id.action_qr:
                qr();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only starts the scanner. The scan result is handled when it arrives as a MessageEvent in
     * onMainThread, not through an activity result.
     */
    private void qr() {
        Intent intent = new Intent(NewQRServiceActivity.this, QRActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up the elder for a card number, from the server when there is a network connection
     * (keeping the elder in the oldmans map) and from the oldmans map when there is not. If the
     * card was not looked up on line before, a toast tells the user the elder is not bound.
     */
    private void getOldman(String oldmanCard) {
        if (NetUtil.isNetworkConnected(NewQRServiceActivity.this)) {
            DalrotorLog.log_d(TAG, "GET_OLDMAN_CARD_INFO(): " + HttpApi.GET_OLDMAN_CARD_INFO());
            // GET with the card number and the logged-in user's id.
            GetBuilder builder = OkHttpUtils.get()
                    .url(HttpApi.GET_OLDMAN_CARD_INFO())
                    .params(MathUtil.getParams(
                            "from=app",
                            "card=" + oldmanCard,
                            "user_id=" + ac.getProperty("user.user_id")
                    ));
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                    // The toast includes the exception text, so the user sees the network failure
                    // reason.
                    AppContext.showToast("网络错误：" + e);
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject object = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "返回老人信息" + object.toString());

                        if (object.getInt("code") == 200) {

                            Gson gson = new Gson();

                            // The whole response is parsed as OldmanInfoByCard, and its data
                            // fields are copied one by one into a new ListBean. now_address
                            // becomes the bean's address.
                            OldmanInfoByCard oldmanInfo = gson.fromJson(object.toString(), OldmanInfoByCard.class);

                            currentbedOldman = new BedOldman.DataBean.ListBean();
                            BedOldman.DataBean.ListBean thisOldman = currentbedOldman;

                            thisOldman.setOldman_id(oldmanInfo.getData().getOldman_id());
                            thisOldman.setName(oldmanInfo.getData().getName());
                            thisOldman.setPhoto_path(oldmanInfo.getData().getPhoto_path());
                            thisOldman.setLat(oldmanInfo.getData().getLat());
                            thisOldman.setLon(oldmanInfo.getData().getLon());
                            thisOldman.setAddress(oldmanInfo.getData().getNow_address());

                            setCurrentOldman(thisOldman);
                            // Stored under the scanned card, replacing any earlier entry. The
                            // whole map is then written back to Hawk so offline lookups still find
                            // it after a restart.
                            oldmans.put(oldmanCard, thisOldman);
                            Hawk.put("qr.oldmans", oldmans);

                        } else {
                            AppContext.showToast(object.getString("msg"));
                        }

                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the previously shown elder stays in
                        // place.
                        DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                    }
                }
            });
        } else {

            // Offline path: the fields of the cached elder are copied into a fresh ListBean, so
            // the shown elder is a separate object from the map entry.
            if (oldmans != null && oldmans.keySet().contains(oldmanCard)) {
                currentbedOldman = new BedOldman.DataBean.ListBean();
                BedOldman.DataBean.ListBean thisOldman = currentbedOldman;
                thisOldman.setOldman_id(oldmans.get(oldmanCard).getOldman_id());
                thisOldman.setName(oldmans.get(oldmanCard).getName());
                thisOldman.setPhoto_path(oldmans.get(oldmanCard).getPhoto_path());
                thisOldman.setLat(oldmans.get(oldmanCard).getLat());
                thisOldman.setLon(oldmans.get(oldmanCard).getLon());
                thisOldman.setAddress(oldmans.get(oldmanCard).getAddress());
                setCurrentOldman(thisOldman);
            } else {
                AppContext.showToast("未绑定该老人");
            }
        }

    }
}
