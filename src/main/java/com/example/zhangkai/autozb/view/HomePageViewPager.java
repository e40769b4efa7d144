package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页和订单页的 ViewPager：页面只由单选按钮（底部 tab、订单类型）切换，手指不能左右滑动翻页，
 * 切换时也不播放滑动动画，直接跳到目标页。页面里的控件照常接收触摸。
 */
public class HomePageViewPager extends ViewPager {

    public HomePageViewPager(Context context) {
        super(context);
    }

    public HomePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never steals the gesture from the page content
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Swiping is off: a drag on an empty area does not turn the page
        return false;
    }

    /**
     * Jumps straight to the page; going from the first tab to the last does not scroll through
     * the pages in between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
