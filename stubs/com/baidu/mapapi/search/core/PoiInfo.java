/*
 * Stand-in for Baidu's map SDK (not served here): a place as search answers give it.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
