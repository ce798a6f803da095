/*
 * Data for one discount row: label, value, value colour, an arrow flag and a touchable flag. All
 * five are set by the single constructor.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.graphics.Color;

import com.syvotro.android.boot.entity.ViewModel;

/**
 * 订单详情优惠金额信息
 */

public class DetailDiscountInfoViewModel extends ViewModel {

    public String label;
    public String value;
    /**
     * The constructor always overwrites this grey default with its own argument.
     */
    public int rightTxtColor = Color.rgb(153, 153, 153); // 右侧值颜色
    public boolean showRight; //是否显示右侧箭头
    public boolean canTouch; //是否可以点击


    public DetailDiscountInfoViewModel(String label, String value, int rightTxtColor, boolean showRight, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.rightTxtColor = rightTxtColor;
        this.showRight = showRight;
        this.canTouch = canTouch;
    }
}
