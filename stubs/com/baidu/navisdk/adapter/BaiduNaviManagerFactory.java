/*
 * Stand-in for Baidu's navigation SDK (not served here; the real engine navigates on a device with
 * its own maps and voice). The engine starts (initStart, then initSuccess) when its working folder
 * exists, else fails (initFailed). Route planning reports to the Handler as the engine does:
 * 1000 when planning starts, then 1002 (planned) and 8000 (ready to navigate) when the nodes are
 * at least two valid points, or 1003 (failed). The voice accepts its calls and says nothing.
 * Everything reaches its listener or handler through the main looper or the handler's own.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.standin.Places;

import java.io.File;
import java.util.List;

public final class BaiduNaviManagerFactory {
    private static final NaviManager NAVI = new NaviManager();
    private static final TtsManager TTS = new TtsManager();
    private static final RoutePlanManager ROUTE_PLAN = new RoutePlanManager();

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN;
    }

    private static final class NaviManager implements IBaiduNaviManager {
        @Override
        public void init(Activity activity, String sdcardRoot, String appFolderName, final INaviInitListener listener) {
            final boolean folderReady = sdcardRoot != null && appFolderName != null
                    && new File(sdcardRoot, appFolderName).isDirectory();
            Places.post(new Runnable() {
                @Override
                public void run() {
                    listener.initStart();
                    if (folderReady) {
                        listener.initSuccess();
                    } else {
                        listener.initFailed();
                    }
                }
            });
        }
    }

    private static final class TtsManager implements IBNTTSManager {
        @Override
        public void initTTS(Context context, String sdcardRoot, String appFolderName, String appId) {
        }

        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        }

        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
        }
    }

    private static final class RoutePlanManager implements IBNRoutePlanManager {
        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int routeMethod, Bundle options, Handler handler) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            if (plannable(nodes)) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
            } else {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        }

        /** At least two nodes, each a real point (not 0,0, within the globe's ranges). */
        private static boolean plannable(List<BNRoutePlanNode> nodes) {
            if (nodes == null || nodes.size() < 2) {
                return false;
            }
            for (BNRoutePlanNode node : nodes) {
                if (node == null || Math.abs(node.getLatitude()) > 90 || Math.abs(node.getLongitude()) > 180
                        || (node.getLatitude() == 0 && node.getLongitude() == 0)) {
                    return false;
                }
            }
            return true;
        }
    }
}
