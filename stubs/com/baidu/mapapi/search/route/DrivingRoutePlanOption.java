/*
 * Stand-in for Baidu's map SDK (not served here): what a driving route search asks: from where,
 * to where, and whether the answer carries traffic.
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    public enum DrivingTrafficPolicy {
        ROUTE_PATH_AND_TRAFFIC
    }

    PlanNode from;
    PlanNode to;
    DrivingTrafficPolicy trafficPolicy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        this.trafficPolicy = policy;
        return this;
    }
}
