/*
 * Result of an order list request: a success flag, plus entities on success or an error message on
 * failure.
 */
package com.syvotro.android.boot.consume.entity;

import java.util.List;

public class OrderListResponse {
    public boolean success;
    public List<OrderListInfoEntity> list;
    public String errMsg;
}
