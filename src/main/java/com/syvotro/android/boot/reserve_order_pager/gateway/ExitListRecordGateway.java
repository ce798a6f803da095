/*
 * Synchronous fetch of the exit list for a token, returned as the parsed response.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface ExitListRecordGateway {
    public ZysHttpResponse<ExtiListBean> toGetExitList(String token);
}
