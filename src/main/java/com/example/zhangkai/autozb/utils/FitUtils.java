/*
 * Rescales an activity's DisplayMetrics so layout units follow a design width of 750 units instead
 * of the device density. The real screen width is read once and cached for every later call.
 */
package com.example.zhangkai.autozb.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 按设计稿宽度调整 DisplayMetrics 的屏幕适配工具
 */
public class FitUtils {
    /**
     * With dpi 375 and width 750, the widthFirst formula reduces to nativeWidth / 750. Example:
     * for 1080 px, density is 1.44 with widthFirst and 2.88 without.
     */
    private static int dpi = 375;
    private static float nativeWidth = 0;
    private static float width = 750f;

    public static void autoFit(Activity activity, boolean widthFirst) {
        if (nativeWidth == 0) nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Captured before density changes so the user's font scale survives in scaledDensity.
        float fontRatio = dm.scaledDensity / dm.density;
        if (widthFirst) {
            dm.density = nativeWidth / dpi / (width / dpi);
        } else {
            dm.density = nativeWidth / dpi;
        }
        // DENSITY_DEFAULT is 160, so density 1.44 gives densityDpi 230.
        dm.densityDpi = (int) (dm.density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = dm.density * fontRatio;
    }

    /**
     * Converts a value to pixels using the given metrics, so it reflects any changes made by
     * autoFit or autoFit2. An unrecognised unit returns 0.
     */
    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f / 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f / 25.4f);
        }
        return 0;
    }

    /**
     * Changes xdpi instead of density, which affects only the pt, in and mm cases of
     * applyDimension.
     */
    public static void autoFit2(Activity activity, boolean widthFirst) {
        if (nativeWidth == 0) nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        if (widthFirst) {
            dm.xdpi = nativeWidth / dpi / (width / dpi);
        } else {
            dm.xdpi = nativeWidth / dpi;
        }
    }

}
