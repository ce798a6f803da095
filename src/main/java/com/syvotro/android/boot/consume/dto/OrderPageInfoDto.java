/*
 * Data payload of an order list reply; the gateway treats a null list as an empty page.
 */
package com.syvotro.android.boot.consume.dto;

import java.util.List;

public class OrderPageInfoDto {
    public List<OrderListInfoDto> list;
}
