/*
 * Stand-in for GroupedRecyclerViewAdapter's StickyHeaderLayout (com.donkingliang, not served by any
 * registry). Own code: a FrameLayout around the list; the program always turns sticky headers off
 * (setSticky(false)), so it keeps no flag.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        this(context, null);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored, so headers never stick, unlike the library, which pins the current group header on
     * top.
     */
    public void setSticky(boolean sticky) {
    }
}
