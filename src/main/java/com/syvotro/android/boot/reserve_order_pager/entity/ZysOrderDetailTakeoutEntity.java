/*
 * Holds the takeout address and eater contact for an order, copied from a
 * ZysOrderDetailTakeoutDto.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

import com.syvotro.android.boot.reserve_order_pager.dto.ZysOrderDetailTakeoutDto;

public class ZysOrderDetailTakeoutEntity {
    public String addressDetails;
    public String addressFullCode;
    public String addressFullName;
    public String eaterMobile;
    public String eaterName;

    /**
     * Copies all five fields; the copy order differs from the declaration order and has no effect.
     * A null item throws NullPointerException.
     */
    public ZysOrderDetailTakeoutEntity(ZysOrderDetailTakeoutDto item) {
        addressFullCode = item.addressFullCode;
        eaterName = item.eaterName;
        eaterMobile = item.eaterMobile;
        addressFullName = item.addressFullName;
        addressDetails = item.addressDetails;
    }
}
