/*
 * Wire shape of one latest-order row, parsed from the report API reply.
 */
package com.syvotro.android.boot.home.dto;

public class LatestOrderInfoDto {
    public String orderDetailDesc;
    public String displayName;
}
