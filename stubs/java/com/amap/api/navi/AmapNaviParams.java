// Stand-in for the AMap navigation SDK's route request (com.amap.api.navi, native only).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/** Start, stops on the way, destination and travel mode of a route. */
public class AmapNaviParams {
    final Poi start;
    final List<Poi> ways;
    final Poi end;
    final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.type = type;
    }
}
