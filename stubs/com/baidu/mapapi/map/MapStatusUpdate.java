/*
 * Stand-in for Baidu's map SDK (not served here): a change of the map's status, made by
 * MapStatusUpdateFactory and applied by BaiduMap.setMapStatus / animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    /** The fields to set (unset ones keep the map's current values), or null when bounds is given. */
    final MapStatus status;
    /** A box the map is to show whole, centred, at the nearest zoom that fits it. */
    final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }
}
