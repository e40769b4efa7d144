/*
 * Stand-in for Baidu's navigation SDK (not served here): plans a route between nodes and hands it
 * to navigation, reporting progress as messages to a Handler.
 */
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    /** Plans from the first node to the last with the route method (preference), reporting to handler. */
    void routeplanToNavi(List<BNRoutePlanNode> nodes, int routeMethod, Bundle options, Handler handler);
}
