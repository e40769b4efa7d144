package com.example.zhangkai.autozb.view.page;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/**
 * 商品详情上下两页的容器：第一页是 {@link PageNestedScrollView}，紧跟其后的子 View 是第二页，
 * 由 {@link PageBehavior} 负责拖动翻页。布局里可以用 app:layout_behavior 给第二页指定
 * PageBehavior；没有指定时，这里自动给第二页挂上一个。
 */
public class PageCoordinatorLayout extends CoordinatorLayout {

    private PageBehavior mBehavior = new PageBehavior();

    public PageCoordinatorLayout(Context context) {
        super(context);
    }

    public PageCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A PageBehavior declared in the layout is the one used
        for (int i = 0; i < getChildCount(); i++) {
            Behavior behavior = ((LayoutParams) getChildAt(i).getLayoutParams()).getBehavior();
            if (behavior instanceof PageBehavior) {
                mBehavior = (PageBehavior) behavior;
                return;
            }
        }
        // Otherwise the view right after the first page becomes the second page
        for (int i = 0; i < getChildCount() - 1; i++) {
            if (getChildAt(i) instanceof PageNestedScrollView) {
                ((LayoutParams) getChildAt(i + 1).getLayoutParams()).setBehavior(mBehavior);
                return;
            }
        }
    }

    public void setOnPageChanged(PageBehavior.OnPageChanged onPageChanged) {
        mBehavior.setOnPageChanged(onPageChanged);
    }

    /**
     * Animates back to the first page; the first page keeps its own scroll position.
     */
    public void backToTop() {
        mBehavior.backToTop();
    }

    /**
     * Animates on to the second page.
     */
    public void scrollToBottom() {
        mBehavior.scrollToBottom();
    }
}
