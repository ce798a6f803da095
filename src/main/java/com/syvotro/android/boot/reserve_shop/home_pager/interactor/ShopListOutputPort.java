/*
 * Callbacks from the shop-list use case: startRequest on each accepted request, then its success
 * or failure result.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.interactor;

import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;

public interface ShopListOutputPort {
    void startRequest();

    void getShopListSuccess(ShopListEntity shopListEntity);

    void getShopListFailed(String result);
}
