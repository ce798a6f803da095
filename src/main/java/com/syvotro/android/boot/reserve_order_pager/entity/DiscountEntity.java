/*
 * Describes one discount category and the coupons under it. The category carries its identifiers,
 * level and mode, and whether its coupons can be combined. Each CouponEntity holds amounts, active
 * time windows, per-weekday switches, disabled date ranges and selection flags.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

import java.util.List;

public class DiscountEntity {

    /**
     * discountClassName : 优惠分类1
     * discountClassId : 156
     * classLevel : 0
     * modeType : 1
     * discountRes : []
     * supplierId : 49
     */

    public String discountClassName;
    public int discountClassId;
    public int classLevel;
    public int modeType;
    /**
     * 指明该优惠分类用户可使用优惠券是否可积累
     */
    public boolean discountMultipleEnable;
    public int supplierId;
    public List<CouponEntity> discountRes;

    /**
     * A non-static inner class, so every CouponEntity instance is bound to an enclosing
     * DiscountEntity instance.
     */
    public class CouponEntity {
        /**
         * isOpen starts false, and isSelect, canotUse and the weekday switches also default to
         * false until they are set.
         */
        public boolean isOpen = false;
        public int index;
        /**
         * discountId : 923
         * discountName : 优惠3
         * discountAmount : 15
         * discountSuitAmount : 25
         * discountStatus : 0
         * discountContent : 1
         */

        public String discountId;
        public String discountName;
        public int discountAmount;
        public int discountSuitAmount;
        public int discountStatus;
        public int discountContent;
        public int countDay;
        public int countMonth;

        /**
         * 生效时段0:任意时间;1:用餐时间
         */
        public int activeTimeType;
        /**
         * shopDinnerType : 157,158
         * discountClassName : 自定义
         * classLevel : 1
         * modeType : 1
         */
        public long activeStartTime;
        public long activeEndTime;
        public String shopDinnerType;
        public String discountClassName;
        public int classLevel;
        public int modeType;

        public String discountClassId;
        public boolean isSelect;

        public boolean mondayEnable;
        public boolean tuesdayEnable;
        public boolean wednesdayEnable;
        public boolean thursdayEnable;
        /**
         * The field is spelled firdayEnable; renaming it changes the name that every reference to
         * it uses.
         */
        public boolean firdayEnable;
        public boolean saturdayEnable;
        public boolean sundayEnable;
        /**
         * 标志该优惠券当前是否不可用
         */
        public boolean canotUse;

        public List<DiscountDisableDay> discountDisableDayReqList;

        /**
         * A non-static inner class of CouponEntity holding one start/end timestamp pair;
         * discountDisableDayReqList can hold any number of these ranges.
         */
        public class DiscountDisableDay {
            public long startTime;
            public long endTime;
        }
    }
}
