/*
 * Listener that receives a ShopCarDataEntity whenever the cart store reports a change.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;

public interface IShopCarDataOutputPort {
    void changeShopCarData(ShopCarDataEntity shopCarDataEntity);
}
