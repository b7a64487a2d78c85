// Stand-in for the AMap 3D map SDK's marker options (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps.model;

/** Where a marker goes and how it looks. */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
