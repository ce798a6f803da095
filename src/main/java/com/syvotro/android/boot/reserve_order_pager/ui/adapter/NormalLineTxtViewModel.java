/*
 * Data for a single-line row with a label on the left and a value on the right, plus a divider
 * flag, right text colour, bold flag, right-icon flag and touch flag. Four constructors cover
 * growing sets of these fields. Any field a constructor does not set keeps its default: gray for
 * the colour and false for every flag.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.graphics.Color;

import com.syvotro.android.boot.entity.ViewModel;

public class NormalLineTxtViewModel extends ViewModel {
    public String label;
    public String value;
    public boolean showLine;
    /**
     * The gray default applies only for the two-argument and no-argument constructors; the other
     * two overwrite it.
     */
    public int rightTxtColor = Color.rgb(153, 153, 153);
    public boolean isBold;
    public boolean showRight;
    public boolean canTouch;

    /**
     * Leaves the divider, bold, icon and touch flags false and the right colour gray.
     */
    public NormalLineTxtViewModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * canTouch is not set here, so it stays false.
     */
    public NormalLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRightIcon) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRightIcon;
    }

    public NormalLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRightIcon, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRightIcon;
        this.canTouch = canTouch;
    }

    /**
     * Every field keeps its default: null text, gray colour and false flags.
     */
    public NormalLineTxtViewModel() {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }
}
