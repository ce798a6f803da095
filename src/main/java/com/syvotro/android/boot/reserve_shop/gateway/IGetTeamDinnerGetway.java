/*
 * Contract for loading a shop's team dinner types for one date, by shop and supplier.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;

public interface IGetTeamDinnerGetway {
    BookingTypeResponse getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagofSupplier, boolean flagofShop);
}
