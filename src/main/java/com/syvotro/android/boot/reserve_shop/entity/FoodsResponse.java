/*
 * Converts food-category DTOs into app entities, one category per call. setEntity builds a
 * FoodsEntity, turns every ZysFoodVoListDto in it into a ZysFoodVoListEntity, and converts that
 * food's components, specifications and set rules into their entity forms. Each call appends one
 * category to foodsList, so the list order follows call order, and passing the same DTO twice adds
 * it twice.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import com.syvotro.android.boot.reserve_shop.dto.FoodItemsDto;
import com.syvotro.android.boot.reserve_shop.dto.FoodSetRuleDto;
import com.syvotro.android.boot.reserve_shop.dto.FoodSpecListDto;
import com.syvotro.android.boot.reserve_shop.dto.FoodsDto;
import com.syvotro.android.boot.reserve_shop.dto.ZysFoodVoListDto;

import java.util.ArrayList;
import java.util.List;

public class FoodsResponse {
    public int code;
    public String errorMsg;
    /**
     * Grows by one entry on each setEntity call and is never cleared here, so reusing the same
     * response keeps adding categories.
     */
    public List<FoodsEntity> foodsList = new ArrayList<>();



    /**
     * The parameter is a single category despite its name. zysFoodVoList is iterated without a
     * null check, so it must be non-null; an empty list yields a category with no foods.
     */
    public void setEntity(FoodsDto foodsDtoList) {
        FoodsEntity foodsEntity = new FoodsEntity();
        foodsEntity.foodMenuName = foodsDtoList.foodTypeName;
        foodsEntity.foodId = foodsDtoList.foodTypeId;
        // For example, a category with two foods, one of them having three specs, yields one
        // FoodsEntity whose foodList has two entries, the first holding three FoodSpecListEntity
        // objects, each with num 0.
        for (ZysFoodVoListDto zysFoodVoListDto : foodsDtoList.zysFoodVoList) {
            // canBooking and isDuoGuiGe have no counterpart in the DTO, so they stay false on
            // every converted food.
            ZysFoodVoListEntity foodEntity = new ZysFoodVoListEntity();
            // ruleList and disable are untyped Objects and are passed on by reference, not copied.
            foodEntity.ruleList = zysFoodVoListDto.ruleList;
            foodEntity.directory = zysFoodVoListDto.directory;
            foodEntity.foodId = zysFoodVoListDto.foodId;
            foodEntity.foodName = zysFoodVoListDto.foodName;
            foodEntity.foodShortName = zysFoodVoListDto.foodShortName;
            foodEntity.foodUnit = zysFoodVoListDto.foodUnit;
            foodEntity.foodCode = zysFoodVoListDto.foodCode;
            foodEntity.foodRemark = zysFoodVoListDto.foodRemark;
            foodEntity.shopId = zysFoodVoListDto.shopId;
            foodEntity.supplierId = zysFoodVoListDto.supplierId;
            foodEntity.foodTypeId = zysFoodVoListDto.foodTypeId;
            foodEntity.foodTypeName = zysFoodVoListDto.foodTypeName;
            foodEntity.foodType = zysFoodVoListDto.foodType;
            foodEntity.halfEnable = zysFoodVoListDto.halfEnable;
            foodEntity.inSetEnable = zysFoodVoListDto.inSetEnable;
            foodEntity.foodPrice = zysFoodVoListDto.foodPrice;
            foodEntity.picUrl = zysFoodVoListDto.picUrl;
            foodEntity.foodSpecEnable = zysFoodVoListDto.foodSpecEnable;
            foodEntity.foodStatus = zysFoodVoListDto.foodStatus;
            foodEntity.shopRecommend = zysFoodVoListDto.shopRecommend;
            foodEntity.foodSort = zysFoodVoListDto.foodSort;
            foodEntity.originalPrice = zysFoodVoListDto.originalPrice;
            foodEntity.disable = zysFoodVoListDto.disable;
            foodEntity.foodAvailableNum = zysFoodVoListDto.foodAvailableNum;
            foodEntity.isReserved = zysFoodVoListDto.isReserved;
            // A null nested list is skipped, which leaves the entity's matching list empty instead
            // of null.
            if (zysFoodVoListDto.items != null) {
                for (FoodItemsDto foodItemsDto : zysFoodVoListDto.items) {
                    FoodItemsEntity foodItemsEntity = new FoodItemsEntity();
                    foodItemsEntity.itemId = foodItemsDto.itemId;
                    foodItemsEntity.setId = foodItemsDto.setId;
                    foodItemsEntity.foodId = foodItemsDto.foodId;
                    foodItemsEntity.foodName = foodItemsDto.foodName;
                    foodItemsEntity.typeId = foodItemsDto.typeId;
                    foodItemsEntity.typeName = foodItemsDto.typeName;
                    foodItemsEntity.specId = foodItemsDto.specId;
                    foodItemsEntity.specName = foodItemsDto.specName;
                    foodItemsEntity.picUrl = foodItemsDto.picUrl;
                    // foodNum is not set, so each converted component starts at zero.
                    foodItemsEntity.itemCnt = foodItemsDto.itemCnt;
                    foodEntity.items.add(foodItemsEntity);
                }
            }
            if (zysFoodVoListDto.specList != null) {
                for (FoodSpecListDto foodSpecListDto : zysFoodVoListDto.specList) {
                    FoodSpecListEntity foodSpecListEntity = new FoodSpecListEntity();
                    foodSpecListEntity.specId = foodSpecListDto.specId;
                    foodSpecListEntity.foodId = foodSpecListDto.foodId;
                    foodSpecListEntity.specName = foodSpecListDto.specName;
                    foodSpecListEntity.specPrice = foodSpecListDto.specPrice;
                    foodSpecListEntity.weight = foodSpecListDto.weight;
                    foodSpecListEntity.disable = foodSpecListDto.disable;
                    // num stays at zero, so a freshly converted food reports getNum() of 0.
                    foodSpecListEntity.foodAvailableNum = foodSpecListDto.foodAvailableNum;
                    foodEntity.specList.add(foodSpecListEntity);
                }
            }
            if (zysFoodVoListDto.foodSetRuleVoList != null) {
                for (FoodSetRuleDto foodSetRuleDto : zysFoodVoListDto.foodSetRuleVoList) {
                    FoodSetRuleEntity foodSetRuleEntity = new FoodSetRuleEntity();
                    foodSetRuleEntity.foodId = foodSetRuleDto.foodId;
                    foodSetRuleEntity.foodName = foodSetRuleDto.foodName;
                    foodSetRuleEntity.typeId = foodSetRuleDto.typeId;
                    foodSetRuleEntity.typeName = foodSetRuleDto.typeName;
                    foodSetRuleEntity.maxCount = foodSetRuleDto.maxCount;
                    foodSetRuleEntity.limitEnable = foodSetRuleDto.limitEnable;
                    foodEntity.foodSetRuleVoList.add(foodSetRuleEntity);
                }
            }
            // The food is appended only after its three nested lists are filled.
            foodsEntity.foodList.add(foodEntity);
        }
        // The category is appended last, so an exception part-way through the loop leaves
        // foodsList unchanged.
        foodsList.add(foodsEntity);
    }
}
