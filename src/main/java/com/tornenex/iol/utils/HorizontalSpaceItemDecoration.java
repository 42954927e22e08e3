package com.tornenex.iol.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap to the right of each item of a horizontal list; the last one gets it only with lastSpace.
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean lastSpace;

    public HorizontalSpaceItemDecoration(int space, boolean lastSpace) {
        this.space = space;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (lastSpace || parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
