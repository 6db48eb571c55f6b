/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the handle on the layout that a header or
 * footer receives in onInitialized.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no methods in this stub, unlike the library's RefreshKernel, through which a header or
 * footer can move the spinner and change the layout's state.
 */
public interface RefreshKernel {
}
