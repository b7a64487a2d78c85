// Stand-in for the AMap 3D map SDK's place (com.amap.api.maps, native only on a desktop JVM); the
// navigation SDK takes its start and end as these.
package com.amap.api.maps.model;

/** A named place at a position. */
public final class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
