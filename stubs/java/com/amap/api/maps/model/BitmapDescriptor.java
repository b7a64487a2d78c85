// Stand-in for the AMap 3D map SDK's marker image (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** The image a marker or the location dot is drawn with. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
