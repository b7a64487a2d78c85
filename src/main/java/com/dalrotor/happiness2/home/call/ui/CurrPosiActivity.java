/*
 * Shows an AMap map for a latitude and longitude passed in the starting intent, with a marker at
 * that point. onCreate sets up the toolbar and map view, reads the coordinates, turns on the map's
 * location layer with this activity as its location source and starts a one-shot high-accuracy
 * location request. When the location result arrives, onLocationChanged hands it to the map's
 * listener if one is active, zooms to level 18 and, if both coordinates are non-zero, centres on
 * them and adds a marker. Lifecycle calls are forwarded to the map view, and onDestroy also stops
 * and releases the location client.
 */
package com.dalrotor.happiness2.home.call.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 当前位置页面
 */
public class CurrPosiActivity extends AppCompatActivity implements LocationSource, AMapLocationListener,
        PoiSearch.OnPoiSearchListener {

    private static final String TAG = "CurrPosiActivity";
    private Toolbar toolbar;
    private MapView mapView;
    private AMap aMap;
    private final boolean isFirstLoc = true;

    /**
     * Coordinates parsed from the intent extras; a value of exactly zero in either one skips the
     * camera move and marker in onLocationChanged.
     */
    double lat,lon;


    /**
     * Computes the SHA-1 digest of the app's first signing certificate and formats it as uppercase
     * hex pairs joined by colons, e.g. the bytes 0x0A and 0xFF give 0A:FF. A lookup or algorithm
     * failure is printed and the method returns null.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255 before conversion, e.g.
                // byte -1 becomes FF instead of FFFFFFFF; values below 16 get a leading zero below
                // so every byte is two characters.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon appended after the last byte.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curr_posi);

        toolbar = findViewById(R.id.toolbar);
        mapView = findViewById(R.id.currposi_map);
        // The map view gets the saved state before initData runs, since obtainDataShow calls
        // getMap on it.
        mapView.onCreate(savedInstanceState);            //必须要写


        initData();
    }

    /**
     * 初始化UI
     */
    private void initData() {

        toolbarShow();
        obtainDataShow();

    }

    /**
     * 设置显示toolbar
     */
    private void toolbarShow() {

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);          //添加返回箭头
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    /**
     * 获取数据并显示
     */
    private void obtainDataShow() {

        // The intent must carry string extras lat and lon: without extras bundle is null, and a
        // missing or non-numeric string makes parseDouble throw, so the screen cannot open without
        // both.
        Bundle bundle = getIntent().getExtras();
        String mCurrLat = bundle.getString("lat");
        String mCurrLon = bundle.getString("lon");

        lat = Double.parseDouble(mCurrLat);
        lon = Double.parseDouble(mCurrLon);

        DalrotorLog.log_d(TAG,"经度："+ lon + "纬度：" + lat);

        sHA1(getApplicationContext());

        // aMap starts null and obtainDataShow runs only from onCreate, so the map setup and
        // location request happen once per activity instance.
        if (aMap == null) {

            aMap = mapView.getMap();


            /************************************************    ★显示定位按钮★    *********************************************/
            UiSettings settings = aMap.getUiSettings();     //UiSettings :地图的UI设置
            aMap.setLocationSource(this);                   //首先需要添加定位源
            settings.setMyLocationButtonEnabled(true);      //定位按钮（右下角）是否显示，设置为true：显示
            aMap.setMyLocationEnabled(true);                //是否显示定位图层，设置为true：显示
            aMap.setMyLocationType(2);



            //个性化定位的位置显示配置，包括自定义样式
            mMyLocationStyle = new MyLocationStyle();                                                        //初始化定位需要显示的蓝点图标样式
            mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));      //设置图标
            mMyLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));          // 设置圆形的边框颜色
            mMyLocationStyle.strokeWidth(0);                               // 设置圆形的边框粗细
            mMyLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));      // 设置圆形的填充颜色

            aMap.setMyLocationEnabled(true);                        //定位的小图标 默认是隐藏的 所以先要设置一下：设置为true表示显示定位层并可触发定位,false表示隐藏定位层并不可触发定位,默认是false

            // The location request starts only after aMap and the location source are set, because
            // its result arrives in onLocationChanged, which uses aMap.
            location();
            /***********************************************************************************************/
        }
    }


    /**
     * 定义一个定位启动方法
     */
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    MyLocationStyle mMyLocationStyle;
    /**
     * Creates a new client with this activity as its listener and starts it; with once-location
     * set, a single result goes to onLocationChanged, and mock positions are refused.
     */
    private void location() {

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();

        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);

        // 设置是否只定位一次，默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);

        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // 启动定位
        mLocationClient.startLocation();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the state to the map view so it receives it again through mapView.onCreate on
        // recreation.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 监听toolbar点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case android.R.id.home:      //点击toolbar返回箭头事件 返回主界面
                onBackPressed();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }







    /**
     * 生命周期的重载方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client exists because location() ran during onCreate; it is stopped before being
        // released so no request is left running.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }




    /*************************************接口的重载方法**********************************************/

    private OnLocationChangedListener mListener = null;
    /**
     * Called by the location client with its result; the device position goes only to the map's
     * location layer, and only while mListener is set by activate.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);
        }

        // The zoom applies on every result, even when the intent coordinates are skipped below.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));           //值越大，地图放大的倍数就越大，值越小，地图放大的倍数就越小。

        // Zero in either coordinate counts as no position: e.g. lat 0.0 with lon 120.5 skips the
        // camera move and marker, leaving only the zoom.
        if (lat != 0 && lon != 0){

            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lon)));
            DalrotorLog.log_d(TAG, "onLocationChanged: 我进来了");
            LatLng latLng = new LatLng(lat, lon);                        //设置经纬度
            // The camera and marker use the intent's coordinates, not the position in
            // aMapLocation, and each qualifying result adds another marker.
            Marker marker = aMap.addMarker(new MarkerOptions().position(latLng));                //添加Mark点
            //Marker代表点在地图上的标记，是AMap中AMap#addMarker 方法添加的点。
            //MarkerOptions中包含Marker的所有属性，例如位置坐标、可拖拽标记、标记移动动画等。
            //我们通过添加不同的属性到MarkerOptions对象中，然后调用AMap#addMarker添加到地图上，即生成一个Marker。
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.gps_point)));
            marker.showInfoWindow();

        }

    }

    /**
     * 激活定位
     * @param onLocationChangedListener
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this once its location layer is enabled with this activity as source;
        // storing the listener is what lets onLocationChanged forward results to the layer.
        mListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // After this, results still zoom and mark the map but no longer update the location layer.
        mListener = null;
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000 && poiResult != null){

            if (poiResult.getPois() != null && poiResult.getPois().size()>0){

            }
        }
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }













}
