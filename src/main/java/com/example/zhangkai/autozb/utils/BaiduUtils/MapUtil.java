/*
 * Draws a history track on one bound BaiduMap as a polyline with start and end markers, and fits
 * the view to the track. It can also centre the map on the app's last known location. The one
 * shared instance holds the map and the overlays it added: init binds a map, drawHistoryTrack
 * removes its earlier overlays before adding new ones, and clear removes them and drops the map,
 * after which drawing and centring do nothing. The marker icons are read from BitmapUtil's static
 * fields, so BitmapUtil.init should run before drawing.
 */
package com.example.zhangkai.autozb.utils.BaiduUtils;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.model.SortType;
import com.example.zhangkai.autozb.utils.AppConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹地图工具（单例）：init 绑定地图，drawHistoryTrack 画历史轨迹（折线加起点、终点标记）并让地图
 * 刚好装下整条轨迹，clear 擦掉画的轨迹并解除地图。另把鹰眼的坐标转成地图坐标。
 */
public class MapUtil {

    private static final MapUtil INSTANCE = new MapUtil();

    /** 轨迹线宽，dp */
    private static final float TRACK_WIDTH_DP = 4f;
    private static final int TRACK_COLOR = 0xff3a8cff;

    private BaiduMap baiduMap;
    /** 本工具画在地图上的覆盖物 */
    private final List<Overlay> overlays = new ArrayList<>();

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Clearing the list forgets, without erasing, the overlays tracked for a previous map; call
     * clear first to erase them.
     */
    public void init(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        overlays.clear();
    }

    /**
     * 鹰眼轨迹点（bd09ll）转成地图的坐标，两者同为百度经纬度坐标
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return new LatLng(traceLatLng.getLatitude(), traceLatLng.getLongitude());
    }

    /**
     * 地图移到 App 最近一次定位的位置（AppConst 中的经纬度）；还没定位过则不动
     */
    public void setCenter(Context context) {
        if (baiduMap == null || CommonUtil.isZeroPoint(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS)) {
            return;
        }
        MapStatus status = new MapStatus.Builder().target(new LatLng(AppConst.LATLOCTIONS, AppConst.LNGLOCTIONS)).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /**
     * 画历史轨迹，替换之前画的。points 按 sortType 排序：asc 时第一个点是起点，desc 时最后一个点是起点。
     * 只有一个点时只标起点并移到那里。
     */
    public void drawHistoryTrack(List<LatLng> points, SortType sortType, Context context) {
        removeOverlays();
        if (baiduMap == null || points == null || points.isEmpty()) {
            return;
        }
        // In desc order the last element is the earliest point, so start and end swap; for a
        // one-point list both are the same point.
        LatLng start = sortType == SortType.desc ? points.get(points.size() - 1) : points.get(0);
        LatLng end = sortType == SortType.desc ? points.get(0) : points.get(points.size() - 1);
        if (points.size() == 1) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapUtil.bmStart).zIndex(9)));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(start).build()));
            return;
        }
        // Converts the 4 dp width to pixels, rounding to the nearest pixel; at density 2.75 that
        // is 11 + 0.5, which truncates to 11.
        int width = (int) (TRACK_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).width(width).color(TRACK_COLOR)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapUtil.bmStart).zIndex(9)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapUtil.bmEnd).zIndex(9)));

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        // The bounds cover every point, so the camera frames the whole track and not only its
        // endpoints.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
    }

    /**
     * 擦掉画的轨迹，解除地图
     */
    public void clear() {
        removeOverlays();
        baiduMap = null;
    }

    /**
     * Only overlays added by this instance are removed, so other overlays on the map stay.
     */
    private void removeOverlays() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
