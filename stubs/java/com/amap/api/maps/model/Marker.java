// Stand-in for the AMap 3D map SDK's marker (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps.model;

/** A marker the map keeps: its position, image and whether its info window is shown. */
public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
