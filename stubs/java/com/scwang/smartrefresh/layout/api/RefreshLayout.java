/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the refresh layout as its listeners, header
 * and footer see it (SmartRefreshLayout implements it).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing here, unlike the library's RefreshLayout, which carries the layout's setters
 * and finishRefresh and finishLoadMore, so a listener can call none of them through this type.
 */
public interface RefreshLayout {
}
