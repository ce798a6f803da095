/*
 * One food as received, with nested set components, specifications and set rules;
 * FoodsResponse.setEntity maps it into a ZysFoodVoListEntity.
 */
package com.syvotro.android.boot.reserve_shop.dto;

import java.util.ArrayList;
import java.util.List;

public class ZysFoodVoListDto {

    public int shopId;
    public int supplierId;
    public String foodShortName;
    public String foodCode;
    public String foodRemark;
    public int halfEnable;
    public int inSetEnable;
    public int originalPrice;
    public Object disable;
    public double foodAvailableNum;
    public int isReserved;
    public int foodId;
    public String foodName;
    public String directory;
    public int foodTypeId;
    public String foodTypeName;
    public int foodType;
    public int foodPrice;
    public String picUrl;
    public int foodSpecEnable;
    public boolean foodStatus;
    public boolean shopRecommend;
    public int foodSort;
    public String foodUnit;
    public Object ruleList;
    /**
     * These lists start empty, but setEntity still checks each one for null, because a public
     * field can be replaced with null.
     */
    public List<FoodItemsDto> items = new ArrayList<>();
    public List<FoodSpecListDto> specList = new ArrayList<>();
    public List<FoodSetRuleDto> foodSetRuleVoList = new ArrayList<>();

}
