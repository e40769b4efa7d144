/*
 * Stand-in for Baidu's map SDK (not served here): what BaiduMap.addOverlay is given; each kind of
 * options makes its kind of overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
