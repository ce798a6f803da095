/*
 * Callbacks that an exit-list request reports through: first a start notice, then the parsed
 * response on either the success or the failure path.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface ExitListOutputPort {
    void startRequest();
    void getExitListSuccess(ZysHttpResponse<ExtiListBean> httpResponse);
    void getExitListFailed(ZysHttpResponse<ExtiListBean> exitListBeanZysHttpResponse);
}
