/*
 * Callbacks for an unbundle-list request: a start signal, then the full HTTP response on success
 * or on failure, so receivers get the whole response either way.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface UnbundleListOutputPort {
    void startRequest();

    void getUnbundleListSuccess(ZysHttpResponse<UnbundleListBean> response);

    void getUnbundleListFailed(ZysHttpResponse<UnbundleListBean> response);
}
