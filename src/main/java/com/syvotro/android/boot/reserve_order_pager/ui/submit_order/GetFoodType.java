/*
 * Plain enum of three constants with no fields or methods beyond those every Java enum has.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.submit_order;

/**
 * 取餐类型
 */
public enum GetFoodType {
    TANG_SHI,
    ZI_TI,
    CAN_GUI
}
