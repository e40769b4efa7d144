/*
 * Insets each RecyclerView item by one fixed pixel amount on its left, right and bottom sides.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrderItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The base call zeroes outRect, so the top stays zero after the three assignments below.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }

    public OrderItemDecoration(int space) {
        mSpace = space;
    }
}
