/*
 * RecyclerView that asks for as much height as its items need, instead of being held to the height
 * its parent offers.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HotLableRecyclerView extends RecyclerView {

    public HotLableRecyclerView(Context context) {
        super(context);
    }

    public HotLableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //重写onMeasure
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with it
        // lets the list measure every item at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
