/*
 * Scrolls vertically like NestedScrollView with two changes. It stays put when a child gains focus
 * or asks to be shown, and it reports every scroll change to one optional listener.
 */
package com.tornenex.majiabao.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 纵向滚动监控的ScrollView
 */

public class NoAutoSlideScrollView extends NestedScrollView {
    /**
     * At most one listener is held, and setting a new one replaces the old.
     */
    private OnObservableScrollViewListener mOnObservableScrollViewListener;

    //暴露出去的滚动接口
    public interface OnObservableScrollViewListener {
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    /**
     * 设置滚动监听接口
     */
    public void setOnObservableScrollViewListener(OnObservableScrollViewListener onObservableScrollViewListener) {
        mOnObservableScrollViewListener = onObservableScrollViewListener;
    }

    public NoAutoSlideScrollView(Context context) {
        super(context);

    }

    public NoAutoSlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoAutoSlideScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 子视图获取焦点时不自动滚动
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // A zero delta tells NestedScrollView that no scroll is needed to bring the child's rect
        // on screen, so the position is kept.
        return 0;
    }



    /**
     * 底层调用滚动监听处理
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super has applied the scroll, with the new x and y offsets first and the
        // previous ones after.
        if (mOnObservableScrollViewListener != null)
            mOnObservableScrollViewListener.onObservableScrollViewListener(l, t, oldl, oldt);
    }
}
