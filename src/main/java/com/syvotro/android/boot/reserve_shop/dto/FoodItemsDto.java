/*
 * One component of a set meal as received; FoodsResponse.setEntity copies each one into a
 * FoodItemsEntity.
 */
package com.syvotro.android.boot.reserve_shop.dto;

public class FoodItemsDto {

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

}
