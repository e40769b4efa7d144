/*
 * Stand-in for Baidu's navigation SDK (not served here): starts the navigation engine.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

public interface IBaiduNaviManager {

    /** Hears how the engine's start goes. */
    interface INaviInitListener {
        void onAuthResult(int status, String message);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    /** Starts the engine with its working folder sdcardRoot/appFolderName. */
    void init(Activity activity, String sdcardRoot, String appFolderName, INaviInitListener listener);
}
