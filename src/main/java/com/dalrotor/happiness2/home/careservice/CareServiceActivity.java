/*
 * Lists care-service orders in three tabs and lets the worker scan an encrypted QR code, either to
 * start a service for the elderly person it identifies or to open that person's info editor. A
 * menu item or the GPS button records which of the two actions is wanted in currentQRSTATUS, then
 * opens the scanner. The scan result comes back through an EventBus MessageEvent and is decrypted
 * to get an id card number. getOldman then fetches the person from the server and branches on that
 * stored status. A one-shot location fix, started in initEvent, fills the shared AppContext
 * coordinates that the new-service request later sends.
 */
package com.dalrotor.happiness2.home.careservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the BaseActivity hooks getLayoutId, initView, initData and initEvent to supply its
 * layout, views, the GPS permission check, and location and EventBus setup.
 */
public class CareServiceActivity extends BaseActivity {
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.fab_sign)
    FloatingActionButton fabSign;
    @BindView(R.id.fab_record_gps)
    FloatingActionButton mFabRecordGps;

    AppContext ac = AppContext.getInstance();

    /**
     * Values stored in currentQRSTATUS to tell getOldman which action a scan was started for;
     * GOTO_SERVICE leads to the start-service dialog and UPDATE_OLDMAN_INFO to the editor.
     */
    public static final int GOTO_SERVICE = 2001;
    public static final int UPDATE_OLDMAN_INFO = 2002;
    /**
     * Starts at 0, which matches neither constant, so a scan result with no prior menu or button
     * choice takes the start-service branch in getOldman, just as GOTO_SERVICE does; it keeps its
     * last value between scans.
     */
    private int currentQRSTATUS = 0;


    /**
     * Kept apart from the adapter so the start-service callback can message this fragment's
     * handler after the server accepts a new service.
     */
    CareServiceListFragment careServiceListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // getSupportActionBar returns the toolbar installed on the line above; the home arrow it
        // enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The adapter must be attached before setupWithViewPager below so the tab strip is built
        // from these pages.
        setupViewPager(mViewPager);
        mViewPager.setCurrentItem(0);


        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // getGPSPower decides whether this button is visible; tapping it marks the next scan as an
        // info update rather than a service start.
        mFabRecordGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOldmanInfo();
            }
        });
    }

    /**
     * The flag is set before launching the scanner because the result arrives later and
     * asynchronously through onMainThread, and getOldman reads the flag only then.
     */
    private void updateOldmanInfo() {
        currentQRSTATUS = UPDATE_OLDMAN_INFO;
        startActivity(new Intent(this, QRActivity.class));
    }

    QrServiceHomeActivity.MyPagerAdapter adapter;


    /**
     * Builds three lists filtered by order status code, in tab order: "1" unfinished, "2"
     * finished, "3" cancelled; only the first is kept in careServiceListFragment so it can be
     * refreshed.
     */
    private void setupViewPager(ViewPager viewPager) {
        DalrotorLog.log_d(TAG, "setupViewPager");
        careServiceListFragment = CareServiceListFragment.orderStatus("1");
        adapter = new QrServiceHomeActivity.MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(careServiceListFragment, "未完成");
        adapter.addFragment(CareServiceListFragment.orderStatus("2"), "已完成");
        adapter.addFragment(CareServiceListFragment.orderStatus("3"), "已取消");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        getGPSPower();
    }

    /**
     * Asks the server whether this user may record GPS. A response code of 200 shows the GPS
     * button, and any other code hides it. A network error or an unparsable body only logs,
     * leaving the visibility unchanged.
     */
    private void getGPSPower() {
        OkHttpUtils
                .post()
                .url(HttpApi.QR_CHECK_RECORD_GPS_POWER())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "QR_CHECK_RECORD_GPS_POWER onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "QR_CHECK_RECORD_GPS_POWER onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                mFabRecordGps.setVisibility(View.VISIBLE);
                            } else {
                                mFabRecordGps.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void initEvent() {

        mLocationOption = new AMapLocationClientOption();
        // 获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // The fix is requested as the screen opens so AppContext.la and lo are likely filled
        // before a service is started; if it has not arrived or has failed, the request sends
        // whatever values AppContext already holds.
        mLocationClient.startLocation();

        // Paired with unregister in onDestroy; without this registration, scan results posted as
        // MessageEvent would never reach onMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items fall through to the super call, so the returned value is whatever the
        // base implementation gives.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // The add item marks the next scan as a service start and opens the scanner.
            case R.id.action_add_bed_order:
                currentQRSTATUS = GOTO_SERVICE;
                startActivity(new Intent(this, QRActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    OldmanInfoByCard.DataBean currentOldman;

    /**
     * Receives the scanner's MessageEvent on the main thread and ignores an empty qrresult. The
     * text is Base64-decoded, then XXTEA-decrypted with a fixed key into JSON whose id_card field
     * is passed to getOldman. Any failure in decoding, decryption or JSON parsing, such as from
     * scanning an unrelated code, ends in a toast asking for the right encrypted code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        DalrotorLog.log_d(TAG, "onMainThread: 扫码返回");
        if (!TextUtils.isEmpty(event.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            try {
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), "XXTEA_KEY_PLACEHOLDER"));
                JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "XXTEA_KEY_PLACEHOLDER"));
                DalrotorLog.log_d(TAG, "onMainThread: " + jsonObject);
                getOldman(jsonObject.getString("id_card"));
            } catch (Exception e) {
                AppContext.showToast("请扫示例公司加密二维码");
            }
        }
    }

    /**
     * Posts the card number with is_care=1 and the user id. On code 200, Gson maps the body into
     * OldmanInfoByCard, its data is kept in currentOldman, and the stored scan purpose picks the
     * editor or the start dialog. Other codes show the server's msg, and a malformed body is only
     * logged.
     */
    private void getOldman(String id_card) {
        DalrotorLog.log_d(TAG, "getOldman: " + HttpApi.GET_OLDMAN_CARD_INFO() + "----" + id_card + "----" + ac.getProperty("user.user_id"));
        OkHttpUtils
                .post()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams(
                        "from=app",
                        "card=" + id_card,
                        "user_id=" + ac.getProperty("user.user_id"),
                        "is_care=1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                        AppContext.showToast("网络错误：" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "返回老人信息" + jsonObject1.toString());
                            if (jsonObject1.getInt("code") == 200) {
                                OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson(jsonObject1.toString(), OldmanInfoByCard.class);

                                currentOldman = oldmanInfoByCard.getData();

                                if (currentQRSTATUS == UPDATE_OLDMAN_INFO) {
                                    showUpdateOldmanInfo(currentOldman);
                                } else {
                                    showStartServiceDialog(currentOldman);
                                }

                            } else {
                                AppContext.showToast(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                        }
                    }
                });
    }

    /**
     * Hands the record to the editor under the extra key "data", which the editor must read with
     * that same key.
     */
    private void showUpdateOldmanInfo(OldmanInfoByCard.DataBean data) {
        Intent intent = new Intent(this, UpdateOldmanInfoActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }


    /**
     * An accept status of 2 blocks the service with a toast; any other value goes on to a
     * confirmation dialog naming the person and card number.
     */
    private void showStartServiceDialog(OldmanInfoByCard.DataBean oldmanInfoByCard) {
        if (oldmanInfoByCard.getAccept_service_status() == 2) {
            AppContext.showToast("该老人未接受80周岁照护服务，不得开始服务！");
            return;
        }

        DalrotorLog.log_d(TAG, "Accept_service_status()" + oldmanInfoByCard.getAccept_service_status());
        DalrotorLog.log_d(TAG, "showStartServiceDialog: " + HttpApi.NEW_CARE_SERVICE());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开始服务");
        builder.setMessage("照护服务考核标准：每位老人每月不少于2天，每次不少于1个小时。\n是否给 " + oldmanInfoByCard.getName() + "  " + oldmanInfoByCard.getId_card() + " 开始服务？");
        // Only the positive button sends the request; it reports the start coordinates from
        // AppContext.lo and la as strings, as last written by the location listener.
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OkHttpUtils
                        .post()
                        .url(HttpApi.NEW_CARE_SERVICE())
                        .params(MathUtil.getParams(
                                "from=app",
                                "user_id=" + ac.getProperty("user.user_id"),
                                "oldman_id=" + oldmanInfoByCard.getOldman_id(),
                                "start_lon=" + AppContext.lo,
                                "start_lat=" + AppContext.la))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "NEW_CARE_SERVICE onError: " + e);
                                AppContext.showToast(e.toString());

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "NEW_CARE_SERVICE onResponse: " + jsonObject);
                                    // optInt returns 0 when code is missing, so such a reply goes
                                    // to the tip dialog with the empty default message from
                                    // optString.
                                    if (jsonObject.optInt("code") == 200) {
                                        // Notifies the unfinished-orders fragment through its
                                        // handler, with what=1, once the server has accepted the
                                        // service.
                                        careServiceListFragment.mHandler.sendEmptyMessage(1);
                                        AppContext.showToast("成功");
                                    } else {
                                        showTipDialog(jsonObject.optString("msg"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }

        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Shows the server's rejection message; both buttons simply dismiss the dialog.
     */
    private void showTipDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息");
        builder.setMessage(msg);
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Writes the fix into static AppContext fields that other code reads; a null location or a
     * nonzero error code leaves the previous values in place.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    DalrotorLog.log_d(TAG, "onLocationChanged: " + aMapLocation);
                    AppContext.la = String.valueOf(aMapLocation.getLatitude());//获取纬度
                    AppContext.lo = String.valueOf(aMapLocation.getLongitude());//获取经度
                    AppContext.gpsAddress = aMapLocation.getAddress();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a destroyed activity from receiving further scan events.
        EventBus.getDefault().unregister(this);

    }
}
