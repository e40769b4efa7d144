/*
 * Stand-in for Baidu's map SDK (not served here): one planned driving route: its length in
 * metres, its time in seconds, its traffic lights and its steps, each a run of way points.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine {
    private final int distance;
    private final int duration;
    private final int lightNum;
    private final List<DrivingStep> steps;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, int lightNum, List<DrivingStep> steps) {
        super(starting, terminal);
        this.distance = distance;
        this.duration = duration;
        this.lightNum = lightNum;
        this.steps = steps;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Driving time in seconds. */
    public int getDuration() {
        return duration;
    }

    public int getLightNum() {
        return lightNum;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** A stretch of the route along one road. */
    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
