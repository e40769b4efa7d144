package com.example.zhangkai.autozb.view.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 商品详情第二页（图文详情）的 Behavior，挂在 {@link PageCoordinatorLayout} 里紧跟
 * {@link PageNestedScrollView}（第一页）的那个子 View 上。
 * <p>
 * 第二页排在第一页的正下方。第一页滚到底后手指继续上拉，两页一起跟着手指上移；松手时若移动超过
 * 一页高度的 1/5，或者是向上快速一划，就翻到第二页，否则弹回第一页。在第二页顶部继续下拉同理回到
 * 第一页。惯性滑动到页边会停住，只有手指拖动才翻页。翻页完成时回调 {@link OnPageChanged}。
 */
public class PageBehavior extends CoordinatorLayout.Behavior<View> {

    // share of a page the drag must pass for the page to turn on release
    private static final float SWITCH_RATIO = 0.2f;
    // duration of a full-page settle; shorter distances take proportionally less
    private static final int FULL_DURATION = 400;

    private View mPageOne;
    private View mPageTwo;
    // how far the pages travel: the height of the first page
    private int mRange;
    // translation of both pages, from 0 (first page showing) to -mRange (second page showing)
    private int mOffset;
    private boolean mOnBottom;
    // direction of a fling made while the pages were between the two positions: 1 up, -1 down
    private int mFlingDirection;
    private ValueAnimator mAnimator;
    private OnPageChanged mOnPageChanged;

    public PageBehavior() {
    }

    public PageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.mOnPageChanged = onPageChanged;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // the first page is laid out before the second, which goes right under it
        return dependency instanceof PageNestedScrollView;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        mPageTwo = child;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof PageNestedScrollView) {
                mPageOne = parent.getChildAt(i);
                break;
            }
        }
        ViewCompat.offsetTopAndBottom(child, mPageOne.getBottom() - child.getTop());
        mRange = mPageOne.getHeight();
        // a new layout keeps the page that was showing, even if the page height changed
        setOffset(mOnBottom ? -mRange : Math.max(mOffset, -mRange));
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild,
                                       View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && type == ViewCompat.TYPE_TOUCH;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout parent, View child, View directTargetChild,
                                       View target, int axes, int type) {
        // a new drag takes over from a settle that is still running
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mFlingDirection = 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // While the pages stand between the two positions, the drag moves the pages and not the
        // content; what is left once a position is reached goes back to the scrolling view.
        if (mOffset < 0 && mOffset > -mRange) {
            int old = mOffset;
            setOffset(clamp(mOffset - dy));
            consumed[1] = old - mOffset;
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, View child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // A drag up past the end of the first page, or down past the top of the second, pulls
        // the other page in.
        if ((dyUnconsumed > 0 && !mOnBottom) || (dyUnconsumed < 0 && mOnBottom)) {
            setOffset(clamp(mOffset - dyUnconsumed));
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, View child, View target, float velocityX,
                                    float velocityY) {
        // A fling between the two positions decides the page and is not passed on to the content
        if (mOffset < 0 && mOffset > -mRange) {
            mFlingDirection = velocityY > 0 ? 1 : -1;
            return true;
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
        int moved = mOnBottom ? mRange + mOffset : -mOffset;
        if (moved == 0) {
            return;
        }
        boolean toBottom;
        if (mFlingDirection != 0) {
            toBottom = mFlingDirection > 0;
        } else {
            // past the threshold the page turns, short of it the pages go back
            boolean passed = moved > mRange * SWITCH_RATIO;
            toBottom = mOnBottom != passed;
        }
        animateTo(toBottom);
    }

    /**
     * Brings the first page back. Does nothing before the pages have been laid out.
     */
    public void backToTop() {
        if (mPageTwo != null) {
            animateTo(false);
        }
    }

    /**
     * Moves on to the second page. Does nothing before the pages have been laid out.
     */
    public void scrollToBottom() {
        if (mPageTwo != null) {
            animateTo(true);
        }
    }

    private void animateTo(final boolean bottom) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int target = bottom ? -mRange : 0;
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(mRange == 0 ? 0 : (long) FULL_DURATION * Math.abs(target - mOffset) / mRange);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((int) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && mOnBottom != bottom) {
                    mOnBottom = bottom;
                    if (mOnPageChanged != null) {
                        if (bottom) {
                            mOnPageChanged.toBottom();
                        } else {
                            mOnPageChanged.toTop();
                        }
                    }
                }
            }
        });
        mAnimator.start();
    }

    private int clamp(int offset) {
        return Math.max(-mRange, Math.min(0, offset));
    }

    private void setOffset(int offset) {
        mOffset = offset;
        mPageOne.setTranslationY(offset);
        mPageTwo.setTranslationY(offset);
    }

    /**
     * 翻页完成的回调：toTop 回到第一页，toBottom 到了第二页。
     */
    public interface OnPageChanged {
        void toTop();

        void toBottom();
    }
}
