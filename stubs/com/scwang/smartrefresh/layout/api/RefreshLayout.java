/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served by any registry).
 * Own code, written from its callers: StartPiece (setPrimaryColorsId) and OrderPager (finishRefresh).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Only two of the library interface's many methods.
 */
public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh();
}
