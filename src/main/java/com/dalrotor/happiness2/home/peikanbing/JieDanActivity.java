/*
 * Shows one order to the logged-in worker on an AMap 2D map and moves the order through its
 * statuses. onCreate binds the views, configures the location layer and reads the order passed in
 * the intent. Each location update then recomputes distances, markers, the camera centre and a
 * driving route, and posts the position to the server. initData renders the order according to its
 * status code. Releasing the slide control posts the step endpoint for that status, and
 * refreshOrder then fetches the order again and either re-renders it or hands over to
 * PKBFinishActivity once status 7 is reached. The shared state is orderDetails, which each refresh
 * replaces, and orderId, which is cached from it.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.Poi;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.SlideRightViewDragHelper;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JieDanActivity extends AppCompatActivity {

    static final String TAG = "JieDanActivity";

    /**
     * Application-wide context, read here for the stored user id that is sent with each request.
     */
    AppContext ac = AppContext.getInstance();
    /**
     * Taken from the MapView in onCreate; every later map call goes through this instance.
     */
    AMap aMap = null;
    @BindView(R.id.ll_oldman_location)
    LinearLayout mLlOldmanLocation;
    @BindView(R.id.tv_oldman_distance)
    TextView mTvOldmanDistance;
    @BindView(R.id.tv_oldman_address)
    TextView mTvOldmanAddress;
    /**
     * Built once in onCreate and handed to the map; it sets the location dot's icon, the update
     * interval and the accuracy circle.
     */
    MyLocationStyle mMyLocationStyle;
    @BindView(R.id.ib_goto_oldman)
    ImageButton mIbGotoOldman;
    @BindView(R.id.tv_hospital_distance)
    TextView mTvHospitalDistance;
    @BindView(R.id.tv_hospital_address)
    TextView mTvHospitalAddress;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_add_time)
    TextView mTvOrderAddTime;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_goto_hospital)
    ImageButton mIvGotoHospital;
    @BindView(R.id.ll_hospital_location)
    LinearLayout mLlHospitalLocation;
    @BindView(R.id.ll_help)
    LinearLayout mLlHelp;
    @BindView(R.id.fl_phone)
    LinearLayout mFlPhone;
    @BindView(R.id.swipe_right)
    SlideRightViewDragHelper swipeRight;
    @BindView(R.id.tv_oldman_name)
    TextView mTvOldmanName;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_evaluate)
    TextView mTvEvaluate;
    @BindView(R.id.bt_back)
    Button mBtBack;

    /**
     * The order's start and end points and the own position; initLocation rebuilds all three on
     * each location update, and they stay null until the first update arrives.
     */
    LatLng oldmanLatLng, hospitalLatLng, myLatLng;
    /**
     * Last location delivered by the map listener; initLocation returns without doing anything
     * while this is null.
     */
    Location myLocation;
    /**
     * Border colour of the accuracy circle around the location dot, passed to strokeColor.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill colour of the accuracy circle; alpha 10 of 255 keeps it nearly transparent so the map
     * shows through.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Straight-line distances in metres from the own position, written by initLocation and divided
     * by 1000 only for display.
     */
    float distanceWithOldman = 0;
    float distanceWithHospital = 0;
    /**
     * Marker options created once with their icons; initLocation only sets their positions and
     * adds them to the map.
     */
    MarkerOptions makerOldman;
    MarkerOptions makerHospital;
    /**
     * The order on screen, first read from the intent extra orderDetails and then replaced by
     * refreshOrder after each accepted step. Click listeners read this field when tapped, so they
     * act on the latest copy.
     */
    OrderDetail.DataBean.ListBean orderDetails;
    @BindView(R.id.bt_zhuandan)
    Button mBtZhuandan;
    /**
     * Order id cached by initData and sent by doCurrentTask, sendMessageToMiniapp, refreshOrder
     * and zhuandan.
     */
    String orderId;
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlEvaluate;
    @BindView(R.id.bt_evaluate)
    Button mBtEvaluate;
    @BindView(R.id.map)
    MapView mMap;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMap.onSaveInstanceState(outState);
    }

    @BindView(R.id.tv_current_task_bg)
    TextView mTvCurrentTaskBg;
    @BindView(R.id.tv_current_task)
    TextView mTvCurrentTask;
    @BindView(R.id.ll_finish)
    FrameLayout llFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_dan);
        // Views must be bound before initView attaches listeners to them.
        ButterKnife.bind(this);
        initView();
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMap.onCreate(savedInstanceState);
        // Guarded so the map instance is fetched only once per activity object, after
        // mMap.onCreate has created the map.
        if (aMap == null) {
            aMap = mMap.getMap();
        }
        mMyLocationStyle = new MyLocationStyle();
        mMyLocationStyle.myLocationType(2);
        // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mMyLocationStyle.interval(2000);
        // 设置自定义定位蓝点图标
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));

        mMyLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        mMyLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
        mMyLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(mMyLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        makerOldman = new MarkerOptions();
        makerOldman.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_home));
        makerHospital = new MarkerOptions();
        makerHospital.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_hospital));
        // Each update stores the location, redraws distances, markers, camera and route, and then
        // posts the position. initLocation must run first because it is the step that sets
        // myLatLng.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                myLocation = location;
                initLocation();
                updateLocation();
            }
        });
        // initData and initLocation both dereference this value, so the screen depends on the
        // caller putting the orderDetails extra into the intent.
        orderDetails = (OrderDetail.DataBean.ListBean) getIntent().getSerializableExtra("orderDetails");

        // Renders the order once here; refreshOrder calls this again after each accepted step.
        initData();

    }

    /**
     * Recomputes everything that depends on the own position and the order's two points, and
     * returns immediately before the first location update. Distances come from
     * AMapUtils.calculateLineDistance in metres. The camera is zoomed to level 12 and centred on
     * getCenterPoint of the three points. An asynchronous driving route search then runs, and its
     * callback fills the cost line.
     */
    private void initLocation() {
        if (myLocation != null) {
            oldmanLatLng = new LatLng(orderDetails.getStart_lat(), orderDetails.getStart_lng());
            hospitalLatLng = new LatLng(orderDetails.getEnd_lat(), orderDetails.getEnd_lng());
            // The own position is read from the map's current location, not from the myLocation
            // field that was checked above.
            myLatLng = new LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());

            distanceWithOldman = AMapUtils.calculateLineDistance(oldmanLatLng, myLatLng);
            distanceWithHospital = AMapUtils.calculateLineDistance(hospitalLatLng, myLatLng);
            // Metres are shown as kilometres with two decimals, so 2500 m is shown as 2.50.
            mTvOldmanDistance.setText("距您 " + String.format("%.2f", distanceWithOldman / 1000) + " 公里");
            mTvHospitalDistance.setText("距您 " + String.format("%.2f", distanceWithHospital / 1000) + " 公里");

            makerOldman.position(oldmanLatLng);
            makerHospital.position(hospitalLatLng);
            // The zoom is set first and the centre second, so the centre move keeps level 12.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            aMap.addMarker(makerHospital);
            aMap.addMarker(makerOldman);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(getCenterPoint(
                    myLatLng,
                    oldmanLatLng,
                    hospitalLatLng
            )));

            // The route runs from the own position to the end point, with the order's start point
            // as the single waypoint, so the distance includes the pickup leg.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(myLatLng.latitude, myLatLng.longitude),
                    new LatLonPoint(hospitalLatLng.latitude, hospitalLatLng.longitude)
            );
            List<LatLonPoint> midPoints = new ArrayList<>();
            midPoints.add(new LatLonPoint(oldmanLatLng.latitude, oldmanLatLng.longitude));
            try {
                RouteSearch mRouteSearch = new RouteSearch(this);
                mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                    // Only a drive query is issued, so the bus, walk and ride callbacks just log
                    // whatever arrives.
                    @Override
                    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                        DalrotorLog.log_d(TAG, "onBusRouteSearched: " + busRouteResult);
                    }

                    @Override
                    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                        // Only a result code of 1000 updates the cost line; any other code leaves
                        // the previous text.
                        if (i == 1000) {
                            // Only the first path is used. Its distance in metres is divided by
                            // 1000 and rounded, so 12600 m is shown as 13, and the taxi cost is
                            // rounded to a whole number.
                            mTvCost.setText("单趟全程 " + Math.round(driveRouteResult.getPaths().get(0).getDistance() / 1000) + " 公里，打车约 " + Math.round(driveRouteResult.getTaxiCost()) + " 元");
                        }
                    }

                    @Override
                    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                        DalrotorLog.log_d(TAG, "onWalkRouteSearched: " + walkRouteResult);
                    }

                    @Override
                    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                        DalrotorLog.log_d(TAG, "onRideRouteSearched: " + rideRouteResult);
                    }
                });
                // A drive query with the waypoint list and no areas or roads to avoid; the answer
                // arrives in onDriveRouteSearched.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, midPoints, null, "");
                mRouteSearch.calculateDriveRouteAsyn(query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the courier's last computed position for the logged-in user, after each location fix.
     * It relies on myLatLng, which initLocation only sets after a location fix.
     */
    private void updateLocation() {
        // Sends from, user_id, lon and lat through MathUtil.getParams. Failures and replies are
        // only logged with no retry; the next location update posts again.
        OkHttpUtils
                .post()
                .url(HttpApi.PKB_POST_LOCATION())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "lon=" + myLatLng.longitude,
                        "lat=" + myLatLng.latitude
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "PKB_POST_LOCATION onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DalrotorLog.log_d(TAG, "PKB_POST_LOCATION onResponse: " + response);
                    }
                });
    }

    /**
     * Fills the text fields from orderDetails and decides which controls are visible for the
     * current status. refreshOrder runs this again on the same views, so every numbered case sets
     * both the zhuandan and the evaluate button visibility, because views keep whatever an earlier
     * call gave them.
     */
    private void initData() {

        orderId = orderDetails.getId();

        mTvOldmanName.setText(orderDetails.getLink_name());
        tvPhone.setText(orderDetails.getLink_phone());
        // The listener reads orderDetails when tapped, so after a refresh it dials the refreshed
        // phone number.
        mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(orderDetails.getLink_phone());
            }
        });
        mTvOldmanAddress.setText(orderDetails.getStart_address());
        mTvHospitalAddress.setText(orderDetails.getEnd_address());
        mTvOrderNumber.setText(orderDetails.getOrder_num());
        // MathUtil.TimeStamp2Date turns the stored timestamp into text using the given pattern.
        mTvOrderAddTime.setText(MathUtil.TimeStamp2Date(orderDetails.getPlace_order_time(), "yyyy-MM-dd HH:mm:ss"));
        mTvPrice.setText(orderDetails.getTotal_money());

        // Called on every initData run, so the rating summary is requested again after each
        // refresh.
        getEvaluate();

        // Status 1 is the only case that shows the zhuandan button and attaches its listener.
        switch (orderDetails.getOreder_status()) {
            case 1:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.VISIBLE);
                mBtZhuandan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        zhuandan();
                    }
                });
                mTvStatus.setText("已接单，请前往老人地址");
                mTvCurrentTask.setText("出发前往老人地址");
                mLlHospitalLocation.setVisibility(View.GONE);
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#fc9000"));
                break;
            case 2:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("正前往老人地址");
                mTvCurrentTask.setText("接到老人");
                mLlHospitalLocation.setVisibility(View.GONE);
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#fc9000"));
                break;
            // Statuses 3 and 4 show the end-point row instead of the start-point row and use the
            // green banner. Statuses 1, 2, 5 and 6 show the start-point row with the orange
            // banner.
            case 3:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("已接到老人，请前往医院");
                mTvCurrentTask.setText("到达医院");
                mLlOldmanLocation.setVisibility(View.GONE);
                mLlHospitalLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#00a441"));
                break;
            case 4:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("到达医院，正在陪看病");
                mTvCurrentTask.setText("就医结束");
                mLlOldmanLocation.setVisibility(View.GONE);
                mLlHospitalLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#00a441"));
                break;
            case 5:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("就医结束，请送老人回家");
                mTvCurrentTask.setText("老人已送回家");
                mLlHospitalLocation.setVisibility(View.GONE);
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#fc9000"));
                break;
            case 6:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("已送老人到家");
                mTvCurrentTask.setText("结算订单");
                mLlHospitalLocation.setVisibility(View.GONE);
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#fc9000"));
                break;
            // Status 7 hides the slide area and both navigation buttons. The evaluate button
            // appears only while the order has no evaluate_id.
            case 7:
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("订单已完成");
                llFinish.setVisibility(View.GONE);
                mIbGotoOldman.setVisibility(View.GONE);
                mIvGotoHospital.setVisibility(View.GONE);

                if (orderDetails.getEvaluate_id() == null) {
                    mBtEvaluate.setVisibility(View.VISIBLE);
                    mBtEvaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DalrotorLog.log_d(TAG, "onClick: ");
                            // postEvaluate is static, so this activity is passed in to host the
                            // dialog.
                            postEvaluate(orderDetails.getId(), JieDanActivity.this);
                        }
                    });
                } else {
                    mBtEvaluate.setVisibility(View.GONE);
                }
                break;
            // Statuses 8 and 9 differ only in the status text. Both hide the slide area, both
            // buttons and the navigation buttons.
            case 8:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("用户取消订单");
                llFinish.setVisibility(View.GONE);
                mIbGotoOldman.setVisibility(View.GONE);
                mIvGotoHospital.setVisibility(View.GONE);
                break;
            case 9:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("服务员取消订单");
                llFinish.setVisibility(View.GONE);
                mIbGotoOldman.setVisibility(View.GONE);
                mIvGotoHospital.setVisibility(View.GONE);
                break;
            // Statuses 10 and 11 show both location rows; doCurrentTask maps both statuses to the
            // same receive-order endpoint.
            case 10:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("等待接单中！");
                mTvCurrentTask.setText("抢单！");
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mLlHospitalLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#00a441"));
                break;
            case 11:
                mBtEvaluate.setVisibility(View.GONE);
                mBtZhuandan.setVisibility(View.GONE);
                mTvStatus.setText("转单中");
                mTvCurrentTask.setText("接单");
                mLlOldmanLocation.setVisibility(View.VISIBLE);
                mLlHospitalLocation.setVisibility(View.VISIBLE);
                mTvCurrentTaskBg.setBackgroundColor(Color.parseColor("#00a441"));
                break;
            // Any other status code leaves every view as it was.
            default:
                break;
        }
    }

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Requests the ratings for the order's user_account_id and shows a summary in mTvEvaluate. A
     * network error or a code other than 200 shows 暂无评价, and an empty list shows 无人评价. Otherwise
     * the three level counts go to calculationEvaluate and the rating row opens the full list. A
     * body that is not JSON is only printed and leaves the text unchanged.
     */
    private void getEvaluate() {
        OkHttpUtils
                .post()
                .url(HttpApi.PKB_GET_OLDMAN_EVALUATE())
                .params(MathUtil.getParams("from=app",
                        "user_account_id=" + orderDetails.getUser_account_id()
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: " + e);
                        mTvEvaluate.setText("暂无评价");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is parsed as a JSONObject first so that code can be
                            // checked before Gson maps it.
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                // The whole reply is mapped onto OldmanEvaluate, not only its data
                                // object.
                                final OldmanEvaluate oldmanEvaluate = new Gson().fromJson(jsonObject.toString(), OldmanEvaluate.class);
                                if (oldmanEvaluate.getData().getList().size() > 0) {
                                    calculationEvaluate(oldmanEvaluate.getData().getLevel1(),
                                            oldmanEvaluate.getData().getLevel2(),
                                            oldmanEvaluate.getData().getLevel3());

                                    // The listener is attached only when ratings exist; with an
                                    // empty list this call sets no listener on the row.
                                    mLlEvaluate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            goToEvaluateList(oldmanEvaluate.getData().getList());
                                        }
                                    });
                                } else {
                                    mTvEvaluate.setText("无人评价");
                                }
                            } else {
                                mTvEvaluate.setText("暂无评价");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Chooses a label from the counts of the three levels and appends the total. One count must be
     * strictly larger than each of the other two. It gets the milder label when it is at least
     * their sum and the stronger label when it is at least twice their sum. For 6, 2, 1: 6 beats
     * both, 6 ≥ 3 and 6 ≥ 6, so the text is 特别好评 (9条评价). For 3, 2, 2 the 3 is below 4, so 褒贬不一
     * stays, and a tie for the top such as 2, 0, 2 also keeps it.
     */
    private void calculationEvaluate(int i, int i1, int i2) {
        String s = "褒贬不一";
        if (i > i1 && i > i2) {
            if (i >= i1 + i2) {
                s = "多半好评";
            }
            // Checked after the milder test, so a count that passes both tests ends with the
            // stronger label.
            if (i >= (i1 + i2) * 2) {
                s = "特别好评";
            }
        } else if (i2 > i && i2 > i1) {
            if (i2 >= i + i1) {
                s = "多半差评";
            }
            if (i2 >= (i + i1) * 2) {
                s = "特别差评";
            }
        }
        mTvEvaluate.setText(s + " (" + (i + i1 + i2) + "条评价)");
    }

    /**
     * The list is passed under the key list as a Serializable extra, so the list and its elements
     * must be serializable when the intent is delivered.
     */
    private void goToEvaluateList(List<OldmanEvaluate.DataBean.ListBean> list) {
        Intent intent = new Intent(this, OldmanEvaluateActivity.class);
        intent.putExtra("list", (Serializable) list);
        startActivity(intent);
    }

    /**
     * Opens ZhuanDanActivity with the cached order id under order_id; this screen does not refresh
     * the order when the user returns.
     */
    private void zhuandan() {
        Intent intent = new Intent(this, ZhuanDanActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in; the dialer needs no permission.
     */
    private void call(String number) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + number));
        //启动
        startActivity(phoneIntent);

    }

    /**
     * Wires the controls that act on the order. Each listener reads orderDetails when clicked, so
     * it follows refreshes without being set again.
     */
    private void initView() {
        swipeRight.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                // Releasing the slide control performs the step for the current status; the
                // request callbacks send the control back with reback when needed.
                doCurrentTask();
            }
        });
        mIbGotoOldman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daohang(orderDetails.getStart_address(), orderDetails.getStart_lat(), orderDetails.getStart_lng());
            }
        });
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvGotoHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daohang(orderDetails.getEnd_address(), orderDetails.getEnd_lat(), orderDetails.getEnd_lng());
            }
        });
        mLlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed help number that does not depend on the order.
                call("020-55500000");
            }
        });
        mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderAllStatus();
            }
        });
    }

    /**
     * Builds a bottom sheet listing eight step timestamps of the order. A new dialog and view are
     * inflated on every tap. Each label is filled only when its timestamp is non-null, so steps
     * without a timestamp keep the layout's own text.
     */
    private void showOrderAllStatus() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_order_status, null);
        TextView close = view.findViewById(R.id.tv_close_bottom_sheet);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        TextView tv_place_order_time = view.findViewById(R.id.tv_place_order_time);
        if (orderDetails.getReserve_time() != null) {
            tv_place_order_time.setText(MathUtil.TimeStamp2Date(orderDetails.getReserve_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_receiving_order_time = view.findViewById(R.id.tv_receiving_order_time);
        if (orderDetails.getPlace_order_time() != null) {
            tv_receiving_order_time.setText(MathUtil.TimeStamp2Date(orderDetails.getPlace_order_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_go_to_server_time = view.findViewById(R.id.tv_go_to_server_time);
        if (orderDetails.getGo_to_server_time() != null) {
            tv_go_to_server_time.setText(MathUtil.TimeStamp2Date(orderDetails.getGo_to_server_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_start_server_time = view.findViewById(R.id.tv_start_server_time);
        if (orderDetails.getStart_server_time() != null) {
            tv_start_server_time.setText(MathUtil.TimeStamp2Date(orderDetails.getStart_server_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_arrive_hospital_time = view.findViewById(R.id.tv_arrive_hospital_time);
        if (orderDetails.getArrive_hospital_time() != null) {
            tv_arrive_hospital_time.setText(MathUtil.TimeStamp2Date(orderDetails.getArrive_hospital_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_leave_hospital_time = view.findViewById(R.id.tv_leave_hospital_time);
        if (orderDetails.getLeave_hospital_time() != null) {
            tv_leave_hospital_time.setText(MathUtil.TimeStamp2Date(orderDetails.getLeave_hospital_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_back_oldman_home = view.findViewById(R.id.tv_back_oldman_home);
        if (orderDetails.getBack_oldman_home() != null) {
            tv_back_oldman_home.setText(MathUtil.TimeStamp2Date(orderDetails.getBack_oldman_home(), "yyyy-MM-dd HH:mm:ss"));
        }
        TextView tv_accomplish_time = view.findViewById(R.id.tv_accomplish_time);

        if (orderDetails.getAccomplish_time() != null) {
            tv_accomplish_time.setText(MathUtil.TimeStamp2Date(orderDetails.getAccomplish_time(), "yyyy-MM-dd HH:mm:ss"));
        }

        // The inflated view becomes the sheet's content before it is shown.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Maps the current status to the endpoint that advances it and posts user_id and order_id
     * there. On code 200 it sends the extra notification for statuses 10 and 11 and then refreshes
     * the order. A failed request or any other code puts the slide control back, and the
     * other-code case also shows the server's msg.
     */
    private void doCurrentTask() {
        String url = "";
        switch (orderDetails.getOreder_status()) {
            case 1:
                url = HttpApi.PKB_O1_O2();
                break;
            case 2:
                url = HttpApi.PKB_O2_O3();
                break;
            case 3:
                url = HttpApi.PKB_O3_O4();
                break;
            case 4:
                url = HttpApi.PKB_O4_O5();
                break;
            case 5:
                url = HttpApi.PKB_O5_O6();
                break;
            case 6:
                url = HttpApi.PKB_O6_O7();
                break;
            // Statuses 10 and 11 share one endpoint.
            case 10:
                url = HttpApi.PKB_RECEIVE_ORDER();
                break;
            case 11:
                url = HttpApi.PKB_RECEIVE_ORDER();
                break;
            default:
                break;
        }
        DalrotorLog.log_d(TAG, "doCurrentTask: " + url);
        OkHttpUtils
                .post()
                .url(url)
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "order_id=" + orderId
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "doCurrentTask: " + e);
                        // Putting the control back lets the user slide again after a failed
                        // request.
                        swipeRight.reback();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "doCurrentTask: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                // This still reads the status from before the step, because
                                // orderDetails is replaced only later, in refreshOrder's callback.
                                if (orderDetails.getOreder_status() == 10 || orderDetails.getOreder_status() == 11) {
                                    sendMessageToMiniapp();
                                }
                                // On success the slide control is put back only after the refresh,
                                // inside refreshOrder.
                                refreshOrder();
                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                                swipeRight.reback();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the order id as a single id parameter to a fixed URL, without the from=app set that
     * MathUtil.getParams builds elsewhere; the reply is only logged.
     */
    private void sendMessageToMiniapp() {
        OkHttpUtils
                .post()
                .url("https://miniapp-server.example/api/v1/send/send_template_msg_server_receive")
                .addParams("id", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "doCurrentTask: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "doCurrentTask: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the order by id and replaces orderDetails with the data object. At status 7 it
     * closes this screen and opens PKBFinishActivity with the order id. For any other status it
     * re-renders through initData, recomputes the map through initLocation and puts the slide
     * control back. A code other than 200 only shows the server's msg.
     */
    private void refreshOrder() {
        OkHttpUtils
                .post()
                .url(HttpApi.PKB_GET_ORDER_INFO())
                .params(MathUtil.getParams("from=app",
                        "order_id=" + orderId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "PKB_GET_ORDER_INFO: " + e);
                        // A failed refresh also returns the slide control, even after the step
                        // itself was accepted.
                        swipeRight.reback();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "PKB_GET_ORDER_INFO: " + jsonObject);
                            if (jsonObject.getInt("code") == 200) {
                                // The TypeToken gives Gson the nested ListBean type; only the data
                                // object is parsed, not the whole reply.
                                Type type = new TypeToken<OrderDetail.DataBean.ListBean>() {
                                }.getType();
                                orderDetails = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), type);
                                if (orderDetails.getOreder_status() == 7) {
                                    // finish only marks this screen to close, so the activity
                                    // start right after it still runs.
                                    finish();
                                    Intent intent = new Intent(JieDanActivity.this, PKBFinishActivity.class);
                                    intent.putExtra("id", orderDetails.getId());
                                    startActivity(intent);
                                } else {
                                    initData();
                                    initLocation();
                                    swipeRight.reback();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must receive the activity's lifecycle calls; this method and the two below
        // forward destroy, resume and pause.
        mMap.onDestroy();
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

    // 各点经纬度（弧度）的算术平均值
    public static LatLng getCenterPoint(LatLng... points) {
        // Converting to radians, averaging and converting back cancel each other out, so the
        // result is the plain mean in degrees: (30, 120), (32, 122) and (31, 121) give (31, 121).
        // An empty argument list divides zero by zero, which gives NaN for both coordinates.
        int n = points.length;
        double x = 0, y = 0;
        for (LatLng point : points) {
            x += point.latitude * Math.PI / 180;
            y += point.longitude * Math.PI / 180;
        }

        LatLng latLng = new LatLng(x / n * 180 / Math.PI, y / n * 180 / Math.PI);
        return latLng;
    }

    /**
     * Opens the SDK's route page for driving from the map's current fix to the given place. It
     * does nothing until the map has a fix. The navigation SDK takes
     * its own LatLng type, not the 2D map one.
     */
    private void daohang(String address, Double end_lat, Double end_lng) {
        if (aMap.getMyLocation() == null) {
            return;
        }
        DalrotorLog.log_d(TAG, "daohang: " + aMap.getMyLocation().getExtras());
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude());
        // Poi takes a display name, a position and an id, and the id is left empty for both ends.
        Poi start = new Poi("当前位置", latLng, "");
        Poi end = new Poi(address, new com.amap.api.maps.model.LatLng(end_lat, end_lng), "");
        // Driving mode with no waypoints. Every callback below only logs or does nothing, so this
        // screen does not react to the outcome of navigation.
        AmapNaviPage.getInstance().showRouteActivity(JieDanActivity.this, new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {
                DalrotorLog.log_d(TAG, "onInitNaviFailure: ");
            }

            @Override
            public void onGetNavigationText(String s) {
                DalrotorLog.log_d(TAG, "onGetNavigationText: " + s);
            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                DalrotorLog.log_d(TAG, "onLocationChange: " + aMapNaviLocation);
            }

            @Override
            public void onArriveDestination(boolean b) {
                DalrotorLog.log_d(TAG, "onArriveDestination: " + b);
            }

            @Override
            public void onStartNavi(int i) {
                DalrotorLog.log_d(TAG, "onStartNavi: " + i);
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {
                DalrotorLog.log_d(TAG, "onCalculateRouteSuccess: " + ints);
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                DalrotorLog.log_d(TAG, "onCalculateRouteFailure: " + i);
            }

            @Override
            public void onStopSpeaking() {
                DalrotorLog.log_d(TAG, "onStopSpeaking: ");
            }

            @Override
            public void onReCalculateRoute(int i) {
                DalrotorLog.log_d(TAG, "onReCalculateRoute: " + i);
            }

            @Override
            public void onExitPage(int i) {
                DalrotorLog.log_d(TAG, "onExitPage: " + i);
            }

            @Override
            public void onStrategyChanged(int i) {
                DalrotorLog.log_d(TAG, "onStrategyChanged: " + i);
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public void onArrivedWayPoint(int i) {
                DalrotorLog.log_d(TAG, "onArrivedWayPoint: " + i);

            }

            @Override
            public void onMapTypeChanged(int i) {

            }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public void onBroadcastModeChanged(int i) {

            }

            @Override
            public void onScaleAutoChanged(boolean b) {

            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }
        });
    }

    /**
     * Shows a dialog with three level choices and a text box, then posts the rating for the given
     * order id. Because the method is static, the user id comes from the shared AppContext
     * instance. The server's msg is shown as a toast whatever the code, and a network error is
     * only logged.
     */
    public static void postEvaluate(String id, Activity activity) {
        DalrotorLog.log_d(TAG, "postEvaluate: ");

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity); // 创建
        normalDialog.setTitle("评价对方"); // 添加标题
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_evaluate, null);
        final RadioButton rbLevel1 = linearLayout.findViewById(R.id.rb_l1);
        final RadioButton rbLevel2 = linearLayout.findViewById(R.id.rb_l2);
        final RadioButton rbLevel3 = linearLayout.findViewById(R.id.rb_l3);
        final EditText etContent = linearLayout.findViewById(R.id.et_content);

        normalDialog.setView(linearLayout);
        normalDialog.setPositiveButton("提交评价",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts at 1, so if no button is checked the request still sends level 1.
                        // The checks run in order, so the last checked button wins when more than
                        // one is checked.
                        int level = 1;
                        if (rbLevel1.isChecked()) {
                            level = 1;
                        }
                        if (rbLevel2.isChecked()) {
                            level = 2;
                        }
                        if (rbLevel3.isChecked()) {
                            level = 3;
                        }

                        OkHttpUtils
                                .post()
                                .url(HttpApi.PKB_POST_OLDMAN_EVALUATE())
                                .params(MathUtil.getParams("from=app",
                                        "user_id=" + AppContext.getInstance().getProperty("user.user_id"),
                                        "order_id=" + id,
                                        "level=" + level,
                                        "content=" + etContent.getText()
                                ))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        DalrotorLog.log_d(TAG, "onError: " + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                            AppContext.showToast(jsonObject.getString("msg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
        // A null listener lets this button simply close the dialog.
        normalDialog.setNegativeButton("取消", null);
        // 显示
        normalDialog.show();
    }
}
