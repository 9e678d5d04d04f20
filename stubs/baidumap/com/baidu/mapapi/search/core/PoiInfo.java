// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): a place in a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;

    /** A place at a point, described by its coordinates: this stand-in has no place data. */
    public static PoiInfo at(String name, LatLng location) {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = String.format(java.util.Locale.US, "纬度%.6f, 经度%.6f", location.latitude, location.longitude);
        info.location = location;
        return info;
    }
}
