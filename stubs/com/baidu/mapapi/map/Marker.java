/*
 * Stand-in for Baidu's map SDK (not served here): a marker on a BaiduMap; tapping it on the
 * MapView reaches the map's OnMarkerClickListener with it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }
}
