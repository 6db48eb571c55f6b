/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the view SmartRefreshLayout shows below its
 * content while it is pulled up and while it loads more, told of each step through these calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    /**
     * Tells the footer whether all data has been loaded; returns whether it shows that.
     */
    boolean setNoMoreData(boolean noMoreData);

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /**
     * Called once the layout knows the footer's height.
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called as the content moves; percent is the offset over the footer height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when loading starts.
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when loading ends; returns how many milliseconds more the footer stays open.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
