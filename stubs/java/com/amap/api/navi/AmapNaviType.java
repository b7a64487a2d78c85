// Stand-in for the AMap navigation SDK's travel modes (com.amap.api.navi, native only).
package com.amap.api.navi;

/** How the route is travelled. */
public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
