/*
 * Wraps a single dish id, stored as a String, behind a plain getter and setter.
 */
package com.syvotro.android.boot.reserve_pay.model;

public class FoodsListItemData {
    String foodId;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }
}
