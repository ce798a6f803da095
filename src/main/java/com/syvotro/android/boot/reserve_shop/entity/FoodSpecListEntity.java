/*
 * Specification option of a food that also carries an order quantity; ZysFoodVoListEntity.getNum
 * adds up num across a food's specs.
 */
package com.syvotro.android.boot.reserve_shop.entity;

public class FoodSpecListEntity {
    public int specId;
    public int foodId;
    public String specName;
    public int specPrice;
    public int weight;
    public Object disable;
    public double num = 0; //点餐的时候的数量
    public double foodAvailableNum;

    /**
     * Field-for-field copy that includes num; disable is an Object, so the copy and the source
     * share the same reference.
     */
    public FoodSpecListEntity copyEntity() {
        FoodSpecListEntity entity = new FoodSpecListEntity();
        entity.specId = this.specId;
        entity.foodId = this.foodId;
        entity.specName = this.specName;
        entity.specPrice = this.specPrice;
        entity.weight = this.weight;
        entity.disable = this.disable;
        entity.num = this.num;
        entity.foodAvailableNum = this.foodAvailableNum;
        return entity;
    }

}
