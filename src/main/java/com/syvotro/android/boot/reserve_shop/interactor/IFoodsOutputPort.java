/*
 * Callbacks FoodsUseCase posts on its UI executor, between the start and finish calls inherited
 * from the parent port.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.IRequestLoadingOutPort;
import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;

public interface IFoodsOutputPort extends IRequestLoadingOutPort{
    void getFoodsSuccess(FoodsResponse resp);
    void getFoodsFailed(String result);
}
