/*
 * A point counts as empty only when both latitude and longitude are within 1e-6 of zero, so tiny
 * rounding noise still counts as zero.
 */
package com.example.zhangkai.autozb.utils.BaiduUtils;

/**
 * 轨迹相关的小工具
 */
public class CommonUtil {

    /**
     * 经纬度都为 0 的点（定位失败时鹰眼给出的点），不是有效轨迹点
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    private static boolean isEqualToZero(double value) {
        return Math.abs(value) < 1e-6;
    }
}
