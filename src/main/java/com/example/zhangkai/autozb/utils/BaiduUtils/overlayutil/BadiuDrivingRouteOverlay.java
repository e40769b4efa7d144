/*
 * Driving route overlay drawn with BitmapUtil's 起 and 终 icons and a darker blue line. The static
 * fields are read each time markers are added, so if BitmapUtil has not been initialised the
 * markers get a null icon.
 */
package com.example.zhangkai.autozb.utils.BaiduUtils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.example.zhangkai.autozb.utils.BaiduUtils.BitmapUtil;

/**
 * 小保地图用的驾车路线覆盖物：起点、终点用 BitmapUtil 的“起”“终”图标，路线用深蓝色。
 * 需先调用 BitmapUtil.init()。
 */
public class BadiuDrivingRouteOverlay extends DrivingRouteOverlay {

    private static final int LINE_COLOR = 0xff1f6fe5;

    public BadiuDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    protected BitmapDescriptor getStartMarker() {
        return BitmapUtil.bmStart;
    }

    @Override
    protected BitmapDescriptor getTerminalMarker() {
        return BitmapUtil.bmEnd;
    }

    @Override
    protected int getLineColor() {
        return LINE_COLOR;
    }
}
