/*
 * Draws a driving route line on a BaiduMap as a polyline through the way points of its steps, plus
 * start and terminal markers. Every overlay it adds is recorded, so removeFromMap erases exactly
 * those. Callers set the route with setData, then call addToMap and optionally zoomToSpan, which
 * does nothing until something has been drawn. Icons and line colour come from overridable
 * getters, and onMarkerClick consumes clicks only on overlays this instance added.
 */
package com.example.zhangkai.autozb.utils.BaiduUtils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 在百度地图上画一条驾车路线：沿途折线和起点、终点标记。setData 设路线，addToMap 画上，
 * removeFromMap 擦掉，zoomToSpan 让地图刚好装下整条路线。
 * 也可作为地图的标记点击监听：点中本路线的标记时消费这次点击。
 * 子类可换起终点图标和线色。
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * Passed to PolylineOptions as-is, without any conversion for screen density.
     */
    private static final int LINE_WIDTH = 10;

    protected final BaiduMap baiduMap;
    /**
     * Null until setData is called; addToMap and zoomToSpan treat null as nothing to draw.
     */
    private DrivingRouteLine routeLine;
    /** 本路线画在地图上的覆盖物 */
    private final List<Overlay> overlays = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 画出当前路线，先擦掉之前画的
     */
    public void addToMap() {
        // Erasing first stops repeated calls from stacking duplicate overlays.
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        List<LatLng> points = wayPoints();
        // A polyline needs at least two points, so a route with fewer way points gets only its
        // markers.
        if (points.size() >= 2) {
            overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(LINE_WIDTH).color(getLineColor())));
        }
        if (routeLine.getStarting() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(getStartMarker()).zIndex(10)));
        }
        if (routeLine.getTerminal() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(getTerminalMarker()).zIndex(10)));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * 地图移动、缩放到刚好装下整条路线
     */
    public void zoomToSpan() {
        // An empty list means addToMap has drawn nothing, or removeFromMap has run since.
        if (routeLine == null || overlays.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : wayPoints()) {
            bounds.include(point);
        }
        if (routeLine.getStarting() != null) {
            bounds.include(routeLine.getStarting().getLocation());
        }
        if (routeLine.getTerminal() != null) {
            bounds.include(routeLine.getTerminal().getLocation());
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
    }

    /** 起点图标，null 为地图默认标记 */
    protected BitmapDescriptor getStartMarker() {
        return null;
    }

    /** 终点图标，null 为地图默认标记 */
    protected BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** 路线颜色 ARGB */
    protected int getLineColor() {
        return 0xff3a8cff;
    }

    /**
     * 点中本路线的起点或终点标记时返回 true（消费点击），否则 false
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Checks membership against every tracked overlay, so a click on a marker from another
        // source returns false and is not consumed.
        return overlays.contains(marker);
    }

    /** 各段的途经点连成一串，去掉相邻重复的点 */
    private List<LatLng> wayPoints() {
        // Only exact consecutive duplicates are dropped: when one step ends on the point the next
        // step begins with, the points A,B then B,C become A,B,C.
        List<LatLng> points = new ArrayList<>();
        if (routeLine.getAllStep() == null) {
            return points;
        }
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            if (step.getWayPoints() == null) {
                continue;
            }
            for (LatLng point : step.getWayPoints()) {
                LatLng last = points.isEmpty() ? null : points.get(points.size() - 1);
                if (last == null || last.latitude != point.latitude || last.longitude != point.longitude) {
                    points.add(point);
                }
            }
        }
        return points;
    }
}
