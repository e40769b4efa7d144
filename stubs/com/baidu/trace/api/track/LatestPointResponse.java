/*
 * Stand-in for Baidu's trace SDK (not served here): the last point an entity gathered (status 0),
 * or none yet (another status, no point).
 */
package com.baidu.trace.api.track;

public class LatestPointResponse {
    private final int status;
    private final TrackPoint latestPoint;

    public LatestPointResponse(int status, TrackPoint latestPoint) {
        this.status = status;
        this.latestPoint = latestPoint;
    }

    public int getStatus() {
        return status;
    }

    public TrackPoint getLatestPoint() {
        return latestPoint;
    }
}
