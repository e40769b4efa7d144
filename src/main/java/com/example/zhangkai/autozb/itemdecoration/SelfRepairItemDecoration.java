/*
 * Pushes each RecyclerView item down by one fixed pixel gap above it, so the list also starts with
 * that gap before its first item.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*我的报修*/
public class SelfRepairItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only top is set; the base call has already zeroed the other three sides.
        outRect.top = mSpace;

    }

    public SelfRepairItemDecoration(int space) {
        mSpace = space;
    }
}
