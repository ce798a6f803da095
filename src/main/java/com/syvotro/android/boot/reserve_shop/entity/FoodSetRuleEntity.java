/*
 * Set-rule entry copied from FoodSetRuleDto by setEntity, with the same fields.
 */
package com.syvotro.android.boot.reserve_shop.entity;

public class FoodSetRuleEntity {


    public Long foodId;
    public String foodName;
    public Long typeId;
    public String typeName;
    public int maxCount;
    public boolean limitEnable;

}
