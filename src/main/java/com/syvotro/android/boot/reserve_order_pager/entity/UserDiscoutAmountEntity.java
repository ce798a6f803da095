/*
 * Holds the pay amount and the order discount amount for one discount id, both as int.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class UserDiscoutAmountEntity {
    /**
     * totalPayAmount : 0
     * discountId : string
     * orderDiscountAmount : 0
     */

    public int totalPayAmount;
    public String discountId;
    public int orderDiscountAmount;
}
