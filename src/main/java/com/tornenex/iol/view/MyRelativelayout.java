/*
 * A RelativeLayout subclass whose touch interception defers to RelativeLayout and whose setup hook
 * is empty, so it lays out and routes touches just as its parent does.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativelayout extends RelativeLayout {



    public MyRelativelayout(Context context) {
        this(context,null);

    }

    public MyRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private void initData(){

    }

}
