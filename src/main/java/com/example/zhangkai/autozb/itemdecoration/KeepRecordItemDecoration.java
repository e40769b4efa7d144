/*
 * Gives each maintenance or repair record row the same gap on its left and right and a separate
 * gap below it, so rows are indented and spaced one after another.
 */
package com.example.zhangkai.autozb.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*保养记录 / 维修记录*/
public class KeepRecordItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * leftRightSpace indents every record on both sides; bottomSpace separates one record from
     * the next.
     */
    private int leftRightSpace;
    private int bottomSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The parent call zeroes outRect first, so top stays 0 and only the three sides set below
        // get space.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftRightSpace;
        outRect.right = leftRightSpace;
        outRect.bottom = bottomSpace;
    }

    public KeepRecordItemDecoration(int leftRightSpace, int bottomSpace) {
        this.leftRightSpace = leftRightSpace;
        this.bottomSpace = bottomSpace;
    }
}
