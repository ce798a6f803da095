/*
 * Holds the result of creating a restaurant order: identifiers, pickup code, amounts, timestamps
 * and payment details, plus its own success flag and error message. Fields typed Object have no
 * fixed type, so code must cast or inspect them before doing arithmetic.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class CreateOrderEntity {
    /**
     * 餐厅
     */
    public int shopId;
    /**
     * 餐厅订单唯一标识
     */
    public String orderId;
    /**
     * 第三方唯一标识
     */
    public Object orderThirdId;
    /**
     * 取餐码
     */
    public String dinnerCode;
    /**
     * 订单金额
     */
    public int totalAmount;
    /**
     * 实际支付金额
     */
    public int totalPayAmount;
    /**
     * 支付状态0：未支付；1支付成功；2支付失败；3待支付
     */
    public Object payStatus;
    /**
     * 现金资产支付金额
     */
    public Object cashAmount;
    /**
     * 补贴资产支付金额
     */
    public Object supplementAmount;
    /**
     * 供应商实收金额
     */
    public Object supplierReceiveAmount;
    /**
     * 支付操作时间，时间戳
     */
    public Object payTime;
    /**
     * 当前时间，时间戳
     */
    public long currentTime;
    /**
     * 订单失效时间，时间戳
     */
    public long expireTime;
    /**
     * 支付信息
     */
    public Object payInfo;

    /**
     * This success flag and errMsg are separate fields from the success and errorMsg on
     * CreateOrderResponse, and nothing here keeps the two pairs in step.
     */
    public boolean success;
    public Object errMsg;
}
