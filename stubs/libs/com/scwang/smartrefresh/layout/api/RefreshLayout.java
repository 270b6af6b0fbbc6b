// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written
// from this app's callers: the layout the refresh and load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * void here; the library's version returns the layout for chaining.
     */
    void finishRefresh();

    void finishLoadMore();

    void autoRefresh();
}
