/*
 * Moves a view that was added through a WindowManager by shifting its LayoutParams x and y by each
 * finger movement, then pushing the params back with updateViewLayout. Both setWm and setWmParams
 * must be called before the first move, with the same params object the view was added with.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Floating small window over other apps; a drag moves it by updating its window position.
 */
public class SmallWindowView extends FrameLayout {

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    /**
     * Last raw (screen) touch position. Raw coordinates are used because the view moves under the
     * finger, which would skew view-relative ones.
     */
    private float lastX, lastY;

    public SmallWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWm(WindowManager wm) {
        this.wm = wm;
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the delta since the previous event, truncated to int: moving from rawX
                // 100.0 to 112.7 adds 12 to x. The 0.7 is dropped, because lastX becomes 112.7.
                wmParams.x += (int) (event.getRawX() - lastX);
                wmParams.y += (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // WindowManager rejects updates for a view it does not hold, so while detached
                // only the params change.
                if (isAttachedToWindow()) {
                    wm.updateViewLayout(this, wmParams);
                }
                break;
        }
        // Consuming every event, including DOWN, keeps the MOVE events of the gesture coming to
        // this view.
        return true;
    }
}
