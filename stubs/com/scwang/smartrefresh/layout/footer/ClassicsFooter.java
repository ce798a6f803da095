/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (library not served by any registry).
 * Own code: a one-line text footer, shown by SmartRefreshLayout while it loads more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }

    /** Size (dp) of the footer's icon; here the text size, as the footer has no icon. */
    public ClassicsFooter setDrawableSize(float size) {
        // Text becomes 0.7 × size dp (20 → 14); the library sizes the icons instead.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 0.7f);
        return this;
    }
}
