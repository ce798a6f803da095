/*
 * Pairs one refund reason text with a selected flag, which is false by default.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class RefundReasonEntity {
    public String reason;
    public boolean isSelected;
}
