/*
 * Caps this ListView's height. When listViewHeight is -1 or more, onMeasure swaps the parent's
 * height spec for AT_MOST that many pixels. The list can then wrap its rows up to the cap.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MaxListView extends ListView {
    /**
     * Height cap in pixels; a value below -1 leaves the parent's spec in force.
     */
    private int listViewHeight;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // Example: a cap of 600 lets the list take any height up to 600 px.
        if (listViewHeight > -1) {
            // 度量规范 根据父控件提供的view、给子控件的MeasureSpec提供值（精确测量给固定值、wrap_content给包裹、match_parent给父控件大小）
            expandSpec = View.MeasureSpec.makeMeasureSpec(listViewHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }
}
