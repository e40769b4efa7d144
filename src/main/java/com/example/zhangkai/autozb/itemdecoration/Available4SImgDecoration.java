/*
 * RecyclerView asks getItemOffsets for each child and leaves the returned right inset after it.
 * With a space of 10 px and 5 logos, the row grows by 50 px, because the last logo gets the gap
 * too.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 4S 店可服务车标的横向单行列表：每个车标右侧留出相同的间距。
 */
public class Available4SImgDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
    }

    public Available4SImgDecoration(int space) {
        mSpace = space;
    }
}
