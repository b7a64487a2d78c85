// Stand-in for the AMap 3D map SDK's location dot style (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps.model;

/** How the device's own position is drawn: its image and the accuracy circle's colours. */
public final class MyLocationStyle {
    private BitmapDescriptor icon;
    private int strokeColor;
    private float strokeWidth;
    private int fillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
