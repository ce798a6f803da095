/*
 * Single-method entry port for a check that takes food ids, a set id list and a shop id.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

public interface CheckFoodEnableInputPort {
    void checkFoodEnable(String foodIds, String setIdList, String shopId);
}
