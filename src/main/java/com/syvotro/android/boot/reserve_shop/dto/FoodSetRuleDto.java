/*
 * Per-food limit entry for a set, copied field by field into FoodSetRuleEntity.
 */
package com.syvotro.android.boot.reserve_shop.dto;

public class FoodSetRuleDto {

    public Long foodId;
    public String foodName;
    public Long typeId;
    public String typeName;
    public int maxCount;
    public boolean limitEnable;

}
