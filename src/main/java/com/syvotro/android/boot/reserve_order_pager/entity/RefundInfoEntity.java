/*
 * Holds one refund record: identifiers, reason, status, amounts, refund type, pay method and
 * timestamps. All of it is filled by copying a RefundInfoDto field by field.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

import com.syvotro.android.boot.reserve_order_pager.dto.RefundInfoDto;

public class RefundInfoEntity {
    /**
     * 退单id
     */
    public String refundId;
    /**
     * 退款完成时间，时间戳
     */
    public long refundCompleteTime;
    /**
     * 退单原因
     */
    public String refundReasion;
    /**
     * 退单状态， 1待审核，2待退款，3异常退款，4完成退款，5驳回退单，6取消退单
     */
    public int refundStatus;
    /**
     * 退款总金额
     */
    public int refundTotalAmount ;
    /**
     * 退款金额
     */
    public int refundAmount;
    /**
     * 退款类型，1原路退回，2退售后钱包
     */
    public int refundType;
    /**
     * 支付方式
     */
    public int orderPayType;
    /**
     * 退单创建时间
     */
    public long createTime;
    /**
     * 退单预计完成时间
     */
    public long refundTime;



    /**
     * Copies the ten fields one to one, with no conversion or checks; amounts stay int, string
     * fields keep the DTO's references, and a null item throws NullPointerException.
     */
    public RefundInfoEntity(RefundInfoDto item) {

        refundId = item.refundId;
        refundCompleteTime = item.refundCompleteTime;
        refundReasion = item.refundReasion;
        refundStatus = item.refundStatus;
        refundTotalAmount = item.refundTotalAmount;
        refundAmount = item.refundAmount;
        refundType = item.refundType;
        orderPayType = item.orderPayType;
        createTime = item.createTime;
        refundTime = item.refundTime;
    }
}
