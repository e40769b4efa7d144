/*
 * Stand-in for the LRecyclerView library (not served here): a small working RecyclerView with
 * pull-to-refresh and load-more, written from the app's calls.
 * - Pulling the list down while it is at its top shows a hint above the rows; releasing it far
 *   enough starts a refresh, which calls OnRefreshListener.onRefresh and holds the hint until
 *   refreshComplete. forceToRefresh starts one without a gesture.
 * - When a scroll comes to rest with the end of the list in view, OnLoadMoreListener.onLoadMore
 *   is called, unless loading more is disabled, already running, or there is no more to load.
 *   The footer row that LRecyclerViewAdapter adds shows the loading, no-more and network-error
 *   hints; in the error state a tap on it calls OnNetWorkErrorListener.reload.
 */
package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final int FOOTER_HIDDEN = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_NET_ERROR = 3;

    /** Pulled distance is half the finger's travel. */
    private static final float PULL_RESISTANCE = 2f;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;

    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "没有更多了";
    private String mNetErrorHint = "网络不给力，点击重试";

    private LRecyclerViewAdapter mWrapAdapter;
    private View mFooterView;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;
    private int mFooterState = FOOTER_HIDDEN;

    /** How far the rows are drawn below their place while pulling or refreshing. */
    private float mPullDistance;
    private final int mRefreshDistance;
    private boolean mPulling;
    private float mLastY;
    private ValueAnimator mPullAnimator;
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshDistance = dp(60);
        mHintPaint.setColor(Color.GRAY);
        mHintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mFooterView = createFooterView();
            applyFooterState();
            mWrapAdapter.setFooterView(mLoadMoreEnabled ? mFooterView : null);
        } else {
            mWrapAdapter = null;
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Adds or removes the footer row and the load-more on reaching the end. */
    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterView(enabled ? mFooterView : null);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Marks the last load as failed: the footer shows the error hint, and a tap on it reloads. */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
        mLoadingMore = false;
        setFooterState(FOOTER_NET_ERROR);
    }

    /** Footer texts while loading, when there is no more, and after a network error. */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNetErrorHint = noNetWork;
        applyFooterState();
    }

    /** Starts a refresh as if the list had been pulled down, and calls the refresh listener. */
    public void forceToRefresh() {
        scrollToPosition(0);
        startRefresh();
    }

    /**
     * Ends the running refresh or load-more. pageSize is the number of rows one request asks
     * for: a list holding fewer rows than that is complete, so no load-more follows.
     */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            animatePullTo(0);
        }
        mLoadingMore = false;
        if (mFooterState == FOOTER_LOADING) {
            setFooterState(FOOTER_HIDDEN);
        }
        if (mWrapAdapter != null && mWrapAdapter.getInnerAdapter().getItemCount() < pageSize) {
            mNoMore = true;
        }
    }

    /** With true the list is complete: the footer says so and load-more stops until false. */
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_HIDDEN);
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadingMore = false;
        mNoMore = false;
        setFooterState(FOOTER_HIDDEN);
        animatePullTo(mRefreshDistance);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (!mLoadMoreEnabled || mLoadMoreListener == null || mWrapAdapter == null
                || mRefreshing || mLoadingMore || mNoMore || mFooterState == FOOTER_NET_ERROR
                || mWrapAdapter.getInnerAdapter().getItemCount() == 0) {
            return;
        }
        int lastPosition = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastPosition = Math.max(lastPosition, getChildAdapterPosition(getChildAt(i)));
        }
        // the end is in view when the footer is, or (a hidden footer takes no room and may stay
        // unlaid) when the list can't scroll further down
        if (lastPosition != NO_POSITION && (lastPosition >= mWrapAdapter.getItemCount() - 1 || !canScrollVertically(1))) {
            mLoadingMore = true;
            setFooterState(FOOTER_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }

    private void onFooterClick() {
        if (mFooterState == FOOTER_NET_ERROR && mNetWorkErrorListener != null) {
            mLoadingMore = true;
            setFooterState(FOOTER_LOADING);
            mNetWorkErrorListener.reload();
        }
    }

    // ---------------------------------------------------------------- footer

    private View createFooterView() {
        Context context = getContext();
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, dp(12), 0, dp(12));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        footer.addView(mFooterProgress, progressParams);
        mFooterText = new TextView(context);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.addView(mFooterText);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterClick();
            }
        });
        return footer;
    }

    private void setFooterState(int state) {
        mFooterState = state;
        applyFooterState();
    }

    private void applyFooterState() {
        if (mFooterView == null) {
            return;
        }
        switch (mFooterState) {
            case FOOTER_LOADING:
                mFooterProgress.setVisibility(VISIBLE);
                mFooterText.setText(mLoadingHint);
                mFooterView.setVisibility(VISIBLE);
                break;
            case FOOTER_NO_MORE:
                mFooterProgress.setVisibility(GONE);
                mFooterText.setText(mNoMoreHint);
                mFooterView.setVisibility(VISIBLE);
                break;
            case FOOTER_NET_ERROR:
                mFooterProgress.setVisibility(GONE);
                mFooterText.setText(mNetErrorHint);
                mFooterView.setVisibility(VISIBLE);
                break;
            default:
                // The footer's holder wraps its content, so a gone footer takes no room.
                mFooterView.setVisibility(GONE);
                break;
        }
    }

    // ---------------------------------------------------------------- pull to refresh

    private boolean canPull() {
        return mPullRefreshEnabled && mRefreshListener != null && !mRefreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (canPull()) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (mPullAnimator != null) {
                        // A new touch settles a collapse still under way.
                        mPullAnimator.end();
                    }
                    mLastY = e.getRawY();
                    mPulling = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float y = e.getRawY();
                    float dy = y - mLastY;
                    mLastY = y;
                    if (mPulling || (dy > 0 && !canScrollVertically(-1))) {
                        if (!mPulling) {
                            // The rows stop following this gesture: their press or scroll ends.
                            mPulling = true;
                            dispatchCopy(e, MotionEvent.ACTION_CANCEL);
                        }
                        setPullDistance(Math.max(0f, mPullDistance + dy / PULL_RESISTANCE));
                        if (mPullDistance == 0f) {
                            // Pushed back to the top: the rest of the gesture scrolls the list.
                            mPulling = false;
                            dispatchCopy(e, MotionEvent.ACTION_DOWN);
                        }
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mPulling) {
                        mPulling = false;
                        if (e.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mRefreshDistance) {
                            startRefresh();
                        } else {
                            animatePullTo(0);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        if (mPullDistance > 0f) {
            // The rows are drawn lower by the pulled distance; touches follow them.
            e.offsetLocation(0, -mPullDistance);
            boolean handled = super.dispatchTouchEvent(e);
            e.offsetLocation(0, mPullDistance);
            return handled;
        }
        return super.dispatchTouchEvent(e);
    }

    private void dispatchCopy(MotionEvent e, int action) {
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void setPullDistance(float distance) {
        mPullDistance = distance;
        invalidate();
    }

    private void animatePullTo(float target) {
        if (mPullAnimator != null) {
            mPullAnimator.cancel();
        }
        mPullAnimator = ValueAnimator.ofFloat(mPullDistance, target);
        mPullAnimator.setDuration(200);
        mPullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullDistance((Float) animation.getAnimatedValue());
            }
        });
        mPullAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPullDistance <= 0f) {
            super.draw(canvas);
            return;
        }
        String hint;
        if (mRefreshing) {
            hint = "正在刷新...";
        } else if (mPullDistance >= mRefreshDistance) {
            hint = "释放立即刷新";
        } else {
            hint = "下拉刷新";
        }
        Paint.FontMetrics metrics = mHintPaint.getFontMetrics();
        float baseline = mPullDistance / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(hint, getWidth() / 2f, baseline, mHintPaint);
        int saved = canvas.save();
        canvas.clipRect(0, mPullDistance, getWidth(), getHeight());
        canvas.translate(0, mPullDistance);
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPullAnimator != null) {
            mPullAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
