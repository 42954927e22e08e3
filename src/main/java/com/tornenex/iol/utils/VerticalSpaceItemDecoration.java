package com.tornenex.iol.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap below each item of a vertical list; the last one gets it too unless lastSpace is false.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean lastSpace = true;

    public VerticalSpaceItemDecoration(int space) {
        this.space = space;
    }

    public VerticalSpaceItemDecoration(int space, boolean lastSpace) {
        this.space = space;
        this.lastSpace = lastSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (lastSpace || parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
