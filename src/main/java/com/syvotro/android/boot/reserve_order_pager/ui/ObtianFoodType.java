package com.syvotro.android.boot.reserve_order_pager.ui;

/** 取餐类型 */
public enum ObtianFoodType {

    /** 食堂就餐 */
    CANTEEN_EAT,
    /** 自行取餐 */
    OBTAIN_SELF,
    /** 餐柜取餐 */
    CABINET;

}
