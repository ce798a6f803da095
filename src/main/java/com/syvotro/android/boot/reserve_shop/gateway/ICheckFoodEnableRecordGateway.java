/*
 * Contract for checking which of the given foods and sets a shop can still serve.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;

public interface ICheckFoodEnableRecordGateway {

    CheckFoodEnableResponse checkFoodEnable(String foodIds, String setIdList, String shopId);
}
