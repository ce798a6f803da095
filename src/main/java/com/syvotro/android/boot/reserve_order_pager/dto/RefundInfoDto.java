/*
 * Holds one refund entry. Its int and long fields read as 0 when unset, and its two String fields
 * as null.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class RefundInfoDto {
    public int orderPayType;
    public String refundReasion;
    public int refundType;
    public int refundTotalAmount;
    public long refundCompleteTime;
    public int refundStatus;
    public long createTime;
    public long refundTime;
    public String refundId;
    public int refundAmount;
}
