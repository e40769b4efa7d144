/*
 * Stand-in for Baidu's trace SDK (not served here): how far an entity travelled, in metres.
 */
package com.baidu.trace.api.track;

public class DistanceResponse {
    private final double distance;

    public DistanceResponse(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
