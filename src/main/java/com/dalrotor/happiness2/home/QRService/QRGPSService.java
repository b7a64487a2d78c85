/*
 * Keeps a list of order ids and, while that list is non-empty, reports the device location to the
 * server for each of them. Callers drive it with start intents that carry an "id" and a "type" of
 * "add" or "remove". onStartCommand edits the shared ids list and stops the service once the list
 * is empty. onCreate starts a repeating AMap location request, and each successful fix stores lat
 * and lon and then posts one request per listed id through recordOrderGPS. onDestroy stops and
 * releases the location client.
 */
package com.dalrotor.happiness2.home.QRService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static com.dalrotor.happiness2.basic.utils.DalrotorLog.log_d;

public class QRGPSService extends Service {

    final static String TAG = "QRGPSService";

    AppContext ac = AppContext.getInstance();
    /**
     * Latitude and longitude of the last successful fix, as strings; the listener writes them just
     * before recordOrderGPS reads them.
     */
    String lat;
    String lon;

    /**
     * Order ids currently being tracked; onStartCommand keeps each id here at most once, and
     * recordOrderGPS sends one upload per entry.
     */
    List<String> ids = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        log_d(TAG, "--------onCreate--------");
        openGPS();
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 marks a usable fix; failed fixes are ignored, and lat and lon
                // keep their previous values.
                if (amapLocation.getErrorCode() == 0) {
                    lat = String.valueOf(amapLocation.getLatitude());
                    lon = String.valueOf(amapLocation.getLongitude());

                    recordOrderGPS();
                }
            }
        }
    };


    /**
     * 300000 ms, so the client delivers a fix, and with it a round of uploads, about every five
     * minutes.
     */
    private void openGPS() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位间隔
        mLocationOption.setInterval(300000);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听和定位参数
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log_d(TAG, "--------onStartCommand--------");
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent.getStringExtra("id") != null) {
            if (intent.getStringExtra("type").equals("add")) {
                // The contains check keeps a repeated add from producing duplicate uploads for
                // each fix.
                if (!ids.contains(intent.getStringExtra("id"))) {
                    ids.add(intent.getStringExtra("id"));
                }
            }
        }
        if (intent.getStringExtra("type") != null) {
            if (intent.getStringExtra("type").equals("remove")) {
                ids.remove(intent.getStringExtra("id"));
                // Example: ids [A], then add B gives [A, B], add A again leaves it unchanged,
                // remove A gives [B], and remove B empties the list and stops the service, which
                // leads to onDestroy.
                if (ids.size() == 0) {
                    stopSelf();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传服务过程中的GPS信息
     */
    private void recordOrderGPS() {
        // Runs on each fix and sends nothing when there are no ids; each id gets its own POST with
        // the user id from the AppContext properties plus the shared lat and lon.
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                OkHttpUtils
                        .post()
                        .url(HttpApi.QR_ADD_GPS())
                        .params(MathUtil.getParams("from=app",
                                "user_id=" + ac.getProperty("user.user_id"),
                                "order_id=" + ids.get(i),
                                "lon=" + lon,
                                "lat=" + lat)).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                log_d(TAG, "onError: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply is parsed only for logging; neither outcome changes
                                // ids or repeats the upload.
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    log_d(TAG, "onResponse: " + obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        log_d(TAG, "--------onDestroy--------");
        // Stops the periodic fixes so no uploads follow teardown, then releases the client and
        // drops the reference.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is controlled only through start
        // intents.
        return null;
    }

}
