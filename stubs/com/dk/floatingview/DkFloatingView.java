// Stand-in for DkFloatingView (com.dk.floatingview.DkFloatingView): the floating view; it inflates its layout and reports
// clicks on its views by id.
package com.dk.floatingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Inflates the given layout into itself, walks the inflated tree once, and sends a tap on any view
 * that has an id to the listener as that id.
 */
public class DkFloatingView extends FrameLayout {

    public interface OnFloatClickListener {
        void onClick(int viewId);
    }

    private OnFloatClickListener mListener;

    public DkFloatingView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        listen(getChildAt(0));
    }

    private void listen(View view) {
        if (view == null) return;
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                if (mListener != null) mListener.onClick(v.getId());
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listen(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void setOnFloatClickListener(OnFloatClickListener listener) {
        mListener = listener;
    }
}
