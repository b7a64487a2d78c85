// Stand-in for the AMap 3D map SDK's camera moves (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Camera moves: to a zoom level or to a centre. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null);
    }
}
