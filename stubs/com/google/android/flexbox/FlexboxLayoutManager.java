/*
 * Stand-in for the Flexbox library's FlexboxLayoutManager (the library is not served here): a
 * small working RecyclerView.LayoutManager written from the app's calls. It lays the items out
 * left to right in rows (FlexDirection.ROW, the only direction the app uses); with
 * FlexWrap.WRAP an item that does not fit the rest of the row starts the next row, otherwise all
 * items share one row. With AlignItems.STRETCH the items of a row whose height is not fixed are
 * stretched to the row's height; otherwise they sit at the row's top. The rows scroll vertically
 * when they are taller than the list, and a wrap_content list takes the height of its rows.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection;
    private int mFlexWrap;
    private int mAlignItems;
    /** How far the rows are scrolled up. */
    private int mScrollOffset;
    /** Height of all rows, from the top of the first to the bottom of the last. */
    private int mContentHeight;

    public FlexboxLayoutManager(Context context, int flexDirection) {
        mFlexDirection = flexDirection;
    }

    /** Only FlexDirection.ROW is laid out; the value is kept as given. */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int rowStart = getPaddingLeft();
        int rowEnd = getWidth() - getPaddingRight();
        boolean wrap = mFlexWrap == FlexWrap.WRAP;

        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int top = 0;
        for (int position = 0; position < itemCount; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (wrap && !row.isEmpty() && rowStart + rowWidth + width > rowEnd) {
                layoutRow(row, top, rowHeight);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += width;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        layoutRow(row, top, rowHeight);
        mContentHeight = top + rowHeight;

        // Keeps the scroll position inside the new content, e.g. after items were removed.
        mScrollOffset = Math.min(mScrollOffset, Math.max(0, mContentHeight - visibleHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    /** Places one row of children; top is measured from the top of the first row. */
    private void layoutRow(List<View> row, int top, int rowHeight) {
        int left = getPaddingLeft();
        int y = getPaddingTop() + top;
        for (View child : row) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mAlignItems == AlignItems.STRETCH && params.height < 0 && outerHeight(child) < rowHeight) {
                int height = rowHeight - params.topMargin - params.bottomMargin
                        - getTopDecorationHeight(child) - getBottomDecorationHeight(child);
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            }
            int width = outerWidth(child);
            layoutDecoratedWithMargins(child, left, y, left + width, y + outerHeight(child));
            left += width;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - visibleHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        offsetChildrenVertical(-consumed);
        mScrollOffset = target;
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return Math.min(visibleHeight(), mContentHeight);
    }
}
