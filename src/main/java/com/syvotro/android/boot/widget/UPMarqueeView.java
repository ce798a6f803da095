/*
 * ViewFlipper that shows each child for three seconds with fades; setViews swaps all children and
 * restarts the cycle.
 */
package com.syvotro.android.boot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/** A vertical news ticker: flips through the views it is given. */
public class UPMarqueeView extends ViewFlipper {

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setViews(List<View> views) {
        // Stopped first so that no flip fires while the children change.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // One view or none stays still; flipping needs at least two.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
