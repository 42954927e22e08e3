/*
 * Wraps one PopupWindow around the given view and size. showAtLocation and dismiss both check
 * isShowing, so showing a visible popup or dismissing a hidden one does nothing.
 */
package com.tornenex.iol.voice;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup shown while a voice message is recorded.
 */
public class PopupWindowFactory {
    private final PopupWindow mPop;

    public PopupWindowFactory(Context context, View view, int width, int height) {
        mPop = new PopupWindow(view, width, height);
    }

    /**
     * x and y are offsets from the spot chosen by gravity within the parent's window.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (mPop.isShowing()) {
            return;
        }
        mPop.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPop.isShowing()) {
            mPop.dismiss();
        }
    }
}
