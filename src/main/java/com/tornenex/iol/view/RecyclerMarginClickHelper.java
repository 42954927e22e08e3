/*
 * Wires a GestureDetector into the RecyclerView's touch listener so that a single tap landing on
 * no child view calls the listener, passing the RecyclerView itself. Both the tap handler and the
 * touch listener return false, so touches still reach the list for scrolling and item clicks.
 */
package com.tornenex.iol.view;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a list's empty area, outside every item.
 */
public class RecyclerMarginClickHelper {

    public static void setOnMarginClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder takes coordinates relative to the RecyclerView. It returns
                // null when the point lies between or below the item views.
                if (recyclerView.findChildViewUnder(e.getX(), e.getY()) == null) {
                    listener.onClick(recyclerView);
                }
                return false;
            }
        });
        // A View holds one OnTouchListener, so this replaces any earlier one. Returning false lets
        // RecyclerView's own onTouchEvent still scroll.
        recyclerView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
    }
}
