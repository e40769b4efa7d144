package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 车牌省份简称的网格：列与列、行与行之间留出相同的间距，最外侧不留。每列分到的左右间距
 * 之和相等，所以各列宽度一致。列数取自 GridLayoutManager。
 */
public class ChoseCarCardItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For 9 columns and a 9px gap, column 0 gets left 0 and right 8, column 1 left 1 and
        // right 7, and so on, so every gap between two columns adds up to 9.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Every row after the first is pushed down by the gap.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }

    public ChoseCarCardItemDecoration(int space) {
        mSpace = space;
    }
}
