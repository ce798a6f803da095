/*
 * App-side food record, built by FoodsResponse.setEntity and held in cart lists. The ordered
 * quantity lives in its specifications: getNum adds up every spec's num, so a food with no specs
 * always counts zero. copyEntity gives the copy fresh components and specs, but the copy shares
 * its set-rule objects with the source.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZysFoodVoListEntity implements Serializable {
    public int foodId;
    public String directory;
    public String foodName;
    public String foodShortName;
    public int shopId;
    public int isReserved;
    public int supplierId;
    public String foodUnit;
    public int foodTypeId;
    public String foodTypeName;
    public int foodType;
    public String foodCode;
    public String foodRemark;
    public int halfEnable;
    public int inSetEnable;
    public int foodPrice;
    public int originalPrice;
    public Object disable;
    public double foodAvailableNum;
    public String picUrl;
    public int foodSpecEnable;
    public boolean canBooking;
    public boolean foodStatus;
    public boolean shopRecommend;
    public boolean isDuoGuiGe;
    public int foodSort;
    public Object ruleList;
    public List<FoodItemsEntity> items = new ArrayList<>();
    public List<FoodSpecListEntity> specList = new ArrayList<>();
    public List<FoodSetRuleEntity> foodSetRuleVoList = new ArrayList<>();

    /**
     * Adds up num over specList; for example, specs with 1.0 and 0.5 give 1.5, and an empty list
     * gives 0.
     */
    public double getNum() {
        double num = 0;
        for (FoodSpecListEntity spec : specList) {
            num += spec.num;
        }
        return num;
    }

    /**
     * True only when at least one set rule exists; the null check covers the public list being
     * replaced with null.
     */
    public boolean isPackageEnable() {
        return foodSetRuleVoList != null && foodSetRuleVoList.size() > 0;
    }

    /**
     * Copies the plain fields and references first, then the nested lists; items and specs get new
     * copies, so editing a copy's quantities leaves the source alone.
     */
    public ZysFoodVoListEntity copyEntity() {
        ZysFoodVoListEntity entity = new ZysFoodVoListEntity();
        entity.ruleList = this.ruleList;
        entity.directory = this.directory;
        entity.foodId = this.foodId;
        entity.foodName = this.foodName;
        entity.foodShortName = this.foodShortName;
        entity.foodUnit = this.foodUnit;
        entity.foodCode = this.foodCode;
        entity.foodRemark = this.foodRemark;
        entity.shopId = this.shopId;
        entity.supplierId = this.supplierId;
        entity.foodTypeId = this.foodTypeId;
        entity.foodTypeName = this.foodTypeName;
        entity.foodType = this.foodType;
        entity.halfEnable = this.halfEnable;
        entity.inSetEnable = this.inSetEnable;
        entity.foodPrice = this.foodPrice;
        entity.picUrl = this.picUrl;
        entity.foodSpecEnable = this.foodSpecEnable;
        entity.foodStatus = this.foodStatus;
        entity.shopRecommend = this.shopRecommend;
        entity.foodSort = this.foodSort;
        entity.originalPrice = this.originalPrice;
        entity.disable = this.disable;
        entity.foodAvailableNum = this.foodAvailableNum;
        entity.isReserved = this.isReserved;
        for (FoodItemsEntity item : this.items) {
            entity.items.add(item.copyEntity());
        }
        for (FoodSpecListEntity spec : this.specList) {
            entity.specList.add(spec.copyEntity());
        }

        // Set rules are added by reference, so both entities point at the same FoodSetRuleEntity
        // objects, and changing a field of one rule shows in both.
        entity.foodSetRuleVoList.addAll(this.foodSetRuleVoList);

        // setEntity never fills these two flags, but copying them keeps any values assigned
        // elsewhere.
        entity.canBooking = this.canBooking;
        entity.isDuoGuiGe = this.isDuoGuiGe;

        return entity;
    }


}
