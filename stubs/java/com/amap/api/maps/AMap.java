// Stand-in for the AMap 3D map SDK's map (com.amap.api.maps, whose engine is native code and
// OpenGL only): it keeps the camera, the markers and the location layer, and draws nothing.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}. The camera starts over Beijing at zoom 10. Turning the location
 * layer on with a location source set activates the source; the positions it reports become the
 * map's own position.
 */
public final class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType;
    Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(this::onMyLocation);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(this::onMyLocation);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /**
     * The type is only stored: this stub never moves or turns the camera on new positions, which
     * AMap does for its locate and follow types.
     */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3, Math.min(20, update.zoom));
        }
        view.show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.show();
        return marker;
    }

    private void onMyLocation(Location location) {
        myLocation = location;
        view.show();
    }
}
