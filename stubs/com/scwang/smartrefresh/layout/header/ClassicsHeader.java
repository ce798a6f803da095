/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (library not served by any registry).
 * Own code: a one-line text header, shown by SmartRefreshLayout while it refreshes.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Fixed text; the library's header changes with the pull state.
        setText("正在刷新...");
    }
}
