/*
 * Holder that pairs a FoodItemsEntity with an int type code and an index, all set once through the
 * constructor.
 */
package com.syvotro.android.boot.reserve_shop.entity;

public class PackageRecyclerViewEntity {
    public int type;
    public FoodItemsEntity item;
    public int index;

    public PackageRecyclerViewEntity(int type, FoodItemsEntity item, int index) {
        this.type = type;
        this.item = item;
        this.index = index;
    }
}
