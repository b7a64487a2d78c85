/*
 * Lets a worker look up an elderly person's card record, choose service items and start a service
 * order from a map screen. After the map reports its first location fix, the record is fetched
 * either from the "idCard" intent extra or from a scanned QR code, which arrives as an EventBus
 * MessageEvent. A successful lookup fills the info panel, draws the person's position, a distance
 * line and a service-range circle, and then loads the service categories. Clicking a category
 * loads its items, which are cached per category, and clicking an item adds it to a cart shown in
 * a dialog. The start button checks distance, person, service type and cart before it posts the
 * start request, and on success it starts QRGPSService and closes the screen.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.ServiceCartAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.base.BaseApplication;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.QRService.HaiMenVoiceTimer;
import com.dalrotor.happiness2.home.QRService.QRService;
import com.dalrotor.happiness2.home.QRService.QrFatherServieAdapter;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QRGetOldmanActivity extends BaseActivity {


    static final String TAG = "QRGetOldmanActivity";

    /**
     * Shared app context that supplies the logged-in user's properties (user.user_id,
     * user.service_id), the HOST compared below, and toasts.
     */
    AppContext ac = AppContext.getInstance();

    /**
     * Stays null until onCreate takes it from the MapView. Every later map call, including reading
     * the worker's own location, goes through it.
     */
    AMap aMap = null;
    MyLocationStyle mMyLocationStyle;
    @BindView(R.id.map)
    MapView mMap;


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_information)
    LinearLayout llInformation;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.iv_plus_one)
    ImageView mIvPlusOne;
    @BindView(R.id.bt_service_number)
    Button mBtServiceNumber;
    @BindView(R.id.rb_type1)
    RadioButton rbType1;
    @BindView(R.id.rb_type2)
    RadioButton rbType2;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tvServiceType)
    TextView tvServiceType;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.ll_start_services)
    LinearLayout mLlStartServices;
    @BindView(R.id.bt_start_service)
    Button mBtStartService;


    QrServiceAdapter mQrServiceAdapter;

    /**
     * Order type, "1" by default and overwritten by a scanned JSON payload's order_type. Only the
     * value "1" turns on the coordinate and range checks in setOldmanPosition and
     * judgeCanStartServiceHaiMen. It is also sent as service_type and order_type.
     */
    String serviceType = "1";
    /**
     * Categories from the latest par_id 0 fetch, indexed by the category adapter's click position.
     */
    List<QRService> serviceCatoryList;
    /**
     * Items cached by category id. It is replaced with an empty map whenever the categories are
     * reloaded.
     */
    Map<Integer, List<QRService>> serviceItemList;
    QrFatherServieAdapter fatherServieAdapter;

    /**
     * Built in code rather than from the layout, because it becomes the body of the cart dialog.
     */
    RecyclerView mRvServiceCart;
    /**
     * Receives the count button. judgeCanStartServiceHaiMen treats that button's text "0" as an
     * empty cart.
     */
    ServiceCartAdapter mServiceCartAdapter;

    AlertDialog.Builder mABShowCart;
    /**
     * Created once at the end of onCreate and shown again on each tap of the count button.
     */
    AlertDialog alertd;


    /**
     * Service radius in meters from the range request. It stays 0.0 until that request succeeds,
     * so before then any positive distance fails the range check. For example, 35.2 > 0.0 is
     * refused.
     */
    Double serviceRange = 0.0;
    /**
     * Straight-line meters between the person and the worker, set in setOldmanPosition. It keeps
     * its previous value, initially 0, when the person has no coordinates.
     */
    float distanceWithOldman = 0;
    /**
     * Outline and fill colors for the accuracy circle around the worker's location dot.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    int service_people = 1;

    /**
     * Ids of the categories whose names match the two literals in getServiceContent. Both stay -1
     * until found, and the start check refuses while either one is -1.
     */
    int ServiceId = -1;
    int KyServiceId = -1;

    // 通过扫描二维码获得老人信息
    OldmanInfoByCard.DataBean currentOldman;

    String message;

    int pay;


    /**
     * Set before the range request is sent, because that request's callback reads it as the circle
     * center.
     */
    LatLng oldmanLatLng;

    LatLng myLatLng;

    /**
     * Set when the start request is confirmed and reset on any response or error. The start button
     * ignores taps while it is true, so one order cannot be posted twice.
     */
    boolean isHmStarting = false;

    // 首次定位完成后才获取老人信息，之后的定位更新不再重复处理
    boolean isLocated = false;

    /**
     * These BaseActivity hooks are left empty; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Binds the views, registers for scan results, builds the lists, map and cart dialog, and
     * waits for the first location fix to start the lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrget_oldman);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Registered before any scan can post its result and unregistered in onDestroy. Without
        // it, onMainThread would never receive the QR result.
        EventBus.getDefault().register(this);

        // With no network the method returns here, before the lists, map, location listener and
        // cart dialog are set up.
        boolean isHasInternect = NetUtil.isNetworkConnected(this);
        if (!isHasInternect) {
            AppContext.showToast("没有网络，请确保网络通常");
            return;
        }

        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvItem.setLayoutManager(new LinearLayoutManager(this));
        mRvItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Must come before any getServiceContent call, because its callbacks push results into the
        // adapters created here.
        initListAdapter();

        // The MapView needs onCreate with the saved state before getMap is used. The lifecycle
        // methods below forward the remaining events to it.
        mMap.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMap.getMap();
        }

        mMyLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        mMyLocationStyle.myLocationType(1);
        // Location updates are requested every 2000 ms.
        mMyLocationStyle.interval(2000);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        mMyLocationStyle.strokeColor(STROKE_COLOR);
        mMyLocationStyle.strokeWidth(5);
        mMyLocationStyle.radiusFillColor(FILL_COLOR);
        // Stays visible until the first location callback hides it.
        showWaitDialog("请等待定位当前位置……");

        aMap.setMyLocationStyle(mMyLocationStyle);

        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setMyLocationButtonEnabled(true); //显示默认的定位按钮
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        // Enabling the location layer is what triggers the listener below.
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // 监听定位蓝点
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                DalrotorLog.log_d(TAG, "onMyLocationChange: " + location.getLatitude());
                DalrotorLog.log_d(TAG, "onMyLocationChange: " + location.getLongitude());
                DalrotorLog.log_d(TAG, "onMyLocationChange: " + location.getExtras().toString());
                // Runs on every fix. Only the first fix, guarded by isLocated, goes on to load the
                // person, so that record is not fetched again every 2 seconds.
                hideWaitDialog();
                if (isLocated) {
                    return;
                }
                isLocated = true;
                // Without an "idCard" extra the scanner opens and its result comes back through
                // onMainThread. With the extra, the card is looked up directly.
                if (getIntent().getStringExtra("idCard") == null) {
                    qr();
                }else {
                    getOldman(getIntent().getStringExtra("idCard"));
                }
            }
        });


        // 已选服务项目的Cart
        mRvServiceCart = new RecyclerView(this);
        mServiceCartAdapter = new ServiceCartAdapter(mBtServiceNumber);
        mRvServiceCart.setLayoutManager(new LinearLayoutManager(this));
        mRvServiceCart.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvServiceCart.setItemAnimator(new DefaultItemAnimator());
        mRvServiceCart.setAdapter(mServiceCartAdapter);
        // Shows the prebuilt cart dialog.
        mBtServiceNumber.setOnClickListener((View v) -> {
            alertd.show();
        });

        mBtStartService.setOnClickListener((View v) -> {

            // Ignored while a start request is pending.
            if (!isHmStarting) {
                judgeCanStartServiceHaiMen();
            }

        });

        mABShowCart = new AlertDialog.Builder(this);
        mABShowCart.setTitle("已选项目");
        mABShowCart.setView(mRvServiceCart);
        // The positive button empties the cart.
        mABShowCart.setPositiveButton("清空", (DialogInterface di, int i) -> {
            mServiceCartAdapter.clean();
        });
        alertd = mABShowCart.create();
    }


    /**
     * The map library needs its state saved and its resume, pause and destroy events forwarded
     * from the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
        // Pairs with the register call in onCreate, so this activity stops receiving scan events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    /**
     * The QR item rescans and the home arrow acts as back. The super result is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_qr:
                qr();
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the scanner. Its result does not come back as an activity result; it arrives as a
     * MessageEvent in onMainThread.
     */
    private void qr() {
        Intent intent = new Intent(QRGetOldmanActivity.this, QRActivity.class);
        startActivity(intent);
    }

    /**
     * The scanned text is Base64-decoded and then XXTEA-decrypted. If the plaintext contains
     * "id_card" it is parsed as JSON for order_type and id_card; otherwise the whole plaintext is
     * the card number. Any exception along the way shows the toast asking for the encrypted code.
     * Example: the plaintext {"id_card":"A1","order_type":"2"} sets serviceType to "2", which
     * skips the range checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // Events with an empty qrresult are not scan results for this screen and are ignored.
        if (!TextUtils.isEmpty(event.qrresult)) {
            String id_card;
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            try {
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY"));
                // This is a substring test on the decrypted text, not a JSON check.
                if (XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY").contains("id_card")) {
                    JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY"));
                    DalrotorLog.log_d(TAG, "onMainThread: " + jsonObject);
                    // optString returns "" when the key is missing, so serviceType then matches
                    // none of the "1" checks.
                    serviceType = jsonObject.optString("order_type");
                    id_card = jsonObject.optString("id_card");
                } else {
                    id_card = XXTEA.decryptToString(Base64.decode(event.qrresult), "YOUR_XXTEA_KEY");
                }
                DalrotorLog.log_d(TAG, "老人账号" + id_card);
                getOldman(id_card);
            } catch (Exception e) {
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }

    /**
     * Posts the card and user id. On code 200 it fills the panel, keeps the record in
     * currentOldman, draws the position, may report the operation, and loads the categories. Any
     * other code shows the server's msg, and a JSON error is only logged.
     */
    private void getOldman(String  id_card) {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.GET_OLDMAN_CARD_INFO());
        postFormBuilder.params(MathUtil.getParams("from=app", "card=" + id_card, "user_id=" + ac.getProperty("user.user_id")));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "返回老人信息"+jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson((jsonObject.toString()), OldmanInfoByCard.class);
                        tvName.setText("姓名：" + oldmanInfoByCard.getData().getName());
                        tvBalance.setText("余额：" + oldmanInfoByCard.getData().getCard_info().getCard_balance());
                        tvServiceType.setVisibility(View.VISIBLE);
                        rgType.setVisibility(View.VISIBLE);
                        mLlStartServices.setVisibility(View.VISIBLE);
                        llInformation.setVisibility(View.VISIBLE);
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText("类别："+oldmanInfoByCard.getData().getOldman_category_name());
                        // This overwrites the card balance set above, so the government account
                        // money is what stays visible.
                        tvBalance.setText("余额:" + oldmanInfoByCard.getData().getGov_account().getMoney());
                        // A record whose info_type lacks "c" gets a dialog that closes the screen.
                        // The dialog does not block, so the lines below still run in the meantime.
                        if(!oldmanInfoByCard.getData().getInfo_type().contains("c")){
                            haimenCantService();
                        }
                        SPUtils.SetConfigString("oldman_category_name", oldmanInfoByCard.getData().getOldman_category_name());
                        // Must be set before setOldmanPosition and getServiceContent, which both
                        // read it.
                        currentOldman = oldmanInfoByCard.getData();
                        setOldmanPosition(currentOldman);

                        // Only for the two configured hosts, an operation of type "1" is reported
                        // with the worker's current coordinates.
                        if (ac.HOST.equals("http://203.0.113.1:8083/") || ac.HOST.equals("http://203.0.113.2:7098/")) {
                            uploadServerOperation("1", currentOldman.getOldman_id(), "0", "0",
                                    aMap.getMyLocation().getLongitude(),aMap.getMyLocation().getLatitude());
                        }
                        // par_id 0 loads the category list, and its callback then loads the first
                        // category's items.
                        getServiceContent(0);
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                }

            }
        });
    }

    // 上传服务操作及当前位置
    private void uploadServerOperation(String orderType, String old_id, String orderId, String order_status, Double Lon, Double Lat) {
        // Posts the order type, ids, status and coordinates. The only reaction is a dialog when
        // data.status is "-1". Parse errors are printed.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.UPLOAD_SERVICE_OPERATION());
        postFormBuilder.params(MathUtil.getParams("from=app", "order_type=" + orderType, "user_id=" + ac.getProperty("user.user_id"), "oldman_id=" + old_id,
                "order_id=" + orderId, "order_status=" + order_status, "lon=" + Lon, "lat=" + Lat));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "UPLOAD_SERVICE_OPERATION：" + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    DalrotorLog.log_d(TAG, "UPLOAD_SERVICE_OPERATION" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    if ("-1".equals(jsonObject.getJSONObject("data").getString("status"))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(QRGetOldmanActivity.this);
                        builder.setTitle("您不在服务范围内");
                        builder.setMessage("您不在服务范围内");
                        builder.setPositiveButton("点击查看", null);
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The dialog cannot be cancelled, and its only button closes the activity, so the worker
     * cannot go on with this person.
     */
    private void haimenCantService() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该老人非政府购买老人，不得开始服务");
        builder.setCancelable(false);
        builder.setPositiveButton("知道了",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Returns early for the "idCard" entry. Otherwise, a record without coordinates only warns for
     * order type "1", and a record with coordinates is drawn and the service range is requested.
     */
    private void setOldmanPosition(OldmanInfoByCard.DataBean currentOldman) {
        //  如果是通过id_car直接进入这个界面来设置服务项目，老人没有位置信息
        if (getIntent().getStringExtra("idCard") != null) {
            return;
        }
        String lon = currentOldman.getLon();
        String lat = currentOldman.getLat();
        // The map and distance stay unchanged here. judgeCanStartServiceHaiMen checks the missing
        // coordinates again before starting.
        if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
            // 如果是发送订单，老人一定要有经纬度
            if (serviceType != null && serviceType.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("老人没有定位");
                builder.setMessage("该老人尚未采集经纬度信息，请与老人所在服务组织联系");
                builder.setPositiveButton("知道了", null);
                builder.setCancelable(false);
                builder.show();
            }

        } else {
            // 否则在地图上显示老人位置
            aMap.clear();
            // aMap.clear() just removed the overlays from any earlier lookup. The server gives lat
            // and lon as strings, and LatLng takes latitude first.
            LatLng oldmanPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            oldmanLatLng = oldmanPosition;
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(oldmanPosition));

            DalrotorLog.log_d(TAG, "setOldmanPosition: " + aMap.getMyLocation().toString());
            DalrotorLog.log_d(TAG, "setOldmanPosition: " + aMap.getMyLocation().getLatitude());
            DalrotorLog.log_d(TAG, "setOldmanPosition: " + aMap.getMyLocation().getLongitude());
            // The worker's position comes from the map's latest fix, which the isLocated flow has
            // already produced before the automatic lookup.
            LatLng myPosition = new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
            myLatLng = myPosition;
            // The result is in meters and is compared with serviceRange at start. For example,
            // 120.5 m against a range of 100 is refused.
            distanceWithOldman = AMapUtils.calculateLineDistance(oldmanPosition, myPosition);

            final Marker marker = aMap.addMarker(new MarkerOptions().position(oldmanPosition));
            marker.setTitle(currentOldman.getName());
            marker.setSnippet(currentOldman.getNow_address() + "\n" + "距离你： " + distanceWithOldman + " 米");
            marker.showInfoWindow();

            // 在地图上画出距离线
            aMap.addPolyline((new PolylineOptions())
                    .add(oldmanPosition, myPosition).width(8).color(Color.rgb(0, 160, 232)));

            List<PoiItem> lists = new ArrayList<>();
            lists.add(new PoiItem("", new LatLonPoint(oldmanPosition.latitude, oldmanPosition.longitude), "", ""));
            lists.add(new PoiItem("", new LatLonPoint(myPosition.latitude, myPosition.longitude), "", ""));

            // 获取经纬度范围限制，并在老人位置画出服务范围
            PostFormBuilder postFormBuilder = OkHttpUtils
                    .post()
                    .url(HttpApi.QR_GET_GPS_RANGE());
            // The response arrives later, so a start attempt before it succeeds still sees
            // serviceRange as 0.0.
            postFormBuilder.params(MathUtil.getParams("from=app")).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    DalrotorLog.log_d(TAG, "onError: " + e);
                    AppContext.showToast("无法获取经纬度范围限制: " + e);
                }

                @Override
                public void onResponse(String s, int i) {
                    DalrotorLog.log_d(TAG, "onResponse: " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // The radius is read from data.info.range and drawn as a fill-only
                            // circle around the person.
                            serviceRange = jsonObject.getJSONObject("data").getJSONObject("info").getDouble("range");
                            aMap.addCircle(new CircleOptions()
                                    .center(oldmanLatLng)
                                    .radius(serviceRange)
                                    .fillColor(Color.argb(26, 0, 160, 232))
                                    .strokeWidth(0));
                        } else {
                            AppContext.showToast("无法获取经纬度范围限制: " + jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * 初始化Adapter
     */
    private void initListAdapter() {

        // Clicking a category highlights it and loads that category's items by id. The click
        // position indexes serviceCatoryList, so this adapter must hold that same list.
        fatherServieAdapter = new QrFatherServieAdapter(this);
        mRvCategory.setAdapter(fatherServieAdapter);
        fatherServieAdapter.setOnItemClickLitener(new QrFatherServieAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                fatherServieAdapter.setSelectPosition(position);
                getServiceContent(serviceCatoryList.get(position).getId());
            }
        });

        mQrServiceAdapter = new QrServiceAdapter(this);
        mRvItem.setAdapter(mQrServiceAdapter);

        // Clicking an item only adds it to the cart. Nothing is sent until the start button is
        // used.
        mQrServiceAdapter.setOnItemClickLitener(new QrServiceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(QRService item) {
                chooseService(item);
            }
        });

    }

    /*
    将选择的可选项，添加到“已选服务”当中
     */
    private void chooseService(QRService item) {
        // Whatever the cart adapter holds is what getListParIds and getShort_descriptions report
        // when the start request is built.
        mServiceCartAdapter.add(item);
    }

    /**
     * Runs the checks in order. The first one that fails shows a toast and returns, and only if
     * every check passes does the confirm dialog open.
     */
    private void judgeCanStartServiceHaiMen() {
        // 如果是发送订单，只有在范围内才能开始服务；如果是选择订单则没有距离限制
        if (serviceType != null && serviceType.equals("1")) {
            if (getIntent().getStringExtra("idCard") == null && currentOldman != null
                    && (TextUtils.isEmpty(currentOldman.getLon()) || TextUtils.isEmpty(currentOldman.getLat()))) {
                AppContext.showToast("老人没有定位，不可开始服务");
                return;
            }
            if (distanceWithOldman > serviceRange) {
                AppContext.showToast("您不在可服务范围内");
                return;
            }
        }
        // Checked after the order-type block because the start request reads the oldman id and
        // card from this record.
        if (currentOldman == null) {
            AppContext.showToast("没有老人，不可开始服务");
            return;
        }
        int user_number;
        // rbType1 gives 1 and rbType2 gives 2, sent as service_user_number. Having neither checked
        // is refused.
        if (rbType1.isChecked() || rbType2.isChecked()) {
            if (rbType1.isChecked()) {
                user_number = 1;
            } else if (rbType2.isChecked()) {
                user_number = 2;
            } else {
                user_number = 0;
            }
        } else {
            AppContext.showToast("没有选择服务类型，不可开始服务");
            return;
        }
        // 如果选的服务项目为0
        if ("0".contentEquals(mBtServiceNumber.getText())) {
            AppContext.showToast("尚未选择服务项目");
            return;
        }
        if (ServiceId == -1 || KyServiceId == -1) {
            AppContext.showToast("无服务项目");
            return;
        }

        // Only for type 1, the cart's parent ids must include both found categories. For example,
        // "12,12,15" with ServiceId 12 and KyServiceId 15 passes.
        if (rbType1.isChecked()) {
            List<String> list = java.util.Arrays.asList(mServiceCartAdapter.getListParIds().split(","));
            if (!list.contains(Integer.toString(ServiceId))) {
                AppContext.showToast("尚未选择基础服务项目");
                return;
            }
            if (!list.contains(Integer.toString(KyServiceId))) {
                AppContext.showToast("尚未选择康养服务项目");
                return;
            }
        }

        // The coordinates are read from the map at this moment, not from the myLatLng value stored
        // at lookup.
        showStartServiceDialog(MathUtil.getParams(
                "from=app",
                "item_abbr=" + mServiceCartAdapter.getShort_descriptions(),
                "user_id=" + ac.getProperty("user.user_id"),
                "lon=" + aMap.getMyLocation().getLongitude(),
                "order_type=" + serviceType,
                "lat=" + aMap.getMyLocation().getLatitude(),
                "oldman_id=" + currentOldman.getOldman_id(),
                "id_card=" + currentOldman.getId_card(),
                "is_card_pay=" + pay,
                "service_user_number=" + user_number

        ));
    }



    /**
     * Posts the start request only after the worker confirms. On code 200 it starts location
     * tracking for the new order, sets two config flags, may schedule the voice timer, and closes
     * the screen. The server's msg is toasted for every parsed response.
     */
    private void showStartServiceDialog(Map<String, String> params) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开始服务");
        builder.setMessage(message);
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DalrotorLog.log_d(TAG, "url:" + HttpApi.QR_STARTSERVICE());
                // Set before the request so repeat taps on the start button are ignored until a
                // response or error resets it.
                isHmStarting = true;
                PostFormBuilder postFormBuilder = OkHttpUtils
                        .post()
                        .url(HttpApi.QR_STARTSERVICE());
                postFormBuilder.params(params);
                postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        AppContext.showToast("链接网络失败");
                        DalrotorLog.log_d(TAG, "jsonObject:" + e.toString());
                        isHmStarting = false;
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            DalrotorLog.log_d(TAG, "jsonObject:" + jsonObject.toString());
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // The new order's id comes from data.order_id and is handed to the
                                // tracking service.
                                startGPSService(jsonObject.getJSONObject("data").getString("order_id"));
                                SPUtils.SetConfigString("start_service","开始录屏");
                                SPUtils.SetConfigString("numbei", "AAAA");
                                // Only for the two configured hosts, the minimum-time reminder is
                                // scheduled.
                                if (ac.HOST.equals("http://203.0.113.1:8083/")|| ac.HOST.equals("http://203.0.113.2:7098/")) {
                                    haimenVoiceTimer();
                                }
                                // The activity finishes while the voice-timer request may still be
                                // in flight, so that callback uses the application context.
                                finish();
                            }
                            AppContext.showToast(jsonObject.getString("msg"));
                            isHmStarting = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isHmStarting = false;
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Fetches the worker's orders with status=1 and reads min_service_time, in minutes, from the
     * first entry. It schedules an alarm 3 minutes before that time. For example, "30" gives
     * (30-3)*60*1000 = 1,620,000 ms. A non-numeric value is caught and only logged.
     */
    private void haimenVoiceTimer() {
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.QR_GET_ORDER_LIST());
        postFormBuilder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=1"));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                AppContext.showToast("链接网络失败");
                DalrotorLog.log_d(TAG, "jsonObject:" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "jsonObject:" + jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        com.dalrotor.happiness2.basic.bean.QRService qrService = new Gson().fromJson((jsonObject.toString()), com.dalrotor.happiness2.basic.bean.QRService.class);
                        if (qrService != null && qrService.getData().getList() != null && qrService.getData().getList().size() > 0) {
                            if(qrService.getData().getList().get(0).getMin_service_time() != null
                                    && !qrService.getData().getList().get(0).getMin_service_time().isEmpty()){
                                String minTime = qrService.getData().getList().get(0).getMin_service_time();
                                DalrotorLog.log_d(TAG, "minTime:" + minTime);
                                try {
                                    int time = (Integer.parseInt(minTime) - 3) * 60 * 1000;
                                    // The application context is used because this activity has
                                    // already called finish.
                                    HaiMenVoiceTimer.sendVoiceTimerAlarm(BaseApplication.getContext(), time);
                                    HaiMenVoiceTimer.registerVoiceTimerAlarmReceiver(BaseApplication.getContext());
                                }catch (Exception e){
                                    DalrotorLog.log_d(TAG, "minTime:" + e.getMessage());
                                }
                            }else {
                                AppContext.showToast("无最短时长");
                            }
                        }
                    }
                    AppContext.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Passes the order id with type "add" to QRGPSService.
     */
    private void startGPSService(String order_id) {
        Intent intent = new Intent(QRGetOldmanActivity.this, QRGPSService.class);
        intent.putExtra("type", "add");
        intent.putExtra("id", order_id);
        startService(intent);
    }

    /**
     * par_id 0 always fetches the category list, then fetches the first category's items. A
     * non-zero par_id uses the per-category cache when it holds an entry and fetches otherwise. A
     * non-200 response is stored as an empty list, so that category stays empty until the
     * categories are loaded again.
     */
    private void getServiceContent(int par_id) {

        // A category reload clears every cached item list, because the categories may have
        // changed.
        if (par_id == 0) {
            // 重新加载分类时清空已缓存的服务项目
            serviceItemList = new HashMap<>();
        } else {
            if (serviceItemList == null) {
                serviceItemList = new HashMap<>();
            }
            // 已缓存该分类的服务项目
            if (serviceItemList.containsKey(par_id)) {
                mQrServiceAdapter.update(serviceItemList.get(par_id));
                return;
            }
        }

        DalrotorLog.log_d(TAG, "URL:" + HttpApi.QR_GET_SERVICE());
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpApi.QR_GET_SERVICE());
        // currentOldman must already be set. Both callers, the lookup success path and a category
        // click, come after it.
        postFormBuilder.params(MathUtil.getParams("from=app", "service_type=" + serviceType, "service_id=" + ac.getProperty("user.service_id"),
                "oldman_id=" + currentOldman.getOldman_id(), "par_id=" + par_id, "user_id=" + ac.getProperty("user.user_id")));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                DalrotorLog.log_d(TAG, "QR_GET_SERVICE onError: " + e);
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    DalrotorLog.log_d(TAG, "QR_GET_SERVICE onResponse: " + jsonObject);
                    int code = jsonObject.getInt("code");
                    // Starts empty, so a non-200 response is stored and shown as an empty list.
                    List<QRService> result = new ArrayList<>();
                    if (code == 200) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<QRService>>() {
                        }.getType();
                        result = gson.fromJson(jsonObject.get("data").toString(), type);
                    }
                    // par_id is the value captured when the request was sent, so a category
                    // response is never mistaken for an item response.
                    if (par_id == 0) {
                        serviceCatoryList = result;
                        fatherServieAdapter.update(serviceCatoryList);
                        if (result.size() != 0) {
                            DalrotorLog.log_d(TAG, "onResponse: " + result.get(0).getId());
                            DalrotorLog.log_d(TAG, "onResponse: " + result.get(0).getItem_name());
                            // Loads the first category's items. That call misses the cache, which
                            // was just reset, and so it sends a request.
                            getServiceContent(result.get(0).getId());
                            // The ids are not reset before this scan. If a name is missing from
                            // the new list, the earlier id is kept, and if a name appears twice
                            // the later entry wins.
                            for (int j = 0; j < result.size(); j++) {
                                if ("基本服务".equals(result.get(j).getItem_name())) {
                                    ServiceId = result.get(j).getId();
                                }
                                if ("康养服务".equals(result.get(j).getItem_name())) {
                                    KyServiceId = result.get(j).getId();
                                }
                            }
                        }

                    } else {
                        // Cached under the requested category id, so clicking the category again
                        // is answered from memory.
                        serviceItemList.put(par_id, result);
                        mQrServiceAdapter.update(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
