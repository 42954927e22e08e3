/*
 * VideoView that fills the space its parent offers and ignores the video's own size and aspect
 * ratio.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class InViteVideoView extends VideoView {
    public InViteVideoView(Context context) {
        super(context);
    }

    public InViteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InViteVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST, and 0 for
     * UNSPECIFIED.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
