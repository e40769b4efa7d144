package com.example.zhangkai.autozb.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 操作过程 左右 页面尺寸变化 Page Transformer
 */
public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {

        // Scale shrinks linearly with distance from centre, never below 0.85. Rotation grows 20
        // degrees per page width.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);

        // Pages further than one width to the left keep whatever transform they had last.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
        } else if (position < 0) { // [-1,0)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setRotationY(rotate);
        } else if (position >= 0 && position < 1) { // [0,1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setRotationY(-rotate);
        } else if (position >= 1) {// [1,+Infinity)
            // This page is way off-screen to the right.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setRotationY(-rotate);

        }
    }
}
