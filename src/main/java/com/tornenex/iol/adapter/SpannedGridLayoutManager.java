/*
 * Places every adapter item at once into a grid of equal cells, and lets each item cover the
 * columns and rows that the span lookup reports. Placement is first fit: rows are scanned from the
 * top and, within a row, columns from the left, until the item's block is free. A list of boolean
 * rows records the occupied cells and grows as blocks are marked. Each item is then measured
 * exactly to its block and laid out at that block's offset inside the padding.
 */
package com.tornenex.iol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid whose items may span several columns and rows: each item goes into the first free spot,
 * row by row, that fits its span. Cells are width / columns wide and width / cellAspectRatio
 * high. All items are laid out at once and the list wraps its content (it sits in a scroll view).
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public interface GridSpanLookup {
        SpanInfo getSpanInfo(int position);
    }

    public static class SpanInfo {
        public int columnSpan;
        public int rowSpan;

        public SpanInfo(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    private final GridSpanLookup spanLookup;
    private final int columns;
    private final float cellAspectRatio;

    public SpannedGridLayoutManager(GridSpanLookup spanLookup, int columns, float cellAspectRatio) {
        this.spanLookup = spanLookup;
        this.columns = columns;
        this.cellAspectRatio = cellAspectRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        // Height follows from width, so a 300 px cell with a ratio of 1.5 is 200 px high.
        int cellHeight = Math.round(cellWidth / cellAspectRatio);
        List<boolean[]> taken = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            SpanInfo span = spanLookup.getSpanInfo(i);
            // Column span is clamped to the column count so that some column start always passes
            // the inner loop bound; row span is not clamped.
            int colSpan = Math.min(span.columnSpan, columns);
            int row = 0, col = 0;
            search:
            for (row = 0; ; row++) {
                for (col = 0; col + colSpan <= columns; col++) {
                    if (fits(taken, row, col, colSpan, span.rowSpan)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + span.rowSpan; r++) {
                // Rows are appended on demand so that every row of the marked block exists.
                while (taken.size() <= r) {
                    taken.add(new boolean[columns]);
                }
                for (int c = col; c < col + colSpan; c++) {
                    taken.get(r)[c] = true;
                }
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            int w = cellWidth * colSpan, h = cellHeight * span.rowSpan;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + col * cellWidth, top = getPaddingTop() + row * cellHeight;
            layoutDecorated(view, left, top, left + w, top + h);
        }
    }

    private boolean fits(List<boolean[]> taken, int row, int col, int colSpan, int rowSpan) {
        // Rows not yet in the list count as free, so a row past the occupied ones always fits, and
        // that ends the unbounded row search.
        for (int r = row; r < row + rowSpan && r < taken.size(); r++) {
            for (int c = col; c < col + colSpan; c++) {
                if (taken.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }
}
