/*
 * Callbacks for a latest-order fetch: startRequest when it begins, then either a success carrying
 * the rows or a failure carrying the error text.
 */
package com.syvotro.android.boot.home.interactor;

import com.syvotro.android.boot.home.entity.LatestOrderInfo;

import java.util.List;

public interface ILatestOrderInfoOutputPort {
    void startRequest();
    void getLatestOrderInfoSuccess(List<LatestOrderInfo> list);
    void getLatestOrderInfoFailed(String errMsg);
}
