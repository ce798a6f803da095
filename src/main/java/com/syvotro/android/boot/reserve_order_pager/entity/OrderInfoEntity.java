/*
 * Holds one string, the pickup time text, which starts as empty rather than null.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class OrderInfoEntity {

    //预约专场订单信息中取餐时间
    public String getFoodTime = "";
}
