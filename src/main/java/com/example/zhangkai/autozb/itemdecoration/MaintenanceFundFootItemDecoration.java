/*
 * Gives every RecyclerView item the same gap on its right and bottom edges, both taken from the
 * single value passed to the constructor.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*维修基金*/
public class MaintenanceFundFootItemDecoration extends RecyclerView.ItemDecoration {
    private int rightSpace;
    private int bottomSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,    RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right=rightSpace;
        outRect.bottom=bottomSpace;
    }

    public MaintenanceFundFootItemDecoration(int rightSpace) {
        this.rightSpace = rightSpace;
        // Bottom reuses the right value and nothing else sets either field, so the two gaps always
        // match.
        this.bottomSpace=rightSpace;
    }
}
