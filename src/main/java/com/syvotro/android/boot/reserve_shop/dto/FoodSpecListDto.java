/*
 * One specification option of a food, copied into FoodSpecListEntity, which adds an ordered
 * quantity.
 */
package com.syvotro.android.boot.reserve_shop.dto;

public class FoodSpecListDto {

    public int specId;
    public int foodId;
    public String specName;
    public int specPrice;
    public int weight;
    public Object disable;
    public double foodAvailableNum;

}
