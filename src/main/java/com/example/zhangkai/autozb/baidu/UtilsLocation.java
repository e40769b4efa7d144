/*
 * The constructor configures the Baidu client and registers one callback, which reads
 * bdLocationPosListener only when a result arrives, so the listener can be replaced at any time.
 * Set it before startLocation: a result that arrives while the listener is null is dropped, and if
 * that result was a fix the client has already stopped.
 */
package com.example.zhangkai.autozb.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 百度定位工具：一次定位。startLocation 启动百度定位客户端（bd09ll 坐标，带地址），拿到第一个有效位置
 * 后交给 BDLocationPosListener 并停止定位；定位失败（如 TypeServerError）时也会回调，然后每隔 interval
 * 毫秒重试，直到定位成功或 stopLocation。要再次定位就重新创建并启动一个。
 * 另有两点间距离（米）的计算。
 */
public class UtilsLocation {

    private final LocationClient locationClient;
    private BDLocationPosListener bdLocationPosListener;

    /**
     * @param interval 定位失败时重试的间隔，毫秒
     */
    public UtilsLocation(Context context, int interval) {
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // The scan span makes the client report again every interval milliseconds until it is
        // stopped, and this repetition is what retries failed attempts.
        option.setScanSpan(interval);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 拿到有效位置即停止，失败则按间隔继续
                int locType = location.getLocType();
                // Only these three types count as a fix. Any other type leaves the client running
                // for another attempt.
                if (locType == BDLocation.TypeGpsLocation
                        || locType == BDLocation.TypeNetWorkLocation
                        || locType == BDLocation.TypeOffLineLocation) {
                    locationClient.stop();
                }
                // Failures are passed on too, so receivers must check getLocType themselves.
                if (bdLocationPosListener != null) {
                    bdLocationPosListener.getBDLocationPos(location);
                }
            }
        });
    }

    public void setBdLocationPosListener(BDLocationPosListener bdLocationPosListener) {
        this.bdLocationPosListener = bdLocationPosListener;
    }

    public void startLocation() {
        // Calling it again while a request is running does nothing.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        locationClient.stop();
    }

    /**
     * 目的地到我的位置的距离，单位米
     */
    public static double getPurpasePointToMePointDistance(LatLng mePoint, LatLng purposePoint) {
        return DistanceUtil.getDistance(mePoint, purposePoint);
    }

    /**
     * 定位结果回调
     */
    public interface BDLocationPosListener {
        void getBDLocationPos(BDLocation location);
    }
}
