/*
 * Scans an encrypted QR code, looks up the person it names, shows that person and the device on an
 * AMap map with the distance between them, and then opens a service order. The scan result arrives
 * as a MessageEvent on the main thread. It is Base64-decoded and XXTEA-decrypted into JSON that
 * gives an order type and an ID card. That card drives a lookup request, then a position step that
 * draws a marker, a line and a circle whose radius comes from the server. The async callbacks and
 * the start button share serviceType, currentOldman, oldmanLatLng, distanceWithOldman and
 * serviceRange, so the button's checks reflect whatever the latest responses have set. A created
 * order starts QRGPSService and closes the screen.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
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
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewQRGetOldmanActivity extends AppCompatActivity {
    static final String TAG = "NewQRGetOldmanActivity";

    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.bt_start_service)
    Button mBtStartService;
    /**
     * Application singleton, read here only for the stored "user.user_id" sent with the lookup and
     * order requests.
     */
    AppContext ac = AppContext.getInstance();
    AMap aMap = null;
    MyLocationStyle mMyLocationStyle;
    LatLng oldmanLatLng;
    LatLng myLatLng;
    OldmanInfoByCard.DataBean currentOldman;
    /**
     * Radius in metres from the range request. It stays 0 until that request succeeds, so for
     * order type 1 any positive distance fails the range check until then, and a later scan keeps
     * the previous value until its own request returns.
     */
    Double serviceRange = 0d;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Comes from the decrypted QR's order_type. The value "1" turns on the location checks in
     * setOldmanPosition and startService, and the value is sent as order_type when the order is
     * created.
     */
    String serviceType;
    /**
     * Set only when both coordinates are present; stays 0 before any scan. The range check also
     * requires oldmanLatLng, which is cleared when no location was computed.
     */
    float distanceWithOldman = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_qrget_oldman);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        EventBus.getDefault().register(this);

        // The MapView must receive onCreate with the saved state before getMap is used below; the
        // other lifecycle callbacks forward to it the same way.
        mMap.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = mMap.getMap();
        }


        mMyLocationStyle = new MyLocationStyle();
        mMyLocationStyle.myLocationType(2);//连续定位、且将视角移动到地图中心点，定位蓝点跟随设备移动。
        mMyLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));// 设置小蓝点的图标

        mMyLocationStyle.strokeColor(STROKE_COLOR);//设置边框颜色
        mMyLocationStyle.strokeWidth(5.f);
        mMyLocationStyle.radiusFillColor(FILL_COLOR);//设置圆形的填充颜色
        aMap.setMyLocationStyle(mMyLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setCompassEnabled(false);//取消指南针显示
        aMap.getUiSettings().setScaleControlsEnabled(false);//取消比例尺显示
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);

        // Opens the scanner at once; its result comes back through onMainThread, so the EventBus
        // registration above has to be in place before the event is posted.
        qr();

        initView();
    }

    private void initView() {
        mBtStartService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startService();
            }
        });
    }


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
        // Balances the register call in onCreate; otherwise EventBus would keep a reference to the
        // destroyed activity and keep delivering scan events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.qr_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back; the scan action rescans, and the result replaces the current person only
        // if the new lookup returns code 200.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_qr:
                qr();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void qr() {
        startActivity(new Intent(this, QRActivity.class));
    }

    /**
     * Reacts only to events with a non-empty qrresult; other MessageEvents are ignored. Bad
     * Base64, failed decryption, non-JSON text or a missing key all land in the catch and show a
     * toast. serviceType is assigned before id_card is read, so a code missing only id_card still
     * overwrites it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        if (!TextUtils.isEmpty(messageEvent.qrresult)) {
            DalrotorLog.log_d("NewQRGetOldmanActivity", "onMainThread: " + messageEvent.qrresult);
            try {
                DalrotorLog.log_d("NewQRGetOldmanActivity", "onMainThread: " + XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), "QR_KEY_PLACEHOLDER"));
                JSONObject object = new JSONObject(XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), "QR_KEY_PLACEHOLDER"));
                DalrotorLog.log_d("NewQRGetOldmanActivity", "onMainThread: " + object);

                serviceType = object.getString("order_type");
                String idCard = object.getString("id_card");
                DalrotorLog.log_d("NewQRGetOldmanActivity", "老人账号" + idCard);
                // 根据老人账号获取老人信息
                getOldman(idCard);
            } catch (Exception e) {
                AppContext.showToast("请扫爱普雷德加密二维码");
            }
        }
    }

    /**
     * Posts the card number with the stored user id. On code 200 Gson maps the whole response and
     * its data becomes the current person. Otherwise the server's msg is shown. A JSONException is
     * only logged and leaves the previous person in place.
     */
    private void getOldman(String idCard) {

        OkHttpUtils
                .post()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + idCard, "user_id=" + ac.getProperty("user.user_id")))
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
                            JSONObject responseObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "返回老人信息" + responseObject.toString());
                            if (responseObject.getInt("code") == 200) {
                                OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson(responseObject.toString(), OldmanInfoByCard.class);

                                // Replaces the previous person even if the new one has no
                                // coordinates.
                                currentOldman = oldmanInfoByCard.getData();
                                // 拿到老人经纬度
                                setOldmanPosition(currentOldman);


                            } else {
                                AppContext.showToast(responseObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                        }
                    }
                });
    }

    /**
     * Draws the person relative to the device only when both lon and lat are non-empty and the
     * device location is known. If coordinates exist but there is no device fix, it clears the map
     * and oldmanLatLng and asks for a rescan. Without coordinates it clears oldmanLatLng but
     * leaves the map as drawn, and for order type 1 it shows a dialog that cannot be cancelled.
     */
    private void setOldmanPosition(OldmanInfoByCard.DataBean currentOldman) {

        String lon = currentOldman.getLon();
        String lat = currentOldman.getLat();
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            // Removes the previous person's marker, line and circle before anything new is drawn.
            aMap.clear();
            if (aMap.getMyLocation() == null) {
                oldmanLatLng = null;
                AppContext.showToast("尚未获取到当前位置，请稍后重新扫码");
                return;
            }
            // LatLng takes latitude first, so the two strings go in the reverse of the order they
            // were read.
            oldmanLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            myLatLng = new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
            // Straight-line distance in metres, shown in the marker snippet and later compared
            // with serviceRange. For example, 350.7 m against a range of 300 blocks a type 1
            // start.
            distanceWithOldman = AMapUtils.calculateLineDistance(oldmanLatLng, myLatLng);
            Marker marker = aMap.addMarker(new MarkerOptions().position(oldmanLatLng));
            marker.setTitle(currentOldman.getName());
            marker.setSnippet(currentOldman.getNow_address() + "\n距离你： " + distanceWithOldman + " 米");
            marker.showInfoWindow();

            aMap.addPolyline(new PolylineOptions()
                    .add(oldmanLatLng, myLatLng)
                    .width(8)
                    .color(Color.rgb(0, 160, 232)));

            List<PoiItem> poiItems = new ArrayList<>();//poiItems存储两个点的经纬度
            poiItems.add(new PoiItem("", new LatLonPoint(oldmanLatLng.latitude, oldmanLatLng.longitude), "", ""));
            poiItems.add(new PoiItem("", new LatLonPoint(myLatLng.latitude, myLatLng.longitude), "", ""));

            // The range request sends no position; the server returns one radius, which is stored
            // and drawn around the person. It completes asynchronously, so pressing start before
            // it returns compares against the previous range.
            OkHttpUtils
                    .post()
                    .url(HttpApi.QR_GET_GPS_RANGE())
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError: " + e);
                            AppContext.showToast("无法获取经纬度范围限制: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DalrotorLog.log_d(TAG, "onResponse: " + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getInt("code") == 200) {
                                    // The radius is read from data.info.range; if any level is
                                    // missing, a JSONException is thrown, caught below, and
                                    // serviceRange is left unchanged.
                                    serviceRange = object.getJSONObject("data").getJSONObject("info").getDouble("range");
                                    // 画圆
                                    aMap.addCircle(new CircleOptions()
                                            .center(oldmanLatLng)
                                            .radius(serviceRange)
                                            .fillColor(Color.argb(26, 0, 160, 232))
                                            .strokeWidth(0));
                                } else {
                                    AppContext.showToast("无法获取经纬度范围限制: " + object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            // Clearing this makes a type 1 start fail the range check, so a stale position from an
            // earlier scan cannot be used.
            oldmanLatLng = null;
            // 服务类型为1时提示老人没有定位
            if (serviceType != null && serviceType.equals("1")){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("老人没有定位");
                builder.setMessage("该老人尚未采集经纬度信息，请与老人所在服务组织联系");
                builder.setPositiveButton("知道了",null);
                builder.setCancelable(false);
                builder.show();
            }

        }
    }
    /**
     * Checks run in a fixed order. For order type 1, the person must have computed coordinates and
     * be within serviceRange metres: 120 m against 200 passes, 250 m fails. Other order types skip
     * that check. A current person must then exist before the confirmation dialog appears.
     */
    private void startService() {
        // 1、首先根据用户距离与老人的距离判断
        if (serviceType != null && serviceType.equals("1")){
            if (oldmanLatLng == null || distanceWithOldman > serviceRange){
                AppContext.showToast("您不在可服务范围内");
                return;
            }
        }
        // 没有老人时不可开始服务
        if (currentOldman ==null){
            AppContext.showToast("没有老人，不可开始服务");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开始服务");
        builder.setMessage("当前的服务对象是："+ currentOldman.getName() + "\n是否开始服务？");
        // On confirm, the device position is read again at this moment rather than taken from
        // myLatLng, and is sent with the order type, person id and card.
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (aMap.getMyLocation() == null) {
                    AppContext.showToast("尚未获取到当前位置，请稍后再试");
                    return;
                }
                OkHttpUtils
                        .post()
                        .url(HttpApi.ADD_ORDER_BY_IDCARD())
                        .params(MathUtil.getParams("from=app"
                                , "user_id=" +ac.getProperty("user.user_id")
                                , "lon=" + aMap.getMyLocation().getLongitude()
                                , "order_type=" + serviceType
                                , "lat=" + aMap.getMyLocation().getLatitude()
                                , "oldman_id=" + currentOldman.getOldman_id()
                                , "id_card="+ currentOldman.getId_card()
                        ))
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppContext.showToast("链接网络失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    // On code 200 the returned order_id starts the tracking
                                    // service and the screen closes. The server's msg is shown for
                                    // every parsed response, success included.
                                    if (object.getInt("code") == 200){
                                        String order_id = object.getJSONObject("data").getString("order_id");

                                        startGPSService(order_id);
                                        finish();
                                    }
                                    AppContext.showToast(object.getString("msg"));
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
     * Asks QRGPSService to begin tracking the new order through the extras type="add" and id=order
     * id.
     */
    private void startGPSService(String order_id) {
        Intent intent = new Intent(NewQRGetOldmanActivity.this,QRGPSService.class);
        intent.putExtra("type","add");
        intent.putExtra("id",order_id);
        startService(intent);
    }
}
