/*
 * Contract for loading the foods of one dinner type on one date.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;

public interface IFoodsGetway {

    FoodsResponse getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagofSupplier, boolean flagofShop);
}
