package com.example.zhangkai.autozb.utils;

import android.content.Context;

/**
 * dp、px、sp 之间的换算，结果四舍五入为整数像素或整数 sp。
 */
public class DisplayUtil {

    /**
     * dp 转 px，例如密度为 3 时 3dp 得到 9px。
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 sp，按字体缩放比例换算，例如 scaledDensity 为 3 时 45px 得到 15sp。
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
