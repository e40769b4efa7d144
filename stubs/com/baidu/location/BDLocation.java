/*
 * Stand-in for Baidu's location SDK (not served here): one location report: the position (bd09ll),
 * its accuracy radius in metres, its city, province and street address, and its kind (a network
 * fix, or a failure that carries no position).
 */
package com.baidu.location;

public class BDLocation {
    /** A position found by GPS (the stand-in gives none). */
    public static final int TypeGpsLocation = 61;
    /** A position found offline (the stand-in gives none). */
    public static final int TypeOffLineLocation = 66;
    /** A position found from the network (cell towers and Wi-Fi). */
    public static final int TypeNetWorkLocation = 161;
    /** The location server could not give a position. */
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String addrStr;

    BDLocation(int locType, double latitude, double longitude, float radius, String province, String city, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The street address, e.g. "中国北京市东城区东长安街". */
    public String getAddrStr() {
        return addrStr;
    }
}
