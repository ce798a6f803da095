/*
 * Domain copy of a latest-order row, filled from the DTO by LatestOrderInfoConverter.
 */
package com.syvotro.android.boot.home.entity;

public class LatestOrderInfo {
    public String orderDetailDesc;
    public String displayName;
}
