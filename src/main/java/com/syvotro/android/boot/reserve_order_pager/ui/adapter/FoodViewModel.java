/*
 * Plain data for one food row: name, integer price, count, label, and flags for whether to show
 * the header and the divider. The count is a double, so it can hold fractional quantities.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

public class FoodViewModel extends ViewModel {

    public String foodName;
    public int foodPrice;
    public double foodNum;
    public String foodLabel;
    public boolean showHeader;
    public boolean showLine;

    public FoodViewModel(String foodName, int foodPrice, double foodNum, String foodLabel, boolean showHeader, boolean showLine) {
        this.foodName = foodName;
        this.foodPrice = foodPrice;
        this.foodNum = foodNum;
        this.foodLabel = foodLabel;
        this.showHeader = showHeader;
        this.showLine = showLine;
    }


}
