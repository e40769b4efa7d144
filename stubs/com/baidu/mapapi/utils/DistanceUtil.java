/*
 * Stand-in for Baidu's map SDK (not served here): the distance between two points, in metres,
 * along the great circle.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Places;

public final class DistanceUtil {

    private DistanceUtil() {
    }

    /** Metres between the points, or -1 when either is missing. */
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        return Places.distance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
