/*
 * Receiver for BatchShopCarUseCase; every call to it arrives as a task on the UI executor rather
 * than on the caller's thread.
 */
package com.syvotro.android.boot.reserve_shop.batch.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

public interface IBatchShopCarCheckView {

    /**
     * 展示 购物车列表
     */
    void showBatchShopCarListView();

    /**
     * 展示 餐品详情界面
     */
    void showBatchFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);

    /**
     * Takes the booking-allowed flag together with a message, both as the caller gave them.
     */
    void updateBatchBtnStatus(boolean canBooking, String message);
    void clearBatchShopCarList();
}
