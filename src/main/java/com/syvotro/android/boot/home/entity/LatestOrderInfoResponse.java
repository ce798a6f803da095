/*
 * Gateway result with a success flag, error text on failure, or the converted order rows.
 */
package com.syvotro.android.boot.home.entity;

import java.util.List;

public class LatestOrderInfoResponse {
    public boolean success;
    public String errMsg;
    public List<LatestOrderInfo> list;
}
