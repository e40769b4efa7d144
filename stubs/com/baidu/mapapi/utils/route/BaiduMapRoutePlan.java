/*
 * Stand-in for Baidu's map SDK (not served here): would open the Baidu Map app on a driving route.
 * No Baidu Map app is installed here, so it fails as the SDK does then, by throwing; the app
 * catches that and offers to install the app.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

public final class BaiduMapRoutePlan {

    private BaiduMapRoutePlan() {
    }

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || (option.startPoint == null && option.startName == null)
                || (option.endPoint == null && option.endName == null)) {
            throw new IllegalArgumentException("start and end of the route must be given");
        }
        throw new IllegalStateException("the Baidu Map app is not installed");
    }
}
