/*
 * Stand-in for LRecyclerView's DividerDecoration (the library is not served here): draws a
 * horizontal divider of the given height, side padding and colour under every item of a vertical
 * list, leaving out the footer row that LRecyclerViewAdapter adds.
 */
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final int mPadding;
    private final Paint mPaint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        mHeight = height;
        mPadding = padding;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFooter(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isFooter(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    private static boolean isFooter(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof LRecyclerViewAdapter)) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && ((LRecyclerViewAdapter) adapter).isFooter(position);
    }

    /** Collects the divider's size and colour from resources. */
    public static class Builder {
        private final Context mContext;
        private int mHeight = 1;
        private int mPadding = 0;
        private int mColor = Color.LTGRAY;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHeight(@DimenRes int resId) {
            mHeight = mContext.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /** Space left free at both ends of the divider. */
        public Builder setPadding(@DimenRes int resId) {
            mPadding = mContext.getResources().getDimensionPixelSize(resId);
            return this;
        }

        public Builder setColorResource(@ColorRes int resId) {
            mColor = ContextCompat.getColor(mContext, resId);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mPadding, mColor);
        }
    }
}
