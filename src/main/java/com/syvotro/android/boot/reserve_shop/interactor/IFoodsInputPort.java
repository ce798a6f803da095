/*
 * Entry port that FoodsUseCase implements to start a food list request.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface IFoodsInputPort {
    void getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop);
}
