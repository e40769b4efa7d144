/*
 * Stand-in for Baidu's map SDK (not served here): would send the user to download the Baidu Map
 * app; there is no app store to send them to here, so it opens nothing.
 */
package com.baidu.mapapi.utils;

import android.content.Context;

public final class OpenClientUtil {

    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
