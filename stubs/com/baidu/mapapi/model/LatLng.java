/*
 * Stand-in for Baidu's map SDK (not served here): a geographic point in Baidu's bd09ll
 * coordinates, latitude and longitude in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
