/*
 * Stand-in for SmartRefreshLayout's default footer factory (library not served by any registry).
 * Own code, written from its caller StartPiece.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
