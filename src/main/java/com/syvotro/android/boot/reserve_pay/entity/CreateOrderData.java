/*
 * Mutable order request, filled in field by field before an order is created: shop, dinner date
 * and time window, cabinet and supplier, discounts, and the chosen dishes. Almost every value is a
 * String, even ids, counts and the buffet-related type ids; dinnerMoney (a double) and isBuffet (a
 * boolean) are the exceptions. Dishes form a two-level tree: each FoodInfo in listBean holds
 * FoodItem children in itemBean, and each child repeats the dish fields plus a parentId.
 */
package com.syvotro.android.boot.reserve_pay.entity;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderData {

    public String orderSource;
    public String reserveRemark;
    public String shopId;
    public String dinnerDate;
    public String dinnerTypeId;
    public String dinnerTypeName;
    public boolean isBuffet;

    public String orderType;
    public String dinnerTimeStart;
    public String dinnerTimeEnd;

    public String addressFullCode;
    public String cardId;
    public String discountIdList;

    public String cabinetId;
    public String supplierId;
    public double dinnerMoney;
    public String shopName;
    public String cabinetPeriodConfigId;
    public String discountId;//优惠券id

    /**
     * Starts as an empty list rather than null, so callers can add dishes straight away.
     */
    public List<FoodInfo> listBean = new ArrayList<>(); //菜品信息

    public static class FoodInfo {
        public String foodClassId;
        public String foodClassName;
        public String foodId;
        public String foodName;
        public String foodSpec;
        public String specId;
        public String foodNum;
        public String foodType;

        /**
         * Also starts empty, so a dish with no child items has an empty list, never null.
         */
        public List<FoodItem> itemBean = new ArrayList<>();


        public static class FoodItem {
            public String foodClassId;
            public String foodClassName;
            public String foodId;
            public String foodName;
            public String foodSpec;
            public String specId;
            public String foodNum;
            public String foodType;
            public String parentId;

        }


    }


}
