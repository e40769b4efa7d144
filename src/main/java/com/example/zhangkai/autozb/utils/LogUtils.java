/*
 * Sends Log.d and Log.e output only when AppConst.DEBUG is set, using a default tag when none is
 * given; String.valueOf turns a null message into the text "null".
 */
package com.example.zhangkai.autozb.utils;

import android.util.Log;

/**
 * Log output that is written only in debug mode (AppConst.DEBUG).
 */
public class LogUtils {
    private static final String TAG = "autozb";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (AppConst.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConst.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
