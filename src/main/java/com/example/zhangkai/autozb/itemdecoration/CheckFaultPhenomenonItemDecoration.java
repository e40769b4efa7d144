package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*故障现象 / 规格标签*/
public class CheckFaultPhenomenonItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used for tags laid out in wrapping rows, so each tag gets the same gap on its right and
     * below it, keeping neighbours and rows apart.
     */
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }

    public CheckFaultPhenomenonItemDecoration(int space) {
        mSpace = space;
    }
}
