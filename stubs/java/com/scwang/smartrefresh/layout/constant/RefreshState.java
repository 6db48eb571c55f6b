/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshState: the state SmartRefreshLayout is in.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Lacks the library's released and finishing states, so a header or footer here sees Refreshing or
 * Loading go straight to None.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
