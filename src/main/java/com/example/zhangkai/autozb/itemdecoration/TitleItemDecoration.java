/*
 * Draws letter section headers over a RecyclerView that uses a LinearLayoutManager. Adapter
 * position 0 has no data entry, so position p reads mData.get(p - 1). getItemOffsets reserves a
 * band of mTitleHeight above position 1 and above any item whose letter differs from the one
 * before it. onDraw paints a header into each visible band, and onDrawOver paints a header for the
 * first visible item at the top, pushing it up as the next letter's item arrives. All three
 * methods share mPaint and mBounds.
 */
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

import com.example.zhangkai.autozb.network.bean.sortModelBean;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "TitleItemDecoration";
    private static int TITLE_BG_COLOR = Color.parseColor("#FFdfdfdf");
    private static int TITLE_TEXT_COLOR = Color.parseColor("#FF000000");
    /**
     * Static, yet set by each constructor call and read only there to size mPaint.
     */
    private static int mTitleTextSize; //Title字体大小
    private Paint mPaint;
    /**
     * Scratch rect reused for text measurement; every draw refills it.
     */
    private Rect mBounds;
    private List<sortModelBean.BrandListBean> mData;
    private int mTitleHeight; //Title高度

    public TitleItemDecoration(Context context, List<sortModelBean.BrandListBean> data) {

        mData = data;
        mPaint = new Paint();
        mBounds = new Rect();
        //获取屏幕密度，在各种分辨率的手机上保持效果一致
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());

        // 16sp converted to pixels and truncated; with the 30dp title height above, a 3.0 density
        // screen gives 48 and 90.
        mTitleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mTitleTextSize);
        mPaint.setAntiAlias(true);//去掉锯齿
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();


        for (int i = 0; i < childCount; i++) {

            View view = parent.getChildAt(i);

            // Children of a RecyclerView carry RecyclerView.LayoutParams, so this cast holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int position = params.getViewLayoutPosition();

            // Same rule as getItemOffsets, so bands are painted only where space was reserved. For
            // letters A, A, B at positions 1, 2, 3, position 2 compares A with A and gets no
            // header, while position 3 compares B with A and gets one.
            if (position > 0) {
                if (position == 1) {
                    //第一个Item画一个title
                    drawTitle(c, left, right, view, params, position);
                } else if (position > 1) {
                    //获取前一个Item，如果和上一个Item的data不同就画一个title，否则不画
                    if (mData.get(position - 1).getLetter() != null && !mData.get(position - 1).getLetter().equals( mData.get(position - 2).getLetter())) {
                        drawTitle(c, left, right, view, params, position);
                    }
                }
            }

        }
    }

    /**
     * Fills the mTitleHeight band ending at the child's top minus its top margin, then centers the
     * letter: with a 90 px band and 40 px tall text, the baseline sits 25 px above that edge.
     */
    private void drawTitle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        mPaint.setColor(TITLE_BG_COLOR);
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(TITLE_TEXT_COLOR);
        if (position > 0 && mData.get(position - 1).getLetter() != null) {
            mPaint.getTextBounds(mData.get(position - 1).getLetter(), 0, mData.get(position - 1).getLetter().length(), mBounds);
            // The x coordinate is the child's own left padding, used as-is in list coordinates.
            c.drawText(mData.get(position - 1).getLetter(), child.getPaddingLeft(), child.getTop() - params.topMargin - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
        }
    }

    /**
     * Runs after the items are drawn, so this header covers them.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取当前Item的position和data

        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        // Casting assumes a LinearLayoutManager. A result of NO_POSITION (-1) returns early, as 0 does.
        int position = manager.findFirstVisibleItemPosition();

        if (position <= 0) {
            return;
        }

        String title = mData.get(position - 1).getLetter();
        if (title == null) {
            return;
        }

        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);

        View child = holder.itemView;

        boolean flag = false;
        //下一个Item首字母变化并且当前Item即将滑出标题区域时
        if (position < mData.size() && title != null && !title.equals(mData.get(position).getLetter()) && child.getHeight() + child.getTop() < mTitleHeight) {

            // flag records the save so that restore runs only when save did.
            c.save();
            flag = true;
            //canvas的y坐标移到两个View交界的位置
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        mPaint.setColor(TITLE_BG_COLOR);
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, mPaint);
        mPaint.setColor(TITLE_TEXT_COLOR);
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        // Same centering formula as drawTitle, with the band's bottom at the top padding plus
        // mTitleHeight.
        c.drawText(title, child.getPaddingLeft(), parent.getPaddingTop() + mTitleHeight - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
        if (flag) {
            c.restore();//恢复画布到之前保存的状态
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // RecyclerView.NO_POSITION leaves outRect as the super call set it.
        if (position > RecyclerView.NO_POSITION) {
            // set replaces all four sides, so items with a header get only a top offset.
            if (position == 1) {
                //在Item顶部留出Title的位置
                outRect.set(0, mTitleHeight, 0, 0); //top
            } else if (position > 1 && mData.get(position - 1).getLetter() != null && !mData.get(position - 1).getLetter().equals( mData.get(position - 2).getLetter())) {
                //在Item顶部留出Title的位置
                outRect.set(0, mTitleHeight, 0, 0); //top

            } else {
                // Position 0 also lands here and never gets a band.
                outRect.set(0, 0, 0, 0); //top

            }
        }

    }
}
