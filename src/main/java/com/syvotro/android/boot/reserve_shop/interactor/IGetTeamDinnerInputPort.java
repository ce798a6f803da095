/*
 * Entry port that GetTeamDinnerUseCase implements, taking a dinner date before the shop arguments.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface IGetTeamDinnerInputPort {
    void getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
