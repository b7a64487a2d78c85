package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.dalrotor.happiness2.basic.base.AppContext;

/**
 * The screen that opens a home-bed order. So far only its range rule is here, which the service
 * screens of several modules use before starting or ending an order at an elder's home.
 */
public class NewBedOrderActivity extends AppCompatActivity {

    /** How far (metres) the worker may be from the elder's home. */
    static final float SERVICE_RANGE = 1000f;

    /**
     * True, with a message to the worker, when the last position fix (AppContext.la/lo) is more
     * than SERVICE_RANGE from the elder's home, or when either place is not known.
     */
    public static boolean isNotInRange(Context context, String oldmanLat, String oldmanLon) {
        LatLng oldman = latLng(oldmanLat, oldmanLon);
        if (oldman == null) {
            AppContext.showToast("该老人尚未采集经纬度信息");
            return true;
        }
        LatLng me = latLng(AppContext.la, AppContext.lo);
        if (me == null) {
            AppContext.showToast("尚未获取到当前位置，请稍后再试");
            return true;
        }
        float distance = AMapUtils.calculateLineDistance(me, oldman);
        if (distance > SERVICE_RANGE) {
            AppContext.showToast("您不在可服务范围内（距离老人" + Math.round(distance) + "米）");
            return true;
        }
        return false;
    }

    private static LatLng latLng(String lat, String lon) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return null;
        }
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            return la == 0 && lo == 0 ? null : new LatLng(la, lo);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
