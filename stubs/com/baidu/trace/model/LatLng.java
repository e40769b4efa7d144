/*
 * Stand-in for Baidu's trace SDK (not served here): the trace SDK's own point type, latitude and
 * longitude in degrees (bd09ll).
 */
package com.baidu.trace.model;

public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
