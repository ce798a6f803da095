/*
 * Keeps the chosen pick-up time in one entity created at construction; the setter overwrites it
 * and the getter returns the last value set, or whatever the entity held before any set.
 */
package com.syvotro.android.boot.reserve_order_pager.intercator;

import com.syvotro.android.boot.reserve_order_pager.entity.OrderInfoEntity;

/** 订单信息 */
public class OrderInfoUseCase implements IOrderInfoInputPort {

    private OrderInfoEntity entity;

    public OrderInfoUseCase() {
        entity = new OrderInfoEntity();
    }

    @Override
    /** 设置取餐时间 */
    public void setSubmitOrderGetFoodTime(String getFoodTime) {
        entity.getFoodTime = getFoodTime;
    }

    @Override
    /** 获取取餐时间 */
    public String getSubmitOrderGetFoodTime() {
        return entity.getFoodTime;
    }

}
