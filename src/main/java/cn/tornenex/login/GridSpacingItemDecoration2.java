/*
 * Spreads a fixed spacing over the columns of a grid list so every gap is equal, skipping header
 * rows. Offsets are computed per cell from its column and row, with the edge mode deciding whether
 * outer sides get spacing too.
 */
package cn.tornenex.login;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid; includeEdge also puts the gap on the outer edges.
 * The first headerNum rows of the adapter (header items) get no gap.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int headerNum;

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions are counted after the headers, so header views keep zero offsets.
        int position = parent.getChildAdapterPosition(view) - headerNum;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30: column 0 gets left 30, right 10; column 1 gets 20,
            // 20; column 2 gets 10, 30; adjacent sides add up to 30 and outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same numbers without edges: column 0 gets 0, 20; column 1 gets 10, 10; column 2 gets
            // 20, 0, so inner gaps are still 30 and outer edges 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so the grid starts flush.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
