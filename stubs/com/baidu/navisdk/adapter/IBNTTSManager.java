/*
 * Stand-in for Baidu's navigation SDK (not served here): the engine's voice (text to speech).
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

public interface IBNTTSManager {

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }

    void initTTS(Context context, String sdcardRoot, String appFolderName, String appId);

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);
}
