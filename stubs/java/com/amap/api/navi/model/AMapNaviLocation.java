// Stand-in for the AMap navigation SDK's position report (com.amap.api.navi, native only).
package com.amap.api.navi.model;

/** A position the navigation reports while it guides; the stand-in never guides, so none is made. */
public class AMapNaviLocation {
}
