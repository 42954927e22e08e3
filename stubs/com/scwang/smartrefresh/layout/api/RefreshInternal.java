// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what the layout tells a header or footer.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** offset is the current pull in px, height the header's (footer's) own height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Returns how many ms the finished state stays shown before the layout springs back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
