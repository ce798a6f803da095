/*
 * Builds the app-side model of one order detail from its parsed DTO. The constructor copies every
 * scalar and string field as is, nulls included. It turns each element of the three food lists
 * into a new OrderDetailFoodEntity, keeping the order. The lists are new objects, so changing them
 * never touches the DTO, and callers can iterate them without null checks.
 */
package com.syvotro.android.boot.consume.entity;

import com.syvotro.android.boot.consume.dto.OrderDetailDto;
import com.syvotro.android.boot.consume.dto.OrderDetailFoodDto;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity {
    public String orderId;
    public int orderType;
    public int shopId;
    public String shopName;
    /**
     * Boxed like the DTO field, so it may be null; unboxing it into a long throws a
     * NullPointerException.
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
     * Set up eagerly so that each list is empty rather than null when the DTO's list is missing.
     * For example, a DTO with orderDetailResList null and two retail items yields lists of sizes
     * 0, 2 and 0.
     */
    public List<OrderDetailFoodEntity> orderDetailResList = new ArrayList<>();
    public List<OrderDetailFoodEntity> retailOrderDetailResList = new ArrayList<>();
    public List<OrderDetailFoodEntity> retailRefundDetailResList = new ArrayList<>();

    /**
     * The DTO must not be null, or the first field read throws a NullPointerException. Every
     * element inside its lists must also be non-null, because each one is read by the
     * OrderDetailFoodEntity constructor.
     */
    public OrderDetailEntity(OrderDetailDto orderDetailDto) {
        orderId = orderDetailDto.orderId;
        orderType = orderDetailDto.orderType;
        shopId = orderDetailDto.shopId;
        shopName = orderDetailDto.shopName;
        dinnerDate = orderDetailDto.dinnerDate;
        dinnerTimeStart = orderDetailDto.dinnerTimeStart;
        dinnerTimeEnd = orderDetailDto.dinnerTimeEnd;
        dinnerCode = orderDetailDto.dinnerCode;
        serviceAmount = orderDetailDto.serviceAmount;
        orderDiscountAmount = orderDetailDto.orderDiscountAmount;
        discountAmount = orderDetailDto.discountAmount;
        boardAmount = orderDetailDto.boardAmount;
        totalAmount = orderDetailDto.totalAmount;
        totalPayAmount = orderDetailDto.totalPayAmount;
        buyerPayAmount = orderDetailDto.buyerPayAmount;
        reserveRemark = orderDetailDto.reserveRemark;
        platformTradeNo = orderDetailDto.platformTradeNo;
        orderStatus = orderDetailDto.orderStatus;
        payStatus = orderDetailDto.payStatus;
        allStatus = orderDetailDto.allStatus;
        supplierReceiveAmount = orderDetailDto.supplierReceiveAmount;
        payType = orderDetailDto.payType;
        orderCreateTime = orderDetailDto.orderCreateTime;
        payTime = orderDetailDto.payTime;
        takeTime = orderDetailDto.takeTime;
        expireTime = orderDetailDto.expireTime;
        currentTime = orderDetailDto.currentTime;
        dinnerTypeName = orderDetailDto.dinnerTypeName;
        refundTime = orderDetailDto.refundTime;
        shopPicUrl = orderDetailDto.shopPicUrl;
        shopDirectory = orderDetailDto.shopDirectory;
        // This null guard lets a reply without this list leave the initial empty list in place
        // instead of failing in the loop.
        if (orderDetailDto.orderDetailResList != null) {
            for (OrderDetailFoodDto dto : orderDetailDto.orderDetailResList) {
                // Each element becomes its own entity by a field copy, so later changes to DTO
                // items do not reach this list.
                OrderDetailFoodEntity entity = new OrderDetailFoodEntity(dto);
                orderDetailResList.add(entity);
            }
        }
        // The retail order and retail refund lists follow the same null check and conversion, each
        // into its own list.
        if (orderDetailDto.retailOrderDetailResList != null) {
            for (OrderDetailFoodDto dto : orderDetailDto.retailOrderDetailResList) {
                OrderDetailFoodEntity entity = new OrderDetailFoodEntity(dto);
                retailOrderDetailResList.add(entity);
            }
        }
        if (orderDetailDto.retailRefundDetailResList != null) {
            for (OrderDetailFoodDto dto : orderDetailDto.retailRefundDetailResList) {
                OrderDetailFoodEntity entity = new OrderDetailFoodEntity(dto);
                retailRefundDetailResList.add(entity);
            }
        }
    }
}
