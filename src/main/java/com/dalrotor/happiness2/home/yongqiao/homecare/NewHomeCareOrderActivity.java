/*
 * Builds a home-care service order for an elder. Service categories and items come from the server
 * when the device is online, or from Hawk caches when it is offline. The elder is picked from a
 * list, restored from the cache, or found by scanning a QR code: the scan result arrives as an
 * EventBus MessageEvent, passes through getOldman(String), and ends in setCurrentOldman, which
 * fills the header. Chosen items collect in a cart adapter, while consumption and money hold the
 * running total and the elder's balance for the hosts that check it. Starting service either posts
 * to HOMECARE_ADD_ORDER or, offline, appends orders to the cached order list; several steps branch
 * on AppContext.HOST.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.bean.OldmanMoney;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.services.ElderlyDetailsActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so QR results reach
 * onMainThread only while the screen exists.
 */
public class NewHomeCareOrderActivity extends AppCompatActivity {
    static final String TAG = "NewRemnantOrderActivity";
    /**
     * Key passed to XXTEA to decrypt the Base64 QR payload in onMainThread.
     */
    private static final String XXTEA_CODE = "YOUR_XXTEA_KEY";
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_consumption)
    TextView mTvConsumption;
    @BindView(R.id.bt_service_number)
    Button mBtServiceNumber;
    /**
     * Editor over the "location" preferences, created in onCreate before the location client
     * exists, so the listener always has it when a fix arrives.
     */
    SharedPreferences.Editor mEditor;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.rv_item)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_choose_service)
    LinearLayout mLlChooseService;
    @BindView(R.id.bt_start_service)
    Button mBtStartService;
    @BindView(R.id.ll_choose_oldman)
    LinearLayout mLlChooseOldman;
    @BindView(R.id.ll_refresh_address)
    LinearLayout mLlRefreshAddress;
    CategoryAdapter mCategoryAdapter;
    ItemAdapter mItemAdapter;
    /**
     * Built in code rather than bound from the layout, because it serves as the content view of
     * the cart dialog.
     */
    RecyclerView mRvServiceCart;
    ServiceCartAdapter mServiceCartAdapter;

    @BindView(R.id.iv_plus_one)
    ImageView mIvPlusOne;
    @BindView(R.id.tv_title_choose_oldman)
    TextView mTvTitleChooseOldman;
    @BindView(R.id.tv_title_choose_edit)
    TextView mTvTitleChooseEdie;
    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * The cart dialog is built once in onCreate, and showServiceCart re-shows the same alertd
     * instance each time.
     */
    AlertDialog.Builder mABShowCart;
    AlertDialog alertd;
    @BindView(R.id.ll_start_services)
    LinearLayout mLlStartServices;
    /**
     * Assigned in getServiceLimit so that the dialog's "继续" button can dismiss it through this
     * field.
     */
    AlertDialog alertLimit;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * address, lon and lat are the strings last read back from the location preferences by
     * setCurrentAddress; they are empty strings when nothing was stored, and they go out with each
     * order.
     */
    String address;
    String lon, lat;
    SharedPreferences sp;
    /**
     * Source of the "user.user_id" property sent with every request.
     */
    AppContext ac = AppContext.getInstance();


    /**
     * The elder the order is for; it stays null until one is restored, chosen or scanned, and the
     * start-service paths refuse to proceed while it is null.
     */
    BedOldman.DataBean.ListBean currentbedOldman;
    /**
     * Sent as service_type; it stays 0 unless the type chooser in judgeCanShowStartServiceDialog
     * sets it to 1 or 2.
     */
    private int order_type;

    /**
     * A fix is used only when AMap reports error code 0. Its coordinates and address are published
     * on AppContext statics and persisted to preferences, then setCurrentAddress reads them back,
     * so the label and the fields follow what was saved. A null location or non-zero error code is
     * ignored, which leaves the refresh placeholder text in place.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。

                    DalrotorLog.log_d(TAG, "onLocationChanged: " + aMapLocation);
                    AppContext.la = String.valueOf(aMapLocation.getLatitude());
                    AppContext.lo = String.valueOf(aMapLocation.getLongitude());
                    AppContext.gpsAddress = aMapLocation.getAddress();
                    mEditor.putString("lat", AppContext.la);
                    mEditor.putString("lon", AppContext.lo);
                    mEditor.putString("address", AppContext.gpsAddress);
                    // commit applies the edits to the in-memory preferences before returning, so
                    // the setCurrentAddress call just below already sees the new values.
                    mEditor.commit();
                    setCurrentAddress();
                }
            }
        }
    };

    /**
     * Reloads all three fields from preferences but touches the label only when an address exists,
     * so an empty stored address keeps whatever text the label currently shows.
     */
    private void setCurrentAddress() {
        address = sp.getString("address", "");
        lon = sp.getString("lon", "");
        lat = sp.getString("lat", "");
        if (!TextUtils.isEmpty(address)) {
            mTvAddress.setText(address);
        }
    }

    /**
     * serviceList is what the item lists show; orderList and oldmanList are filled from the Hawk
     * caches when offline, and oldmanList is also filled by the online elder list.
     */
    List<BedService.DataBeanX.ListBean> serviceList;
    List<GovOrder.DataBean.ListBean> orderList;
    List<BedOldman.DataBean.ListBean> oldmanList;

    /**
     * Order matters: views must be bound before any listener touches them, and the preferences and
     * editor must exist before setCurrentAddress and before the location listener can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gov_order);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // On this host items start service one at a time through anqiuStartService, so the cart
        // controls and the +1 animation view are hidden.
        if (AppContext.HOST.equals("http://203.0.113.1:10001/")) {
            mLlStartServices.setVisibility(View.GONE);
            mIvPlusOne.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        sp = getSharedPreferences("location", Context.MODE_PRIVATE);
        mEditor = sp.edit();
        setCurrentAddress();
        mLocationOption = new AMapLocationClientOption();
        // Once-location mode means each startLocation call delivers a single fix to the listener.
        mLocationOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        // Tapping refresh clears address and shows a waiting text until the listener writes the
        // new fix.
        mLlRefreshAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvAddress.setText("正在获取地理位置…");
                address = "";
                mLocationClient.startLocation();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mLlChooseOldman.setOnClickListener(view -> getOldman());

        // Online path: service items are requested for the current user.
        if (NetUtil.isNetworkConnected(this)) {
            OkHttpUtils.post().url(HttpApi.HOMECARE_GET_SERVICE_ITEM())
                    .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "HOMECARE_GET_SERVICE_ITEM onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "HOMECARE_GET_SERVICE_ITEM onResponse: " + jsonObject);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    BedService bedService = gson.fromJson(jsonObject.toString(), BedService.class);
                                    // Only a non-empty list is shown; with an empty list, or any
                                    // code other than 200, the category and item lists keep no
                                    // adapter. JSON errors are only printed.
                                    if (bedService.getData().getList() != null && !bedService.getData().getList().isEmpty()) {
                                        serviceList = bedService.getData().getList();
                                        initServiceList(serviceList);
                                    }
                                } else {
                                    AppContext.showToast(jsonObject.getString("msg"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        //离线状态
        else {
            // Offline data comes from Hawk caches written elsewhere; any of these keys may be
            // absent and yield null, so the service list is shown only when one is cached.
            serviceList = (List<BedService.DataBeanX.ListBean>) Hawk.get("gov.my.service");
            orderList = (List<GovOrder.DataBean.ListBean>) Hawk.get("gov.my.order");
            oldmanList = (List<BedOldman.DataBean.ListBean>) Hawk.get("gov.my.oldman");
            DalrotorLog.log_d(TAG, "onCreate: " + oldmanList);
            if (serviceList != null && !serviceList.isEmpty()) {
                initServiceList(serviceList);
            }
        }
        // A previously chosen elder cached under "gov.oldman" is restored; when none is cached,
        // the QR scanner opens straight away.
        if (Hawk.get("gov.oldman") != null) {
            currentbedOldman = (BedOldman.DataBean.ListBean) Hawk.get("gov.oldman");
            setCurrentOldman(currentbedOldman);
        } else {
            qr();
        }
        mRvServiceCart = new RecyclerView(this);
        // The adapter receives the count button and the consumption label;
        // judgeCanShowStartServiceDialog later reads the button text as the number of chosen
        // items.
        mServiceCartAdapter = new ServiceCartAdapter(mBtServiceNumber, mTvConsumption);
        mRvServiceCart.setLayoutManager(new LinearLayoutManager(this));
        mRvServiceCart.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        mRvServiceCart.setItemAnimator(new DefaultItemAnimator());
        mRvServiceCart.setAdapter(mServiceCartAdapter);

        if (AppContext.HOST.equals("http://203.0.113.2/") || AppContext.HOST.equals("http://203.0.113.6/")) {
            // On these hosts, deleting from the cart hands back the new total, which replaces
            // consumption so the balance check tracks the cart contents.
            mServiceCartAdapter.setOnDeleteClickLitener(price -> consumption = price);
        }
        mBtServiceNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showServiceCart();
            }
        });
        mBtStartService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judgeCanShowStartServiceDialog();
            }
        });
        mABShowCart = new AlertDialog.Builder(this);
        mABShowCart.setTitle("已选项目");
        mABShowCart.setView(mRvServiceCart);
        // Clearing the cart also resets consumption, so later balance checks start again from
        // zero.
        mABShowCart.setPositiveButton("清空", (dialogInterface, i) -> {
            mServiceCartAdapter.clean();
            consumption = 0.0;
        });
        alertd = mABShowCart.create();


        // On these two hosts the title turns into a link that opens ElderlyDetailsActivity for the
        // current elder's oldman_id, and it refuses when no elder is set.
        if (AppContext.HOST.equals("http://203.0.113.3:8083/") || AppContext.HOST.equals("http://203.0.113.4:8083/")) {
            mTvTitleChooseOldman.setVisibility(View.GONE);
            mTvTitleChooseEdie.setVisibility(View.VISIBLE);
            mTvTitleChooseEdie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentbedOldman != null) {
                        Intent intent = new Intent(NewHomeCareOrderActivity.this, ElderlyDetailsActivity.class);
                        intent.putExtra("oldman_id", currentbedOldman.getOldman_id());
                        startActivity(intent);
                    } else {
                        AppContext.showToast("老人信息为空,请先获取老人信息");
                    }
                }
            });
        } else {
            mTvTitleChooseOldman.setVisibility(View.VISIBLE);
            mTvTitleChooseEdie.setVisibility(View.GONE);
        }

    }

    private void showServiceCart() {
        alertd.show();
    }

    /**
     * Callers pass only a non-empty list, because this method reads index 0 to show the first
     * category's items before any category is tapped. Tapping a category marks it selected and
     * builds a fresh item adapter for that category's data.
     */
    private void initServiceList(List<BedService.DataBeanX.ListBean> serviceList) {
        mCategoryAdapter = new CategoryAdapter(serviceList, this);
        mRvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickLitener(new CategoryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                mCategoryAdapter.setSelectPosition(position);
                // data is captured by the item listener below, so item clicks refer to the
                // category that was tapped rather than to category 0.
                List<BedService.DataBeanX.ListBean.DataBean> data = serviceList.get(position).getData();
                mItemAdapter = new ItemAdapter(data, NewHomeCareOrderActivity.this);
                mRecyclerView.setAdapter(mItemAdapter);
                mItemAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        DalrotorLog.log_d(TAG, "onItemClick: " + pos);
                        // On this host a tapped item starts its own order at once; elsewhere it is
                        // added to the cart.
                        if (AppContext.HOST.equals("http://203.0.113.1:10001/")) {
                            anqiuStartService(data.get(pos));
                        } else {
                            chooseService(data.get(pos));
                        }
                    }
                });
            }
        });
        mItemAdapter = new ItemAdapter(serviceList.get(0).getData(), NewHomeCareOrderActivity.this);
        mRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                DalrotorLog.log_d(TAG, "onItemClick: " + pos);
                if (AppContext.HOST.equals("http://203.0.113.1:10001/")) {
                    anqiuStartService(serviceList.get(0).getData().get(pos));
                } else {
                    chooseService(serviceList.get(0).getData().get(pos));
                }
            }
        });
    }

    /**
     * consumption is the running price total of the cart. money is the elder's balance, kept as an
     * int and set by showMoney or the card lookup; it stays 0 until loaded, so on hosts that check
     * the balance any positive consumption is refused until then.
     */
    double consumption = 0;
    int money = 0;

    /**
     * On one host the cart holds at most one item. On another, the balance is checked before
     * adding. Everywhere else the item is added and consumption is copied from the adapter's own
     * total.
     */
    private void chooseService(BedService.DataBeanX.ListBean.DataBean dataBean) {
        DalrotorLog.log_d(TAG, "chooseService: " + mServiceCartAdapter.getItemCount());
        if (AppContext.HOST.equals("http://203.0.113.5:8083/") && mServiceCartAdapter.getItemCount() > 0) {
            AppContext.showToast("只能选择一个服务项目");
        } else {
            if (AppContext.HOST.equals("http://203.0.113.2/")) {
                // consumption is increased before the balance check and is rolled back when the
                // check fails, so a rejected item does not count toward later checks. With money
                // 10 and a price of 8, the first add gives 8 and succeeds; a second add gives 16
                // and is refused, and consumption returns to 8.
                double temp = Double.parseDouble(dataBean.getPrice());
                consumption += temp;
                if (money < consumption) {
                    AppContext.showToast("老人余额不足");
                    consumption -= temp;

                } else {
                    mServiceCartAdapter.add(dataBean);
                    showPlusOneAnimation();
                }
            } else {
                mServiceCartAdapter.add(dataBean);
                // Here consumption follows the adapter's money total instead of being summed
                // locally.
                consumption = mServiceCartAdapter.money;
                showPlusOneAnimation();
            }
        }
    }

    /**
     * 添加服务项目的动画
     */
    private void showPlusOneAnimation() {
        // The +1 icon fades in while rising by twice its own height over 333 ms; a 40 px tall icon
        // moves 80 px up. Passing true to AnimationSet makes both parts share one interpolator.
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1.0f);
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -2f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(333);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(animation2);
        mIvPlusOne.startAnimation(animationSet);
    }

    /**
     * 扫码获取老人信息
     */
    private void qr() {
        // The scan result does not come back through onActivityResult; it arrives as a
        // MessageEvent handled in onMainThread.
        startActivity(new Intent(this, QRActivity.class));
    }


    boolean isServicing = false;

    /**
     * Needs a current elder and a false "isServicing" flag read from Hawk. The user confirms in a
     * dialog, and then a single-item order is posted with the stored lon and lat. The server's msg
     * is toasted for every response, and only code 200 closes the screen.
     */
    private void anqiuStartService(BedService.DataBeanX.ListBean.DataBean dataBean) {
        if (currentbedOldman != null) {
            isServicing = (boolean) Hawk.get("isServicing");
            if (isServicing) {
                AppContext.showToast("已有正在服务中的订单");
            } else {
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setTitle("开始服务");
                ab.setMessage("当前选择的服务项目是 " + dataBean.getName() + " ，是否开始服务？");
                ab.setPositiveButton("开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DalrotorLog.log_d(TAG, "URL: " + HttpApi.HOMECARE_ADD_ORDER());
                        OkHttpUtils.post().url(HttpApi.HOMECARE_ADD_ORDER())
                                .params(MathUtil.getParams("from=app",
                                        "oldman_id=" + currentbedOldman.getOldman_id(),
                                        "service_item_id=" + dataBean.getId(),
                                        "user_id=" + ac.getProperty("user.user_id"),
                                        "lon=" + lon,
                                        "lat=" + lat))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "ADD_NEW_ORDER onError: " + e);
                                        AppContext.showToast("网络错误：" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "ADD_NEW_ORDER onResponse: " + jsonObject);
                                            String msg = jsonObject.getString("msg");
                                            AppContext.showToast(msg);
                                            int code = jsonObject.getInt("code");
                                            if (code == 200) {
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }
                });
                ab.setNegativeButton("算了", null);
                ab.show();

            }
        } else {
            AppContext.showToast("请先选择要服务的老人");
        }
    }

    /**
     * Checks run in order: no items chosen (the count button reads "0"), then no elder, then, on
     * one host, the balance check and a home-or-station choice. Every other host goes straight to
     * the confirmation with order_type unchanged.
     */
    private void judgeCanShowStartServiceDialog() {
        if ("0".contentEquals(mBtServiceNumber.getText())) {
            AppContext.showToast("尚未选择服务项目");
        } else if (currentbedOldman == null) {
            AppContext.showToast("请先选择要服务的老人");
        } else if (AppContext.HOST.equals("http://203.0.113.6/")) {
            if (money < consumption) {
                AppContext.showToast("此账号余额不足,请先充值");
            } else {
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setTitle("上门/站点");
                // The chooser has no buttons and cannot be cancelled, so the user can leave it
                // only by picking one of the two options.
                ab.setCancelable(false);
                final String type[] = {"上门", "站点"};
                ab.setItems(type, (dialog, which) -> {
                    // The list index 0 or 1 becomes service_type 1 or 2, matching the order of the
                    // two labels.
                    order_type = which + 1;
                    showStartServiceDialog();
                });
                ab.show();
            }
        } else {
            showStartServiceDialog();
        }
    }

    /**
     * The item count in the message is taken from the cart count button's text.
     */
    private void showStartServiceDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("开始服务");
        ab.setMessage("当前选择 " + mBtServiceNumber.getText() + " 个服务项目，是否开始服务？");
        ab.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startService();
            }
        });
        ab.setNegativeButton("算了", null);
        ab.show();
    }


    //------------------------------------- 居家养老-开始服务 ----------------------------------------
    private void startService() {
        //在线状态
        if (NetUtil.isNetworkConnected(this)) {
            // Online, every cart item goes out in one request through getListIds, together with
            // the stored location and order_type.
            DalrotorLog.log_d(TAG, "URL: " + HttpApi.HOMECARE_ADD_ORDER());
            DalrotorLog.log_d(TAG, "service_item_id: " + mServiceCartAdapter.getListIds());
            OkHttpUtils.post().url(HttpApi.HOMECARE_ADD_ORDER())
                    .params(MathUtil.getParams("from=app",
                            "oldman_id=" + currentbedOldman.getOldman_id(),
                            "service_item_id=" + mServiceCartAdapter.getListIds(),
                            "user_id=" + ac.getProperty("user.user_id"),
                            "lon=" + lon,
                            "lat=" + lat,
                            "service_type=" + order_type))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "ADD_NEW_ORDER onError: " + e);
                            AppContext.showToast("网络错误：" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "ADD_NEW_ORDER onResponse: " + jsonObject);
                                String msg = jsonObject.getString("msg");
                                // The server's msg is toasted before the code is checked, so the
                                // user sees it for success and for failure alike.
                                AppContext.showToast(msg);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    finish();
                                }
                                // Code 9812 does not close the screen; it reports the already
                                // completed item named in data.item_name.
                                if (code == 9812) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String item_name = data.getString("item_name");
                                    AppContext.showToast("已完成项目：" + item_name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        //离线状态
        else {
            // Offline mode creates one order per cart item, stamped with the current Unix time in
            // seconds, for example 1700000000000 ms / 1000 = 1700000000. Each order is added to
            // the cached list and saved back under "gov.my.order". If orderList was not loaded in
            // onCreate, it is read from the cache here or started empty.
            if (orderList == null) {
                orderList = (List<GovOrder.DataBean.ListBean>) Hawk.get("gov.my.order");
            }
            if (orderList == null) {
                orderList = new ArrayList<>();
            }
            // One cached order is created for each cart item, carrying the elder, the item, the
            // user, the stored location and the address.
            for (int i = 0; i < mServiceCartAdapter.getList().size(); i++) {
                GovOrder.DataBean.ListBean order = new GovOrder.DataBean.ListBean();
                order.setOldman_id(currentbedOldman.getOldman_id());
                order.setOldman_name(currentbedOldman.getOldman_name());
                order.setService_item_id(mServiceCartAdapter.getList().get(i).getId());
                order.setService_item_name(mServiceCartAdapter.getList().get(i).getName());
                order.setUser_id(ac.getProperty("user.user_id"));
                order.setLat(lat);
                order.setLon(lon);
                order.setService_type(order_type);
                order.setAddress(address);
                order.setOrder_status(2);

                long timestamp = (new Date().getTime()) / 1000;
                order.setStart_service_time(timestamp + "");
                orderList.add(order);
            }
            // The whole list is written back under the same key and the screen closes, without
            // contacting the server.
            Hawk.put("gov.my.order", orderList);
            finish();
        }
    }
    //------------------------------------- 居家养老-老人选择 ----------------------------------------

    /**
     * 获取老人信息并更换
     */
    private void getOldman() {
        //在线状态
        if (NetUtil.isNetworkConnected(this)) {
            // Online path: the list of elders for this user is fetched, and the server's msg is
            // toasted whatever the code.
            OkHttpUtils.post().url(HttpApi.HOMECARE_GET_OLDMAN_LIST())
                    .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "GET_OLDMAN_IN_BED onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "GET_OLDMAN_IN_BED onResponse: " + jsonObject);
                                String msg = jsonObject.getString("msg");
                                AppContext.showToast(msg);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    BedOldman bedOldman = gson.fromJson(jsonObject.toString(), BedOldman.class);
                                    // The chooser opens only for a 200 response with at least one
                                    // elder; JSON errors are only printed.
                                    if (bedOldman.getData().getList().size() > 0) {
                                        oldmanList = bedOldman.getData().getList();
                                        chooseOldman(oldmanList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        //离线状态
        else {
            // Offline, the chooser uses oldmanList loaded from the cache in onCreate; when that is
            // null nothing happens.
            if (oldmanList != null) {
                chooseOldman(oldmanList);
            }
        }
    }

    private void chooseOldman(List<BedOldman.DataBean.ListBean> oldmanList) {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("选择老人");
        // Each entry shows the name and address on two lines; entries keep the list order, so the
        // tapped index selects the same elder in oldmanList.
        final String type[] = new String[oldmanList.size()];
        for (int i = 0; i < oldmanList.size(); i++) {
            type[i] = oldmanList.get(i).getOldman_name() + "\n" + oldmanList.get(i).getAddress();
        }
        ab.setItems(type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                currentbedOldman = oldmanList.get(i);
                setCurrentOldman(currentbedOldman);
            }
        });
        ab.setNegativeButton("关闭", null);
        ab.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // action_qr opens the scanner and home acts as back; both cases still return the
        // superclass result below.
        switch (id) {
            case R.id.action_qr:
                qr();
                break;
            case android.R.id.home:
                onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the main thread because it updates views. An empty qrresult is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        if (!TextUtils.isEmpty(event.qrresult)) {
            try {
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), XXTEA_CODE));
                String oldmanNumber = "";
                // A decrypted text containing "id_card" is parsed as JSON and its id_card field
                // becomes the number; otherwise the whole decrypted text is the number.
                if (XXTEA.decryptToString(Base64.decode(event.qrresult), XXTEA_CODE).contains("id_card")) {
                    JSONObject map = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), XXTEA_CODE));
                    DalrotorLog.log_d(TAG, "onMainThread: " + map);
                    oldmanNumber = map.optString("id_card");
                } else {
                    oldmanNumber = XXTEA.decryptToString(Base64.decode(event.qrresult), XXTEA_CODE);
                }
                DalrotorLog.log_d(TAG, "老人账号" + oldmanNumber);
                getOldman(oldmanNumber);
            } catch (Exception e) {
                // Any failure in Base64 decoding, decryption or JSON parsing ends here as a toast,
                // and the current elder stays unchanged.
                AppContext.showToast("请扫星河科技加密二维码");
            }
        }
    }

    /**
     * Acts only on one host: it shows the money and consumption labels, fetches the area amount by
     * idnum, and stores it in money for the balance checks. A response that is not JSON leads to
     * the "not found" toast.
     */
    private void showMoney(String oldmanNumber) {
        if (AppContext.HOST.equals("http://203.0.113.6/")) {
            mTvMoney.setVisibility(View.VISIBLE);
            mTvConsumption.setVisibility(View.VISIBLE);
            OkHttpUtils.get().url(HttpApi.GET_WLH_HUOQU_MONEY() + "?idnum=" + oldmanNumber)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError: " + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "返回区老人信息" + jsonObject.toString());
                                Gson gson = new Gson();
                                OldmanMoney oldmanMoney = gson.fromJson(jsonObject.toString(), OldmanMoney.class);
                                mTvMoney.setText("金额:" + oldmanMoney.getAreaAmount());
                                money = oldmanMoney.getAreaAmount();
                            } catch (JSONException e) {
                                AppContext.showToast("没有查询到老人信息");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在线通过老人帐号查找老人资料，离线通过老人帐号在本地老人列表中查找信息
     *
     * @param oldmanNumber
     */
    private void getOldman(String oldmanNumber) {
        DalrotorLog.log_d(TAG, "onActivityResult: " + "456" + oldmanNumber);
        //在线状态
        if (NetUtil.isNetworkConnected(this)) {
            AppContext.showToast("获取老人中");
            OkHttpUtils.get()
                    .url(HttpApi.GET_OLDMAN_CARD_INFO())
                    .params(MathUtil.getParams("from=app", "card=" + oldmanNumber, "user_id=" + ac.getProperty("user.user_id")))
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
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "返回老人信息" + jsonObject.toString());
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    Gson gson = new Gson();
                                    OldmanInfoByCard oldman = gson.fromJson(jsonObject.toString(), OldmanInfoByCard.class);
                                    // A new bean replaces currentbedOldman instead of editing the
                                    // old one, copying id, name, photo, coordinates, address and
                                    // id_card from the lookup.
                                    currentbedOldman = new BedOldman.DataBean.ListBean();
                                    currentbedOldman.setOldman_id(oldman.getData().getOldman_id());
                                    currentbedOldman.setOldman_name(oldman.getData().getName());
                                    currentbedOldman.setPhoto_path(oldman.getData().getPhoto_path());
                                    currentbedOldman.setLat(oldman.getData().getLat());
                                    currentbedOldman.setLon(oldman.getData().getLon());
                                    currentbedOldman.setAddress(oldman.getData().getNow_address());
                                    currentbedOldman.setId_card(oldman.getData().getId_card());
                                    setCurrentOldman(currentbedOldman);
                                    // showMoney does nothing unless the host matches its own
                                    // check.
                                    showMoney(oldmanNumber);
                                    if (AppContext.HOST.equals("http://203.0.113.2/")) {
                                        mTvMoney.setVisibility(View.VISIBLE);
                                        mTvConsumption.setVisibility(View.VISIBLE);
                                        mTvMoney.setText("金额:" + oldman.getData().getCard_info().getCard_balance());
                                        // The card balance string is parsed as a double and then
                                        // truncated, so "12.8" gives money 12.
                                        money = (int) Double.parseDouble(oldman.getData().getCard_info().getCard_balance());
                                        // getServiceLimit asks by the elder's id_card, copied
                                        // from the lookup above.
                                        getServiceLimit();
                                    }
                                } else {
                                    AppContext.showToast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // JSON failures are only logged, and the elder set so far stays in
                                // place.
                                DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                            }
                        }
                    });
        }
        //离线状态
        else {
            // Offline, the first cached elder whose id_card equals the scanned number becomes
            // current; with no match, the current elder is left as it was.
            for (int i = 0; i < oldmanList.size(); i++) {
                if (oldmanList.get(i).getId_card().equals(oldmanNumber)) {

                    // The copy carries id, name, photo path, coordinates and address.
                    currentbedOldman = new BedOldman.DataBean.ListBean();
                    currentbedOldman.setOldman_id(oldmanList.get(i).getOldman_id());
                    currentbedOldman.setOldman_name(oldmanList.get(i).getOldman_name());
                    currentbedOldman.setPhoto_path(oldmanList.get(i).getPhoto_path());
                    currentbedOldman.setLat(oldmanList.get(i).getLat());
                    currentbedOldman.setLon(oldmanList.get(i).getLon());
                    currentbedOldman.setAddress(oldmanList.get(i).getAddress());
                    setCurrentOldman(currentbedOldman);
                    break;
                }
            }
        }
    }

    /**
     * The parameter shadows the field, and this method does not assign the field; callers set
     * currentbedOldman before calling it. Here it fills the name, loads the photo path relative to
     * AppContext.HOST into the avatar with a circular crop and a placeholder, keeps the elder's
     * coordinates, and shows the address.
     */
    private void setCurrentOldman(BedOldman.DataBean.ListBean currentbedOldman) {
        mTvName.setText(currentbedOldman.getOldman_name());
        Glide.with(this)
                .load(AppContext.HOST + currentbedOldman.getPhoto_path())
                .placeholder(R.drawable.ic_person_black)
                .transform(new CropCircleTransformation())
                .into(mIvAvatar);
        oldmanLat = currentbedOldman.getLat();
        oldmanLon = currentbedOldman.getLon();
        mTvOldmanAddress.setText(currentbedOldman.getAddress());
    }

    /**
     * Hold the current elder's coordinates as set in setCurrentOldman.
     */
    String oldmanLat, oldmanLon;

    /**
     * 请求服务时间限制
     */
    private void getServiceLimit() {
        // Asks by the current elder's id_card with a fixed service_type of 3; a 200 response shows
        // nothing.
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_SERVICE_LIMIT())
                .params(MathUtil.getParams("from=app", "id_card=" + currentbedOldman.getId_card(), "service_type=3", "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "GET_OLDMAN_SERVICE_LIMIT onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "GET_OLDMAN_Visit_NEXT onResponse: " + jsonObject);
                            // Any other code opens a dialog with the server's message: "继续" only
                            // dismisses it and the order goes on, while "取消" closes the screen.
                            if (jsonObject.getInt("code") != 200) {
                                AlertDialog.Builder ab = new AlertDialog.Builder(NewHomeCareOrderActivity.this);
                                ab.setTitle("本次服务不享受补贴");
                                ab.setMessage(jsonObject.getString("msg"));
                                ab.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        alertLimit.dismiss();
                                    }
                                });
                                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });
                                alertLimit = ab.create();
                                alertLimit.show();
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or building the dialog is logged and no
                            // dialog appears.
                            DalrotorLog.log_d(TAG, "GET_OLDMAN_SERVICE_LIMIT Error: " + e);
                        }

                    }
                });
    }

}
