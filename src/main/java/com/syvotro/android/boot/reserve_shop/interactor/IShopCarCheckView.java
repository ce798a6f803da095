/*
 * View callbacks for cart checkout: the button's enabled state and label, opening and closing the
 * cart list, and showing one food's details.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;

public interface IShopCarCheckView {
    void updateBtnStatus(boolean canPress, String textStr);
    void showShopCarListView();
    void closeShopCarList();
    void showFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);
}
