package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*首页活动*/
public class HomeActivityItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The activity list is vertical, so the gap goes below every item.
     */
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
    }

    public HomeActivityItemDecoration(int space) {
        mSpace = space;
    }
}
