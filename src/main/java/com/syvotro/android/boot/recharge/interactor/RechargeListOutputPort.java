/*
 * Callbacks for the list request. Success and failure both receive the whole HTTP response, so the
 * receiver reads data or errorMessage itself.
 */
package com.syvotro.android.boot.recharge.interactor;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeListOutputPort {

    public void startRequest();

    public void getRechargeListSuccess(ZysHttpResponse<RechargeListBean> result);

    public void getRechargeListFailed(ZysHttpResponse<RechargeListBean> result);

}
