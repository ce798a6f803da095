/*
 * Callbacks GetTeamDinnerUseCase delivers: startRequest on the caller's thread, and success or
 * failure followed by finishRequest on its UI executor.
 */
package com.syvotro.android.boot.reserve_shop.interactor;

import com.syvotro.android.boot.IRequestLoadingOutPort;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;

public interface IGetTeamDinnerOutputPort extends IRequestLoadingOutPort {
    void getBookingTypeSuccess(BookingTypeResponse resp);
    void getBookingTypeFailed(String result);
}
