package com.example.zhangkai.autozb.utils;

import android.os.Build;

public class SystemUtil {

    /**
     * The phone's system, as "manufacturer model Android release".
     */
    public static String getSystem() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
