// Stand-in for the AMap 3D map SDK's map view (com.amap.api.maps, whose engine is native code and
// OpenGL only): a plain view that says in words where the camera is and what the map holds.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import java.util.Locale;

/** Holds one {@link AMap}; the lifecycle calls are taken and need nothing done. */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final TextView label;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show();
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's MapView creates its map in this call, so the app must
     * still make it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Writes the camera, the markers and the own position into the label. */
    void show() {
        if (label == null) {
            return;
        }
        StringBuilder text = new StringBuilder(String.format(Locale.ROOT, "地图（示意）\n中心 %.5f, %.5f  缩放 %.0f",
                map.target.latitude, map.target.longitude, map.zoom));
        for (Marker marker : map.markers) {
            text.append(String.format(Locale.ROOT, "\n标记 %.5f, %.5f", marker.getPosition().latitude, marker.getPosition().longitude));
        }
        if (map.myLocation != null) {
            text.append(String.format(Locale.ROOT, "\n我的位置 %.5f, %.5f", map.myLocation.getLatitude(), map.myLocation.getLongitude()));
        }
        label.setText(text);
    }
}
