package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*首页秒杀*/
public class HomeSpikeItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The spike list scrolls sideways, so the gap goes to the right of every item.
     */
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
    }

    public HomeSpikeItemDecoration(int space) {
        mSpace = space;
    }
}
