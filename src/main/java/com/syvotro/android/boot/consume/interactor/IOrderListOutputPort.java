/*
 * Callbacks the order list use case runs on the UI executor: request start, a loaded page with its
 * number, failure text, or the end of the pages.
 */
package com.syvotro.android.boot.consume.interactor;

import com.syvotro.android.boot.consume.entity.OrderListInfoEntity;

import java.util.List;

public interface IOrderListOutputPort {
    void startRequest();

    void getOrderListSuccess(List<OrderListInfoEntity> orderLists, int currentPage);

    void getOrderListFailed(String errMsg);

    void isLasePage();
}
