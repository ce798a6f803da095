/*
 * Set-meal component as used in the app; it mirrors FoodItemsDto and adds a foodNum count, which
 * setEntity leaves at zero.
 */
package com.syvotro.android.boot.reserve_shop.entity;

public class FoodItemsEntity {


    public int itemId;
    public Long setId;
    public Long foodId;
    public String foodName;
    public Long typeId;
    public String typeName;
    public Long specId;
    public String specName;
    public String picUrl;
    public double itemCnt;
    public double foodNum = 0;

    /**
     * Returns a new instance with every field copied, so changing the copy's counts leaves the
     * source untouched; the Long and String fields still point at the same objects.
     */
    public FoodItemsEntity copyEntity() {
        FoodItemsEntity entity = new FoodItemsEntity();
        entity.itemId = this.itemId;
        entity.setId = this.setId;
        entity.foodId = this.foodId;
        entity.foodName = this.foodName;
        entity.typeId = this.typeId;
        entity.typeName = this.typeName;
        entity.specId = this.specId;
        entity.specName = this.specName;
        entity.picUrl = this.picUrl;
        entity.itemCnt = this.itemCnt;
        entity.foodNum = this.foodNum;
        return entity;
    }
}
