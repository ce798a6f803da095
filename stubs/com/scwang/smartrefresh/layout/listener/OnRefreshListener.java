/*
 * Stand-in for SmartRefreshLayout's refresh listener (library not served by any registry).
 * Own code, written from its callers (lambdas and anonymous classes in the list screens).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
