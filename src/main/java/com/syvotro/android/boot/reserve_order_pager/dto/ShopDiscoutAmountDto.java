/*
 * Read-only view of a discount reply: the discount id, the discount taken off the order and the
 * amount left to pay, all set by parsing.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

/**
 * Reply of /pay/api/v1/ZysSupplementDiscount/getShopDiscoutAmount (amounts in fen).
 */
public class ShopDiscoutAmountDto {
    private String discountId;
    private int orderDiscountAmount;
    private int totalPayAmount;

    public String getDiscountId() {
        return discountId;
    }

    public int getOrderDiscountAmount() {
        return orderDiscountAmount;
    }

    public int getTotalPayAmount() {
        return totalPayAmount;
    }
}
