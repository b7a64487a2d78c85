/*
 * Scans an encrypted QR code for a person, finds that person on the server or in a local cache,
 * and records GPS coordinates for them. A one-shot AMap location fix is saved to the "location"
 * SharedPreferences and to AppContext statics. setCurrentAddress reads those values back into the
 * address, lon and lat fields that the dialogs and requests use. Scan text arrives through
 * EventBus in onMainThread, which decrypts it and calls getOldman; that sets currentbedOldman, the
 * person getGps and updateOldmanTurns act on. On two configured hosts, a panel of three numbered
 * collection points replaces the service lists and is filled by getOldmanTurns.
 */
package com.dalrotor.happiness2.home.QRService;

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
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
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

/**
 * Views are bound by ButterKnife in onCreate and must not be touched before that bind call.
 */
public class NewQRServiceActivity extends AppCompatActivity {
    static final String TAG = "NewQRServiceActivity";
    @BindView(R.id.qr_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_item)
    RecyclerView mRvCategory;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.bt_get_gps)
    Button mBtGetGps;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_choose_oldman)
    LinearLayout mLlChooseOldman;
    @BindView(R.id.ll_choose_service)
    LinearLayout mLlChooseService;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.tv_address3)
    TextView tv_address3;

    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    @BindView(R.id.bt_get_gps1)
    Button bt_get_gps1;
    @BindView(R.id.bt_get_gps2)
    Button bt_get_gps2;
    @BindView(R.id.bt_get_gps3)
    Button bt_get_gps3;

    /**
     * ordertype and card come from the decrypted QR payload; address is read from the location
     * preferences, not from the scan.
     */
    String ordertype, card, address;
    /**
     * Coordinates are kept as strings exactly as saved in preferences and go unchanged into dialog
     * text and request parameters; they are empty strings when no fix has ever been saved.
     */
    String lon, lat;
    /**
     * Set from the selected person's stored coordinates in setCurrentOldman, as returned by the
     * server or the offline cache.
     */
    String oldmanLon, oldmanLat;
    List<BedService.DataBeanX.ListBean> services;
    /**
     * The person currently selected; null until a scan has been resolved by getOldman, which is
     * why getGps checks it before opening its dialog.
     */
    BedOldman.DataBean.ListBean currentbedOldman;

    /**
     * Offline cache keyed by card number, loaded from Hawk under "qr.oldmans" in onCreate; the
     * whole map is written back after each successful online lookup.
     */
    Map<String, BedOldman.DataBean.ListBean> oldmans;

    /**
     * Supplies the user.user_id and user.service_id properties that every request here sends.
     */
    AppContext ac = AppContext.getInstance();

    // 声明SharedPreferences
    SharedPreferences sp;
    // 声明Editor
    SharedPreferences.Editor mEditor;

    // 声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;;

    /**
     * Called with each location result; a null result or a non-zero error code is ignored, so the
     * address text keeps what it last showed, including the in-progress message set by the refresh
     * click.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    DalrotorLog.log_d(TAG, "onLocationChanged: "+aMapLocation);
                    AppContext.la = String.valueOf(aMapLocation.getLatitude());
                    AppContext.lo = String.valueOf(aMapLocation.getLongitude());
                    AppContext.gpsAddress = aMapLocation.getAddress();

                    // Saved under the same keys that setCurrentAddress reads, so the fields pick
                    // up this fix right away and later launches start from it; commit writes
                    // synchronously before setCurrentAddress runs.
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
     * Reloads address, lon and lat from preferences rather than from a location object, so one
     * path serves both startup, with values saved by earlier runs, and a new fix. Missing keys
     * become empty strings.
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
     * Runs on the main thread because it goes on to update views through getOldman. An empty
     * qrresult is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        if (!TextUtils.isEmpty(event.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            // The scan text must be Base64 of an XXTEA-encrypted JSON object holding order_type
            // and id_card. A failure in any step, including a missing key, lands in the catch and
            // only shows a toast asking for the encrypted code.
            try {
                String xxteaDecryptResult = XXTEA.decryptToString(Base64.decode(event.qrresult), "XXTEA_KEY_PLACEHOLDER");
                JSONObject object = new JSONObject(xxteaDecryptResult);
                ordertype = object.getString("order_type");
                card = object.getString("id_card");
                DalrotorLog.log_d(TAG, "老人账号" + card);
                // Reached only after both keys parsed, so card is never stale from an earlier scan
                // at this point.
                getOldman(card);

            } catch (Exception e) {
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering scan results to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters here: ButterKnife.bind must come before any bound view is used, Hawk.init
     * before Hawk.get, and sp must be assigned before setCurrentAddress or the location listener
     * can read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_getservice);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Hawk.init(this).build();
        // Defaults to an empty map, so an offline lookup on a first run reports the card as not
        // bound instead of failing.
        oldmans = Hawk.get("qr.oldmans", new HashMap<>());
        // Subscribes this activity to the MessageEvent scan results handled by onMainThread.
        EventBus.getDefault().register(this);

        //声明sharedpreferences
        sp = getSharedPreferences("location", MODE_PRIVATE);
        mEditor = sp.edit();

        // On these two hosts the three-point address panel is shown and both lists are hidden;
        // getOldman checks the same two hosts before loading the points.
        if (AppContext.HOST.equals("http://203.0.113.1:8083/") || AppContext.HOST.equals("http://203.0.113.2:7098/")) {
            ll_address.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRvCategory.setVisibility(View.GONE);
        }

        //初始化定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位为单次定位
        mLocationOption.setOnceLocation(true);
        //初始化LocationClient
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // Only one fix is delivered per startLocation because of the once-only option; the refresh
        // click applies the option again before each start.
        mLocationClient.setLocationOption(mLocationOption);

        // onCreate requests no fix of its own; a new one starts only from this click. Clearing
        // address means a dialog opened before the fix arrives lists an empty position, while the
        // text stays on the in-progress message until a successful fix replaces it.
        mLlRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvAddress.setText("正在获取地理位置…");
                mLocationClient.setLocationOption(mLocationOption);
                address = "";
                mLocationClient.startLocation();

            }
        });
        // Shows the last address saved by an earlier fix, before any new fix is requested.
        setCurrentAddress();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The intent extra picks the mode; a missing extra gives -1 and takes the service-list
        // branch.
        final int qrtype = getIntent().getIntExtra("type", -1);

        // Collection mode: the collect button appears and the scanner opens at once, so the person
        // resolved from that scan becomes the target of getGps.
        if (qrtype == 1) {
            mBtGetGps.setVisibility(View.VISIBLE);
            mBtGetGps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGps();
                }
            });
            qr();
        } else {
            // Service-list mode has no collect button, so the refresh row is hidden and the
            // service tree is loaded from the server.
            mLlRefreshAddress.setVisibility(View.GONE);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.QR_GET_SERVICE());
            builder.params(
                    MathUtil.getParams("from=app",
                            "service_type=" + ordertype,
                            "service_id=" + ac.getProperty("user.service_id")
                    )
            ).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "GET_BED_SERVICE onError: " + e);
                }

                @Override
                public void onResponse(String response, int id) {

                    try {
                        JSONObject object = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "GET_QR_SERVICE onResponse:" + object);
                        int code = object.getInt("code");
                        if (code == 200) {
                            Gson gson = new Gson();
                            Type qrSerType = new TypeToken<List<QRService>>() {
                            }.getType();
                            // The data array is parsed with a TypeToken because Gson needs the
                            // generic element type to build a List of QRService.
                            List<QRService> qrServices = gson.fromJson(object.get("data").toString(), qrSerType);

                            List<QRService> qrFatherServices = new ArrayList<>();
                            // Entries with par_id 0 are top-level categories; only these are
                            // handed to the category adapter.
                            for (int i = 0; i < qrServices.size(); i++) {
                                if (qrServices.get(i).getPar_id() == 0)
                                    qrFatherServices.add(qrServices.get(i));

                            }
                            List<QRService> qrSonServices = new ArrayList<>();
                            QrFatherServieAdapter adapter = new QrFatherServieAdapter(NewQRServiceActivity.this, qrFatherServices);
                            mRvCategory.setAdapter(adapter);

                            // Gathers the children of the first top-level category by matching
                            // par_id to its id. For example, entries (id 5, par 0), (id 7, par 5)
                            // and (id 8, par 3) give the single child id 7. The isEmpty test keeps
                            // get(0) from failing when there are no top-level entries.
                            for (int i = 0; i < qrServices.size() && !qrFatherServices.isEmpty(); i++) {
                                int id_sql = qrFatherServices.get(0).getId();
                                int pid = qrServices.get(i).getPar_id();
                                if (id_sql == pid) {
                                    qrSonServices.add(qrServices.get(i));
                                }
                            }
                        } else {
                            // Any code other than 200 shows the server's msg, and neither list
                            // gets an adapter.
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
     * Starts QRGPSService with type "add" and the card number as its id extra.
     */
    private void startGPSService(String card) {
        Intent intent = new Intent(this, QRGPSService.class);
        intent.putExtra("type","add");
        intent.putExtra("id", card);
        startService(intent);
    }

    //获取网络即时轮询更新数据
    private void getOldmanTurns(String oldman_id) {
        // Loads the three collection points for a person, sending the logged-in user id with the
        // person's id.
        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.QR_GET_OLDMAN_TURNS());
        builder.params(
                MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "oldman_id=" + oldman_id
                )
        ).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "UPDATE_OLDMAN_GPS onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                    // The server msg is shown whatever the code, before the code is checked.
                    AppContext.showToast(object.getString("msg"));
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject object_data = object.getJSONObject("data");


                        // All nine keys are read with getString, which throws on a missing key; a
                        // JSONException abandons the whole panel update with only a stack trace.
                        String address1 = object_data.getString("address_1");
                        String lon_address_1 = object_data.getString("lon_1");
                        String lat_address_1 = object_data.getString("lat_1");

                        String address2 = object_data.getString("address_2");
                        String lon_address_2 = object_data.getString("lon_2");
                        String lat_address_2 = object_data.getString("lat_2");

                        String address3 = object_data.getString("address_3");
                        String lon_address_3 = object_data.getString("lon_3");
                        String lat_address_3 = object_data.getString("lat_3");

                        tv_address1.setText(address1);
                        tv_address2.setText(address2);
                        tv_address3.setText(address3);


                        if (lon_address_1 != null) {
                            bt_get_gps1.setText("更新经纬度");
                        }

                        if (lon_address_2 != null) {
                            bt_get_gps2.setText("更新经纬度");
                        }

                        if (lon_address_3 != null) {
                            bt_get_gps3.setText("更新经纬度");
                        }
                        //采集1 2 3
                        bt_get_gps1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each button passes its point number, 1 to 3, which
                                // updateOldmanTurns sends as the type parameter. Listeners are
                                // attached only after a successful load, so the buttons do nothing
                                // before one.
                                updateOldmanTurns(1);
                            }
                        });
                        bt_get_gps2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateOldmanTurns(2);
                            }
                        });
                        bt_get_gps3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateOldmanTurns(3);
                            }
                        });
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Confirms and uploads the current coordinates as one of the person's numbered collection
     * points. Its buttons are wired only after getOldman has set currentbedOldman, so getName has
     * a person to read here. The dialog has no cancel button; it is dismissed with back or an
     * outside touch.
     */
    private void updateOldmanTurns(Integer type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("采集经纬度");
        builder.setMessage("当前位置：" + address + "\n当前经纬度："+lon+" , "+lat+"\n是否给" + currentbedOldman.getName() + "采集该位置？");
        builder.setPositiveButton("采集", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The update request is sent only on these hosts. On any other host, confirming the
                // dialog does nothing.
                if (AppContext.HOST.equals("http://203.0.113.3/") || AppContext.HOST.equals("http://203.0.113.1:8083/") || AppContext.HOST.equals("http://203.0.113.2:7098/")) {
                    PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.QR_UPDATE_OLDMAN_TURNS());
                    builder.params(
                            MathUtil.getParams("from=app",
                                    "user_id=" + ac.getProperty("user.user_id"),
                                    "oldman_id=" + currentbedOldman.getOldman_id(),
                                    "lon=" + lon,
                                    "lat=" + lat,
                                    "type=" + String.valueOf(type)
                            )
                    ).build().execute(new StringCallback() {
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
                                int code = object.getInt("code");
                                // On success two toasts appear, the server msg and then the fixed
                                // success text; the screen itself is not refreshed.
                                if (code == 200) {
                                    AppContext.showToast("采集成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
        builder.show();

    }

    /**
     * Confirms and records the device's current coordinates against the scanned card. Without a
     * selected person it only shows a toast and opens no dialog.
     */
    private void getGps() {
        if (null != currentbedOldman) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("采集经纬度");
            builder.setMessage("当前位置：" + address + "\n当前经纬度："+lon+" , "+lat+"\n是否给" + currentbedOldman.getName() + "采集该位置？");
            builder.setPositiveButton("采集", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // On this one host the address text is sent along with the coordinates; every
                    // other host gets card and coordinates only. This host check differs from the
                    // two-host check used for the point panel.
                    if (AppContext.HOST.equals("http://203.0.113.3/")) {
                        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.QR_RECORD_GPS());
                        builder.params(
                                MathUtil.getParams("from=app",
                                        "user_id=" + ac.getProperty("user.user_id"),
                                        "id_card=" + card,
                                        "lon=" + lon,
                                        "lat=" + lat,
                                        "address=" + address
                                )
                        ).build().execute(new StringCallback() {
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
                                    int code = object.getInt("code");
                                    if (code == 200) {
                                        // A 200 response closes the screen after the msg toast;
                                        // any other code leaves it open so the user can try again.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    } else {
                        PostFormBuilder builder = OkHttpUtils.post().url(HttpApi.QR_RECORD_GPS());
                        builder.params(
                                MathUtil.getParams("from=app",
                                        "user_id=" + ac.getProperty("user.user_id"),
                                        "id_card=" + card,
                                        "lon=" + lon,
                                        "lat=" + lat
                                )
                        ).build().execute(new StringCallback() {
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
                                    int code = object.getInt("code");
                                    if (code == 200) {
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
            // A null listener means cancel just dismisses the dialog and sends nothing.
            builder.setNegativeButton("取消", null);
            builder.show();
        } else {
            AppContext.showToast("请先选择老人");
        }
    }

    /**
     * Shows the person and makes them the target of the collect actions. The photo URL is the host
     * plus the stored photo path, shown cropped to a circle, with a placeholder icon while it
     * loads or if it fails.
     */
    private void setCurrentOldman(BedOldman.DataBean.ListBean bedOldman) {
        mTvName.setText(bedOldman.getName());
        Glide.with(this)
                .load(AppContext.HOST + bedOldman.getPhoto_path())
                .placeholder(R.drawable.ic_person_black)
                .transform(new CropCircleTransformation(this))
                .into(mIvAvatar);
        oldmanLat = bedOldman.getLat();
        oldmanLon = bedOldman.getLon();
        mTvOldmanAddress.setText(bedOldman.getAddress());
        DalrotorLog.log_d(TAG, "newAddress: " + bedOldman.getAddress());

        // Callers have already set currentbedOldman to this same object, so this assignment keeps
        // the field consistent for any other caller.
        currentbedOldman = bedOldman;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    /**
     * Both handled items fall through to the superclass call, whose return value is the result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_qr:
                // Opens the scanner again, so a new scan replaces the selected person.
                qr();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the scanner without asking for an activity result; this activity takes in scan text
     * only as a MessageEvent through onMainThread.
     */
    private void qr() {
        Intent i = new Intent(this, QRActivity.class);
        startActivity(i);
    }

    //  根据网络状态从服务器或离线数据查询老人
    private void getOldman(String cardnumber) {
        // When online, the person is looked up on the server by card number and kept in the
        // oldmans map, keyed by card number, which the lookup uses when offline.
        if (NetUtil.isNetworkConnected(this)) {

            // Online lookup: a GET carrying the card number and user id.
            DalrotorLog.log_d(TAG, "GET_OLDMAN_CARD_INFO(): " + HttpApi.GET_OLDMAN_CARD_INFO());
            GetBuilder getBuilder = OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO());
            getBuilder.params(
                    MathUtil.getParams("from=app",
                            "card=" + cardnumber,
                            "user_id=" + ac.getProperty("user.user_id")
                    )
            ).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                    // The toast shows the exception text itself, and the previous person stays
                    // selected.
                    AppContext.showToast("网络错误：" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject object = new JSONObject(response);
                        DalrotorLog.log_d(TAG, "返回老人信息" + object.toString());
                        if (object.getInt("code") == 200) {
                            // The whole response is parsed as OldmanInfoByCard, and its fields are
                            // copied into a fresh ListBean. The server's now_address becomes the
                            // address shown under the person's name.
                            OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson(object.toString(), OldmanInfoByCard.class);
                            currentbedOldman = new BedOldman.DataBean.ListBean();
                            currentbedOldman.setOldman_id(oldmanInfoByCard.getData().getOldman_id());
                            currentbedOldman.setName(oldmanInfoByCard.getData().getName());
                            currentbedOldman.setPhoto_path(oldmanInfoByCard.getData().getPhoto_path());
                            currentbedOldman.setLat(oldmanInfoByCard.getData().getLat());
                            currentbedOldman.setLon(oldmanInfoByCard.getData().getLon());
                            currentbedOldman.setAddress(oldmanInfoByCard.getData().getNow_address());
                            setCurrentOldman(currentbedOldman);
                            // Caching under the card number replaces any earlier entry for that
                            // card. The full map is saved so a later offline scan of the same card
                            // still resolves.
                            oldmans.put(cardnumber, currentbedOldman);
                            Hawk.put("qr.oldmans", oldmans);

                            //根绝老人信息查看该老人应该轮询的地点
                            if (AppContext.HOST.equals("http://203.0.113.1:8083/") || AppContext.HOST.equals("http://203.0.113.2:7098/")) {
                                // The points are fetched only on the hosts where their panel is
                                // visible.
                                getOldmanTurns(currentbedOldman.getOldman_id());
                            }
                        } else {
                            // Any code other than 200 shows the server msg and keeps the previous
                            // person selected.
                            AppContext.showToast((object.getString("msg")));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and the screen keeps the previous
                        // person.
                        DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                    }

                }
            });
        } else {
            // A card not looked up on line before shows the "not bound" toast.
            if (oldmans != null && oldmans.keySet().contains(cardnumber)) {

                // Offline, a new object is built from the cached fields, and no collection points
                // are fetched, so the point panel keeps whatever it showed before.
                currentbedOldman = new BedOldman.DataBean.ListBean();
                currentbedOldman.setOldman_id(oldmans.get(cardnumber).getOldman_id());
                currentbedOldman.setName(oldmans.get(cardnumber).getName());
                currentbedOldman.setPhoto_path(oldmans.get(cardnumber).getPhoto_path());
                currentbedOldman.setLat(oldmans.get(cardnumber).getLat());
                currentbedOldman.setLon(oldmans.get(cardnumber).getLon());
                currentbedOldman.setAddress(oldmans.get(cardnumber).getAddress());
                setCurrentOldman(currentbedOldman);

            } else {
                AppContext.showToast("未绑定该老人");
            }

        }

    }
}
