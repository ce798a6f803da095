/*
 * Commands that the cart use case posts to each registered IBatchShopCarCheckView on the UI
 * executor.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

public interface IBatchShopCarInputPort {

    void addOutput(IBatchShopCarCheckView IShopCarCheckView);

    void removeOutput(IBatchShopCarCheckView IShopCarCheckView);

    void showBatchShopCarListView();

    void showBatchFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);

    void updateBatchBtnStatus(boolean canBooking, String message);

    void clearBatchShopCarList();
}
