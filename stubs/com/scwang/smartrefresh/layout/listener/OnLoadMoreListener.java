/*
 * Stand-in for SmartRefreshLayout's load-more listener (library not served by any registry).
 * Own code, written from its callers (lambdas and anonymous classes in the list screens).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
