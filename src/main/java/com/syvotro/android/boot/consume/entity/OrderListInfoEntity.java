/*
 * App-side model of one order summary, with the same fields as OrderListInfoDto.
 * HttpOrderListGateway creates each one empty and has ConsumeOrderListConverter fill it before
 * adding it to a response.
 */
package com.syvotro.android.boot.consume.entity;

public class OrderListInfoEntity {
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
