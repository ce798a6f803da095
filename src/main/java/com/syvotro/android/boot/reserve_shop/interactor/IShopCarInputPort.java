/*
 * Registry of IShopCarCheckView outputs. Its remaining methods mirror that view's four callbacks
 * one for one, so an implementation can pass each call on to the registered views.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

public interface IShopCarInputPort {
    void addOutput(IShopCarCheckView mPort);
    void removeOutput(IShopCarCheckView mPort);

    void updateBtnStatus(boolean canPress, String textStr);
    void showShopCarListView();
    void closeShopCarList();
    void showFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);
}
