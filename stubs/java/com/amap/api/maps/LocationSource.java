// Stand-in for the AMap 3D map SDK's location source (com.amap.api.maps, native only on a desktop JVM).
package com.amap.api.maps;

import android.location.Location;

/** What feeds the map's location layer: the map activates it and it reports positions back. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
