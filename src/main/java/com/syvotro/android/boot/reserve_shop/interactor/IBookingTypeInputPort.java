/*
 * Entry port that BookingTypeUseCase implements to start a booking-type request.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface IBookingTypeInputPort {
    void getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
