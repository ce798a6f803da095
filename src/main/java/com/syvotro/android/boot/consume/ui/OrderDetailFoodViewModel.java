/*
 * Holds one food row as three display-ready strings, so the adapter copies them into text views
 * without any formatting.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.entity.ViewModel;

public class OrderDetailFoodViewModel extends ViewModel {

    public String foodName;
    public String foodCount;
    public String foodAmount;
    public OrderDetailFoodViewModel(String foodName, String foodCount, String foodAmount) {
        this.foodName = foodName;
        this.foodCount = foodCount;
        this.foodAmount = foodAmount;
    }
}
