/*
 * Shows up to three groups of labels, all marked selected, through an inner LineBreakLayout. Each
 * group gets the background and colour at its index in BG and COLOR. addLable is called directly,
 * so no click listeners are attached and the labels cannot be toggled.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tornenex.iol.R;

import java.util.List;

/**
 * Read-only tag rows of a profile: the three tag groups, each in its group's colours as on the
 * tag picker.
 */
public class LineBreakUnClickLayout extends FrameLayout {

    private static final int[] BG = {R.drawable.bg_person_data_one_label, R.drawable.bg_person_data_two_label, R.drawable.bg_person_data_three_label};
    private static final int[] COLOR = {R.color.color_FF2E6A, R.color.color_05A7FF, R.color.color_4CAF80};
    private final LineBreakLayout mFlow;

    public LineBreakUnClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlow = new LineBreakLayout(context, null);
        addView(mFlow);
    }

    public void setLables(List<List<String>> groups, boolean add) {
        if (!add) {
            mFlow.removeAllViews();
        }
        // Stops at the shorter of the group list and BG, so with four groups the fourth is
        // skipped.
        for (int i = 0; i < groups.size() && i < BG.length; i++) {
            for (String lable : groups.get(i)) {
                mFlow.addLable(lable, BG[i], COLOR[i], true);
            }
        }
    }
}
