/*
 * Callbacks BookingTypeUseCase posts on its UI executor: startRequest and finishRequest from the
 * parent interface, plus a success or failure per request.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.IRequestLoadingOutPort;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;

public interface IBookingTypeOutputPort extends IRequestLoadingOutPort{
    void getBookingTypeSuccess(BookingTypeResponse resp);
    void getBookingTypeFailed(String result);
}
