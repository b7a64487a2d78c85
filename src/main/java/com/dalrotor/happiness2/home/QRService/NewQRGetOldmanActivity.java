/*
 * Lets the user scan an encrypted QR code, look up the person it names, see that person and their
 * own location on an AMap 2D map, and open a service order. qr() opens QRActivity, and the scan
 * result comes back as a MessageEvent. Its decrypted JSON supplies the order type and the ID card
 * number that getOldman sends to the server. The lookup reply feeds setOldmanPosition, which draws
 * a marker and a connecting line, then draws a service-range circle after a second request. The
 * fields set along this path (serviceType, currentOldman, distanceWithOldman, serviceRange) are
 * read later by startService when the button is pressed. Once an order is created, startService
 * starts QRGPSService with the new order id and closes the screen.
 */
package com.dalrotor.happiness2.home.QRService;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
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
     * Shared app context; every request reads the logged-in user's id from it through the
     * "user.user_id" property.
     */
    AppContext ac = AppContext.getInstance();
    AMap aMap = null;
    MyLocationStyle mMyLocationStyle;
    /**
     * Colours for the accuracy circle around the own-location dot: a mostly opaque blue outline
     * (alpha 180 of 255) and an almost transparent fill (alpha 10).
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Null until a lookup succeeds, and replaced by each later successful lookup; startService
     * refuses to go on while it is null.
     */
    OldmanInfoByCard.DataBean currentOldman;
    /**
     * Also read later by the range request's callback as the centre of the circle, so it must stay
     * set until that reply arrives.
     */
    LatLng oldmanLatLng;
    /**
     * Radius in metres taken from the range request; it keeps its last value when that request
     * fails or returns a code other than 200.
     */
    Double serviceRange = 0.0;
    LatLng myLatLng;
    /**
     * The order_type from the last decrypted QR code. The value "1" turns on the distance check
     * and the no-location dialog, and the value is sent unchanged when the order is created.
     */
    String serviceType;
    /**
     * Straight-line distance in metres from the last successful lookup; 0.0 at start, and
     * Float.MAX_VALUE when the last person could not be placed.
     */
    float distanceWithOldman = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_qrget_oldman);

        // Must run before mMap is touched below, because the binding is what assigns mMap and
        // mBtStartService.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Registered here and unregistered in onDestroy; while registered, onMainThread receives
        // the scan results posted by the scanner screen.
        EventBus.getDefault().register(this);

        //在activity执行onCreate时执行mMap.onCreate(savedInstanceState)，创建地图
        mMap.onCreate(savedInstanceState);

        // aMap is fetched once and kept in a field because the network callbacks draw on it later.
        if (aMap == null) {
            aMap = mMap.getMap();
        }

        //定位蓝点样式
        mMyLocationStyle = new MyLocationStyle();
        mMyLocationStyle.myLocationType(2);
        //设置定位间隔,单位毫秒
        mMyLocationStyle.interval(2000);
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        mMyLocationStyle.strokeColor(STROKE_COLOR);
        mMyLocationStyle.strokeWidth(5f);
        //设置圆形的填充颜色
        mMyLocationStyle.radiusFillColor(FILL_COLOR);
        // The style is applied before the location layer is switched on further down, so the first
        // dot already uses this icon and these colours.
        aMap.setMyLocationStyle(mMyLocationStyle);

        //设置显示定位按钮 并且可以点击
        UiSettings settings = aMap.getUiSettings();
        //设置定位按钮显示
        settings.setMyLocationButtonEnabled(true);
        //隐藏指南针
        settings.setCompassEnabled(false);
        //隐藏地图右下角的比例尺
        settings.setScaleControlsEnabled(false);

        //显示实时位置定位蓝点
        aMap.setMyLocationEnabled(true);

        // Opens the scanner as soon as the screen is created, so the map starts out empty until a
        // scan result arrives.
        qr();
        initView();
    }

    private void initView() {
        mBtStartService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService();
            }
        });
    }

    /**
     * 在activity执行onSaveInstanceState时执行mMap.onSaveInstanceState(outState)，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later hands to mMap.onCreate.
        mMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is told about each lifecycle step of the activity: resume, pause and
        // destroy.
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
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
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
        switch (id) {
            // Rescanning replaces serviceType right away, and replaces the person once the new
            // lookup succeeds.
            case R.id.action_qr:
                qr();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void qr() {
        startActivity(new Intent(NewQRGetOldmanActivity.this, QRActivity.class));
    }

    /**
     * Runs on the main thread, so it can show toasts and dialogs and start requests whose
     * callbacks draw on the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // Events whose qrresult is null or empty are ignored.
        if (!TextUtils.isEmpty(event.qrresult)) {
            //解析二维码，并根据服务类型录入老人信息
            DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
            try {
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(event.qrresult), "QR_KEY_PLACEHOLDER"));
                // The scan text is Base64-decoded, then XXTEA-decrypted with a fixed key, then
                // parsed as JSON. The same decryption also runs once just above, for the log line.
                JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(event.qrresult), "QR_KEY_PLACEHOLDER"));
                DalrotorLog.log_d(TAG, "onMainThread: " + jsonObject);
                // serviceType is stored before the lookup starts, so it takes effect even if the
                // lookup then fails and the earlier person stays on screen.
                serviceType = jsonObject.getString("order_type");
                String oldmanCard = jsonObject.getString("id_card");
                DalrotorLog.log_d(TAG, "老人账号" + oldmanCard);
                getOldman(oldmanCard);
            } catch (Exception e) {
                AppContext.showToast("请扫爱普雷德加密二维码");
            }
        }
    }

    /**
     * Posts the card number together with the user id. On a body code of 200, Gson maps the whole
     * reply to OldmanInfoByCard, its data is stored in currentOldman, and that data is then drawn
     * on the map.
     */
    private void getOldman(String oldmanCard) {
        OkHttpUtils
                .post()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + oldmanCard, "user_id=" + ac.getProperty("user.user_id")))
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
                            // The success test uses the "code" field in the JSON body, not the
                            // HTTP status.
                            if (jsonObject.getInt("code") == 200) {
                                Gson gson = new Gson();
                                OldmanInfoByCard oldmanInfoByCard = gson.fromJson(jsonObject.toString(), OldmanInfoByCard.class);
                                currentOldman = oldmanInfoByCard.getData();
                                setOldmanPosition(currentOldman);
                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                        }
                    }

                });
    }

    /**
     * 设置老人和自己的位置并画线
     *
     * @param oldmanInfoByCard
     */
    private void setOldmanPosition(OldmanInfoByCard.DataBean oldmanInfoByCard) {
        String lon = oldmanInfoByCard.getLon();
        String lat = oldmanInfoByCard.getLat();

        // Latitude and longitude arrive as strings; both must be non-empty for the person to be
        // placed.
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            // Clears the previous scan's marker, line and circle first. The map also stays cleared
            // when the own location turns out to be missing just below.
            aMap.clear();
            oldmanLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            // Depends on the map already having a location fix; without one the person is not
            // placed.
            Location myLocation = aMap.getMyLocation();
            if (myLocation == null) {
                distanceWithOldman = Float.MAX_VALUE;
                AppContext.showToast("尚未获取到当前位置，请稍后重新扫码");
                return;
            }
            myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            // Straight-line distance in metres between the two points. It is shown in the marker
            // snippet and later compared with serviceRange in startService.
            distanceWithOldman = AMapUtils.calculateLineDistance(oldmanLatLng, myLatLng);
            Marker oldmanMarker = aMap.addMarker(new MarkerOptions().position(oldmanLatLng));
            // Reads currentOldman rather than the parameter; the only caller shown passes
            // currentOldman, so both are the same object.
            oldmanMarker.setTitle(currentOldman.getName());
            oldmanMarker.setSnippet(currentOldman.getNow_address() + "\n距离你： " + distanceWithOldman + " 米");
            oldmanMarker.showInfoWindow();

            //绘制两点连线
            aMap.addPolyline(new PolylineOptions().
                    add(oldmanLatLng, myLatLng)
                    .width(8)
                    .color(Color.rgb(0, 160, 232)));
            List<PoiItem> poiItems = new ArrayList<>();
            PoiItem startPoi = new PoiItem("", new LatLonPoint(oldmanLatLng.latitude, oldmanLatLng.longitude), "", "");
            PoiItem endPoi = new PoiItem("", new LatLonPoint(myLatLng.latitude, myLatLng.longitude), "", "");
            poiItems.add(startPoi);
            poiItems.add(endPoi);

            // A second request fetches the allowed service radius, and the circle is drawn only
            // when the reply arrives.
            OkHttpUtils.post().url(HttpApi.QR_GET_GPS_RANGE())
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
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == 200) {
                                    // The radius is read from data.info.range and used both as the
                                    // circle radius in metres and as the limit in startService.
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
        } else {
            // Setting the distance to Float.MAX_VALUE makes the range check in startService reject
            // type "1" orders for a person without coordinates.
            distanceWithOldman = Float.MAX_VALUE;
            // Only type "1" orders warn that the person has no location; other types can still
            // start a service.
            if (serviceType != null && serviceType.equals("1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("老人没有定位");
                builder.setMessage("该老人尚未采集经纬度信息，请与老人所在服务组织联系");
                builder.setPositiveButton("知道了", null);
                // The dialog cannot be dismissed by back or by tapping outside; only the button
                // closes it.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * The checks run in this order: the distance check (type "1" only), then the person check,
     * then a confirmation dialog. For example, a distance of 120.5 m against a range of 100 m is
     * rejected, while 80 m passes.
     */
    private void startService() {
        if (serviceType != null && serviceType.equals("1")) {
            if (distanceWithOldman > serviceRange) {
                AppContext.showToast("您不在可服务范围内");
                return;
            }
        }
        if (currentOldman == null) {
            AppContext.showToast("没有老人，不可开始服务");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("开始服务");
        builder.setMessage("当前的服务对象是：" + currentOldman.getName() + "\n是否开始服务？");
        builder.setPositiveButton("开始", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The location is read again at confirm time, so the order carries the position at
                // that moment, not the one used to compute the distance.
                Location myLocation = aMap.getMyLocation();
                if (myLocation == null) {
                    AppContext.showToast("尚未获取到当前位置，请稍后再试");
                    return;
                }
                OkHttpUtils.post()
                        .url(HttpApi.ADD_ORDER_BY_IDCARD())
                        .params(MathUtil.getParams(
                                "from=app",
                                "user_id=" + ac.getProperty("user.user_id"),
                                "lon=" + myLocation.getLongitude(),
                                "order_type=" + serviceType,
                                "lat=" + myLocation.getLatitude(),
                                "oldman_id=" + currentOldman.getOldman_id(),
                                "id_card=" + currentOldman.getId_card()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppContext.showToast("链接网络失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // On success the GPS service is started with the returned
                                    // order_id before this screen closes.
                                    if (jsonObject.getInt("code") == 200) {
                                        String order_id = jsonObject.getJSONObject("data").getString("order_id");
                                        startGPSService(order_id);
                                        finish();
                                    }
                                    // The server's msg is shown whenever the reply parses, whether
                                    // or not the code was 200.
                                    AppContext.showToast(jsonObject.getString("msg"));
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
     * Tells QRGPSService to act on the new order, passing "add" as the type and the order id as
     * "id".
     */
    private void startGPSService(String order_id) {
        Intent i = new Intent(NewQRGetOldmanActivity.this, QRGPSService.class);
        i.putExtra("type", "add");
        i.putExtra("id", order_id);
        startService(i);
    }
}
