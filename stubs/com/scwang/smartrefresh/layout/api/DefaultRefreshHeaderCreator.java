/*
 * Stand-in for SmartRefreshLayout's default header factory (library not served by any registry).
 * Own code, written from its caller StartPiece.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
