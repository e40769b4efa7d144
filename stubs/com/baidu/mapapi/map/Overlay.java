/*
 * Stand-in for Baidu's map SDK (not served here): something drawn on a BaiduMap (a marker or a
 * line), kept by the map until removed or the map is cleared. Higher zIndex draws on top.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    final int zIndex;
    BaiduMap map;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
