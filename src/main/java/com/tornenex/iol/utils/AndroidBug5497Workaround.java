/*
 * Listens to every global layout of the content's first child and sets that child's height to the
 * bottom edge of the window's visible frame, so the area under the keyboard is cut off.
 */
package com.tornenex.iol.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In full-screen windows adjustResize does nothing; this shrinks the content to the part the
 * keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Zero at first, so the first layout always sets the height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // For a 1920-pixel screen with an 800-pixel keyboard the visible bottom is 1120, so the
        // child is made 1120 pixels tall.
        int usableHeightNow = r.bottom;
        // Only a changed height asks for a relayout; without this check the listener's own layout
        // pass would set the height again and again.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
