/*
 * Data for a two-line check row: a label and a value, plus flags for the divider, bold text, right
 * icon, touchability and checked state, and the bottom text colour. The single constructor sets
 * every field. setValue and getLabel are the only accessors, although all fields are public.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.graphics.Color;

import com.syvotro.android.boot.entity.ViewModel;

public class NormalCheckViewModel extends ViewModel {

    public String label;
    public String value;
    public boolean showLine;
    /**
     * The gray default is always replaced, because the only constructor assigns bottomTxtColor.
     */
    public int bottomTxtColor = Color.rgb(153, 153, 153);
    public boolean isBold;
    public boolean showRight;
    public boolean canTouch;
    public boolean isChecked;

    /**
     * Allows the value to change after construction while the rest of the row's settings stay the
     * same.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public NormalCheckViewModel(String label, String value, boolean showLine, int bottomTxtColor, boolean isBold, boolean showRight, boolean canTouch, boolean isChecked) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.bottomTxtColor = bottomTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
        this.isChecked = isChecked;
    }
}
