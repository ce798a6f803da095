/*
 * Holds one order's detail as parsed from the HTTP API, with no logic. HttpOrderDetailGateway
 * parses replies into it, and OrderDetailEntity copies each field. Fields absent from the reply
 * keep Java defaults: zero for primitives, null for objects.
 */
package com.syvotro.android.boot.consume.dto;

import java.util.List;

public class OrderDetailDto {
    public String orderId;
    public int orderType;
    public int shopId;
    public String shopName;
    /**
     * A boxed Long, unlike the other times, so it stays null when the reply omits it and is copied
     * as null.
     */
    public Long dinnerDate;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public String dinnerCode;
    public int serviceAmount;
    public int orderDiscountAmount;
    public int discountAmount;
    public int boardAmount;
    public int totalAmount;
    public int totalPayAmount;
    public int buyerPayAmount;
    public String reserveRemark;
    public String platformTradeNo;
    public int orderStatus;
    public int payStatus;
    public int allStatus;
    public int supplierReceiveAmount;
    public int payType;
    public long orderCreateTime;
    public long payTime;
    public long takeTime;
    public long expireTime;
    public long currentTime;
    public String dinnerTypeName;
    public long refundTime;
    public String shopPicUrl;
    public String shopDirectory;
    /**
     * Any of these three lists may be null; OrderDetailEntity checks each one before converting
     * it.
     */
    public List<OrderDetailFoodDto> orderDetailResList;

    public List<OrderDetailFoodDto> retailOrderDetailResList;
    public List<OrderDetailFoodDto> retailRefundDetailResList;
}
