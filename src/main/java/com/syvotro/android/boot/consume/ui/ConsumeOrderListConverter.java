/*
 * Copies the fields of one order list item from its transport form onto an entity the caller
 * supplies. Construct it with both objects, then call invoke; nothing is copied until then.
 */
package com.syvotro.android.boot.consume.ui;

import com.syvotro.android.boot.consume.dto.OrderListInfoDto;
import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;

public class ConsumeOrderListConverter {

    private OrderListInfoDto dto;
    private OrderListInfoEntity entity;

    public ConsumeOrderListConverter(OrderListInfoDto dto, OrderListInfoEntity entity) {
        this.dto = dto;
        this.entity = entity;
    }

    /**
     * Assigns each field straight across with no conversion or checks; fields not listed keep
     * whatever the entity already held.
     */
    public void invoke() {
        entity.shopId = dto.shopId;
        entity.orderId = dto.orderId;
        entity.orderType = dto.orderType;
        entity.orderCreateTime = dto.orderCreateTime;
        entity.takeTime = dto.takeTime;
        entity.expireTime = dto.expireTime;
        entity.currentTime = dto.currentTime;
        entity.dinnerDate = dto.dinnerDate;
        entity.dinnerTimeStart = dto.dinnerTimeStart;
        entity.dinnerTimeEnd = dto.dinnerTimeEnd;
        entity.refundTime = dto.refundTime;
        entity.dinnerCode = dto.dinnerCode;
        // The amounts are copied unchanged; the presenter later divides totalPayAmount by 100 for
        // display.
        entity.totalPayAmount = dto.totalPayAmount;
        entity.totalAmount = dto.totalAmount;
        entity.shopName = dto.shopName;
        entity.allStatus = dto.allStatus;
        entity.dinnerTypeName = dto.dinnerTypeName;
        entity.orderSource = dto.orderSource;
        entity.orderDetailDesc = dto.orderDetailDesc;
    }
}
