package com.dalrotor.happiness2.home.jujiashangmen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Tracks the door-to-door orders in service: "type" add with "id" an order id starts tracking it,
 * remove stops it (and the service with the last one). While any order is tracked, each location
 * fix (about every five minutes) is posted to each order's GPS trail.
 */
public class JJGPSService extends Service {

    static final String TAG = "JJGPSService";

    AppContext ac = AppContext.getInstance();
    /**
     * Order ids being tracked. add checks contains, so an id appears at most once.
     */
    final List<String> ids = new ArrayList<>();
    public AMapLocationClient mLocationClient;

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Failed fixes (a nonzero error code) are dropped, so AppContext keeps the previous la
            // and lo.
            if (location != null && location.getErrorCode() == 0) {
                // These shared values are what JJServiceDetailActivity sends when finishing and
                // what GovServicingActivity shows.
                AppContext.la = String.valueOf(location.getLatitude());
                AppContext.lo = String.valueOf(location.getLongitude());
                recordOrderGPS(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 300000 ms is five minutes between fixes.
        option.setInterval(300000);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(option);
        // Locating starts with the service itself, before any order is added.
        mLocationClient.startLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra adds nothing and removes nothing.
        String id = intent != null ? intent.getStringExtra("id") : null;
        String type = intent != null ? intent.getStringExtra("type") : null;
        if (id != null && "add".equals(type) && !ids.contains(id)) {
            ids.add(id);
        }
        // Removing an unknown id is harmless. Any remove stops the service once no orders remain.
        if ("remove".equals(type)) {
            ids.remove(id);
            if (ids.isEmpty()) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void recordOrderGPS(String lat, String lon) {
        // One post per tracked order for each fix. Failures are only logged and never retried.
        for (String id : ids) {
            OkHttpUtils.post().url(HttpApi.JJ_ADD_GPS())
                    .params(MathUtil.getParams("from=app",
                            "user_id=" + ac.getProperty("user.user_id"),
                            "order_id=" + id,
                            "lon=" + lon,
                            "lat=" + lat))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            DalrotorLog.log_d(TAG, "JJ_ADD_GPS onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            DalrotorLog.log_d(TAG, "JJ_ADD_GPS onResponse: " + response);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Updates are stopped before the client is released.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
