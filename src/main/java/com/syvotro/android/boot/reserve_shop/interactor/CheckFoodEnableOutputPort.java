/*
 * Callbacks for CheckFoodEnableRecordsUseCase: startRequest before the work, then success or
 * failure, with no finish callback.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;

public interface CheckFoodEnableOutputPort {
    void startRequest();
    void checkFoodEnableSuccess(CheckFoodEnableResponse result);
    void checkFoodEnableFailed(String errMsg);
}
