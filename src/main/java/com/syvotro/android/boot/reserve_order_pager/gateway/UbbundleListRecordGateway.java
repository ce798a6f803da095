/*
 * Synchronous fetch of one shop's unbundle list, returning the wrapped HTTP response, which
 * carries an error message field.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.syvotro.android.boot.reserve_order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface UbbundleListRecordGateway {
    ZysHttpResponse<UnbundleListBean> toGetUnbundleList(String shopId);
}
