/*
 * Callback for cart changes; each call receives the whole cart entity.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ShopCarDataEntity;

public interface IBatchShopCarDataOutputPort {

    public void changeBatchShopCarData(ShopCarDataEntity shopCarDataEntity);

}
