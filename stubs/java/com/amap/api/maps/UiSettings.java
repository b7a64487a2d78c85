// Stand-in for the AMap 3D map SDK's control settings (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps;

/** Which of the map's own controls are shown. */
public final class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
