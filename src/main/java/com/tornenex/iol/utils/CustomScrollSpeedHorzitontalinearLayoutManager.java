/*
 * All horizontal scrolling passes through scrollHorizontallyBy, which scales each step by
 * speedRatio before the normal layout scrolls.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Horizontal LinearLayoutManager whose scrolling distance is scaled by a speed ratio.
 */
public class CustomScrollSpeedHorzitontalinearLayoutManager extends LinearLayoutManager {

    private double speedRatio = 1;

    public CustomScrollSpeedHorzitontalinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With ratio 0.5, a 40-pixel drag scrolls 20. If all 20 are used, the full 40 is reported,
        // so the RecyclerView does not mistake the step for reaching an edge.
        int a = super.scrollHorizontallyBy((int) (speedRatio * dx), recycler, state);
        if (a == (int) (speedRatio * dx)) {
            return dx;
        }
        return a;
    }
}
