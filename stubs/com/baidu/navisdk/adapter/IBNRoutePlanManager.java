/*
 * Stand-in for Baidu's navigation SDK (not served here): plans a route between nodes and hands it
 * to navigation, reporting progress as messages to a Handler.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    int MSG_NAVI_ROUTE_PLAN_START = 1000;
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;
    int MSG_NAVI_ROUTE_PLAN_TO_NAVI = 8000;

    /** Plans from the first node to the last with the route method (preference), reporting to handler. */
    void routeplanToNavi(List<BNRoutePlanNode> nodes, int routeMethod, Bundle options, Handler handler);
}
