/*
 * Callbacks that report an order detail request starting, then either the loaded entity or an
 * error message.
 */
package com.syvotro.android.boot.consume.interactor;

import com.syvotro.android.boot.consume.entity.OrderDetailEntity;

public interface IOrderDetailOutputPort {
    void startRequest();

    void getOrderDetailSuccess(OrderDetailEntity entity);

    void getOrderDetailFailed(String errMsg);
}
