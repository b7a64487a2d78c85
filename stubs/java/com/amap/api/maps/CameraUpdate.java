// Stand-in for the AMap 3D map SDK's camera move (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A change of the map's camera: a new centre, a new zoom level, or both. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
