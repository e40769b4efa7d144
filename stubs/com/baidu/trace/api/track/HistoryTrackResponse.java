/*
 * Stand-in for Baidu's trace SDK (not served here): one page of an entity's track: the points in
 * the asked time window (total counts them all, trackPoints holds the page), status 0 when the
 * query succeeded.
 */
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {
    private final int status;
    private final String entityName;
    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int status, String entityName, int total, List<TrackPoint> trackPoints) {
        this.status = status;
        this.entityName = entityName;
        this.total = total;
        this.trackPoints = trackPoints;
    }

    public int getStatus() {
        return status;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
