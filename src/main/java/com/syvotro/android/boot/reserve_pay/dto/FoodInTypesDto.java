/*
 * Public-field data holders for one menu category and its dishes: a category name and id, a
 * hasSelector flag, and a list of dish records. Each dish record carries its own list of spec
 * entries and its own list of component items. Nothing here has behaviour, so every value is read
 * and written directly. Prices are kept as plain int values.
 */
package com.syvotro.android.boot.reserve_pay.dto;

import java.math.BigDecimal;
import java.util.List;

public class FoodInTypesDto {
    public String foodTypeName;
    public int foodTypeId;
    public boolean hasSelector;
    public List<ZysFoodVoListBean> zysFoodVoList;

    /**
     * One dish in a category. specList holds spec entries, each with its own specPrice and a
     * foodId pointing back to a dish. items holds component entries, which link to other records
     * by foodId, specId and setId.
     */
    public static class ZysFoodVoListBean {

        public int foodId;
        public String foodName;
        public String foodInfo;
        public String picUrl;
        public int foodSort;
        public int foodPrice;
        public int foodType;
        public String directory;
        public boolean foodStatus;
        public Object disable;
        public int shopId;
        public String selectNum;
        public Object ruleList;
        public boolean shopRecommend;
        public int getSelectFoodTime;
        public String foodTypeName;
        public int originalPrice;
        public int foodSpecEnable;
        public String selectSpecId;
        public String selectSpecName;
        public int halfEnable;
        public int inSetEnable;
        public int supplierId;
        public long addTime;
        public List<SpecListBean> specList;
        public String foodCode;
        public String foodRemark;
        public String foodUnit;
        public String foodShortName;
        public int foodTypeId;
        public String selectFoodId;

        public List<ItemsBean> items;

        public static class SpecListBean {

            public Object disable;
            public String selectNum;
            public int specId;
            public String specName;
            public int weight;
            public int foodId;
            public int specPrice;
        }

        /**
         * Ids here are boxed Long, so unlike the int fields elsewhere they can be null. itemCnt is
         * a BigDecimal, so a count can be fractional.
         */
        public static class ItemsBean {

            public String foodName;
            public Long foodId;
            public String specName;
            public Long specId;
            public int itemId;
            public Long setId;
            public BigDecimal itemCnt;
        }
    }
}
