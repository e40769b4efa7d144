/*
 * Makes a vertical pull-to-refresh layout give up a gesture that turns out mostly horizontal, so a
 * horizontally scrolling child can keep it. Each gesture starts on ACTION_DOWN by recording the
 * start point and clearing mIsVpDragger. Once the flag is set, interception stays off until UP or
 * CANCEL.
 */
package com.example.zhangkai.autozb.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private float startY;
    private float startX;
    private final int mTouchSlop;
    private boolean mIsVpDragger;//true遇到了滑动冲突。

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {//解决了滑动冲突
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // With a slop of 8 px, a move of 12 px sideways and 5 px down is handed to the
                // child; a move of 6 px sideways is still under the slop and falls through to
                // super.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    //如果X轴位移大于Y轴位移，那么将事件交给ViewPager处理。
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
