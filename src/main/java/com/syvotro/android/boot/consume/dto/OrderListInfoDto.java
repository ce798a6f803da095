/*
 * One order summary in a page of list results. HttpOrderListGateway passes each one, together with
 * a new OrderListInfoEntity, to ConsumeOrderListConverter.
 */
package com.syvotro.android.boot.consume.dto;

public class OrderListInfoDto {
    public String orderId;
    public int orderType;
    public int shopId;
    public String orderDetailDesc;
    public String shopName;
    public long dinnerDate;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public String dinnerCode;
    public int totalAmount;
    public int totalPayAmount;
    public String dinnerTypeName;
    public int allStatus;
    public long expireTime;
    public long takeTime;
    public long refundTime;
    public long currentTime;
    public long orderCreateTime;
    public int orderSource;
}
