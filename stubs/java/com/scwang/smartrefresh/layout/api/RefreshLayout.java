/*
 * Replacement for SmartRefreshLayout 1.x's RefreshLayout (library not served by Maven Central):
 * what an OnRefreshListener gets to end the refresh it was called for.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
