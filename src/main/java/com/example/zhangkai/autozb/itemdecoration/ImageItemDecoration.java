package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*评论图片*/
public class ImageItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The comment photos sit in a grid, so each one gets the same gap on its right and below it.
     */
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }

    public ImageItemDecoration(int space) {
        mSpace = space;
    }
}
