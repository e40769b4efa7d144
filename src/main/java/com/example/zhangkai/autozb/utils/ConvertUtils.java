package com.example.zhangkai.autozb.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位换算工具。
 */
public class ConvertUtils {

    /**
     * Converts dp to whole pixels for the given context's screen density, rounding to the nearest
     * pixel; for example 10dp on a density-3 screen gives 30.
     */
    public static int toPx(Context context, float dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
