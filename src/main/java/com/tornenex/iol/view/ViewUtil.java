/*
 * Static helpers that put off work until a view has been laid out, and that set a view's bottom or
 * right margin in dp. The two layout helpers each add a global layout listener that removes
 * itself, so the caller gets the size or a finish signal after the next layout pass. Sizes read
 * before layout can still be zero.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tornenex.iol.utils.DpPxConversion;

public class ViewUtil {
    public interface OnViewListener{
        void onView(int width, int height);
    }

    public interface OnViewLoadComplete {
        void onFinish();
    }

    /**
     * Reports the view's width and height once: the listener removes itself before calling back,
     * so later layout passes don't fire it again. A null callback is ignored.
     */
    public static void getViewWidth(final View view, final OnViewListener onViewListener){
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (onViewListener != null) {
                    onViewListener.onView(view.getWidth(), view.getHeight());
                }
            }
        });
    }

    /**
     * Runs onFinish once, at the next global layout pass of this view tree.
     */
    public static void getViewState(View view, final OnViewLoadComplete onViewListener) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (onViewListener != null)
                    onViewListener.onFinish();
            }
        });
    }

    /**
     * The view must sit in a RelativeLayout, or the cast fails. marginBottom is in dp and is
     * converted to pixels before it is set; for example, a value of 16 becomes 16 dp worth of
     * pixels on the current screen.
     */
    public static void setViewParam(Context context, View view, int marginBottom) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = DpPxConversion.getInstance().dp2px(context, marginBottom);
        view.setLayoutParams(params);
    }

    public static void setViewRight(Context context, View view, int marginRight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = DpPxConversion.getInstance().dp2px(context, marginRight);
        view.setLayoutParams(params);
    }

}
