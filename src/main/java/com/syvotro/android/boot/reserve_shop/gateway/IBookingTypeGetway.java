/*
 * Contract for loading a shop's booking types by shop, supplier and two flags.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;

public interface IBookingTypeGetway {
    BookingTypeResponse getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
