package com.example.zhangkai.autozb.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 分组列表的标题：每组第一行上方画组标题，并把当前组的标题固定在列表顶部。列表前 headerCount
 * 行是头部，第 p 行对应第 p - headerCount 条数据；子类给出每条数据的标题。
 */
public abstract class GroupTitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final int TITLE_BG_COLOR = Color.parseColor("#FFdfdfdf");
    private static final int TITLE_TEXT_COLOR = Color.parseColor("#FF000000");
    private Paint mPaint;
    private Rect mBounds;
    private int mHeaderCount;
    private int mTitleHeight; //Title高度
    private int mTitlePaddingLeft; //Title文字左边距

    protected GroupTitleItemDecoration(Context context, int headerCount) {
        mHeaderCount = headerCount;
        mPaint = new Paint();
        mBounds = new Rect();
        //按屏幕密度换算，在各种分辨率的手机上保持效果一致
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTitlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        mPaint.setAntiAlias(true);//去掉锯齿
    }

    /**
     * The group title of the row at the given adapter position, or null for a position that is
     * not a data row.
     */
    private String getTitle(int position) {
        int index = position - mHeaderCount;
        if (index < 0 || index >= getDataCount()) {
            return null;
        }
        return getDataTitle(index);
    }

    /** How many data rows the list has. */
    protected abstract int getDataCount();

    /** The group title of the data row at index. */
    protected abstract String getDataTitle(int index);

    /**
     * A row starts a group when it has a title and it is the first data row or its title differs
     * from the row above.
     */
    private boolean isGroupFirst(int position) {
        String title = getTitle(position);
        if (title == null) {
            return false;
        }
        return position == mHeaderCount || !title.equals(getTitle(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isGroupFirst(position)) {
            //在Item顶部留出Title的位置
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupFirst(position)) {
                drawTitle(c, left, right, child.getTop() - params.topMargin, getTitle(position));
            }
        }
    }

    /**
     * Fills the strip of title height that ends at bottom and writes the title vertically
     * centred in it.
     */
    private void drawTitle(Canvas c, int left, int right, int bottom, String title) {
        mPaint.setColor(TITLE_BG_COLOR);
        c.drawRect(left, bottom - mTitleHeight, right, bottom, mPaint);
        mPaint.setColor(TITLE_TEXT_COLOR);
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        c.drawText(title, left + mTitlePaddingLeft, bottom - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
    }

    /**
     * Keeps the title of the first visible group pinned to the top. When the last row of that
     * group scrolls under the pinned title, the title is pushed up by the next group's one.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int position = manager.findFirstVisibleItemPosition();
        String title = getTitle(position);
        if (title == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        boolean flag = false;
        //下一个Item的标题变化并且当前Item即将滑出标题区域时
        String nextTitle = getTitle(position + 1);
        if (nextTitle != null && !title.equals(nextTitle) && child.getHeight() + child.getTop() < mTitleHeight) {
            c.save();
            flag = true;
            //canvas的y坐标移到两个View交界的位置
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, title);
        if (flag) {
            c.restore();//恢复画布到之前保存的状态
        }
    }
}
