/*
 * Stand-in for Baidu's map SDK (not served here): a line drawn on a BaiduMap through its points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    final List<LatLng> points;
    final int width;
    final int color;

    Polyline(List<LatLng> points, int width, int color, int zIndex) {
        super(zIndex);
        this.points = points;
        this.width = width;
        this.color = color;
    }
}
