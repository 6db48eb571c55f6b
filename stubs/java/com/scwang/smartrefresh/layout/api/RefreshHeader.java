/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view SmartRefreshLayout shows above its
 * content while it is pulled down and while it refreshes, told of each step through these calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /**
     * Called once the layout knows the header's height.
     */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * Called as the content moves; percent is the offset over the header height.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when refreshing starts.
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when refreshing ends; returns how many milliseconds more the header stays open.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
