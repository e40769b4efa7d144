/*
 * Adds one fixed pixel gap to the right and bottom of each RecyclerView item, leaving left and top
 * at zero.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RightItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Chained assignment: bottom gets mSpace first, then right gets the same value.
        outRect.right=outRect.bottom = mSpace;
    }

    public RightItemDecoration(int space) {
        mSpace = space;
    }
}
