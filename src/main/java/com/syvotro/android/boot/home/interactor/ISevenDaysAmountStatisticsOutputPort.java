/*
 * Callbacks for a seven-day statistics fetch: startRequest when it begins, then either a success
 * carrying the whole response or a failure carrying the error text.
 */
package com.syvotro.android.boot.home.interactor;

import com.syvotro.android.boot.home.entity.SevenDaysAmountResponse;

public interface ISevenDaysAmountStatisticsOutputPort {
    void startRequest();
    void getSevenDaysAmountSuccess(SevenDaysAmountResponse response);
    void getSevenDaysAmountFailed(String errMsg);
}
