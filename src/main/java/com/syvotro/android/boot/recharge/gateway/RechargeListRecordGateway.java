/*
 * Declares fetching a page of recharge records from a start value, as a response wrapper.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeListRecordGateway {
    ZysHttpResponse<RechargeListBean> toGetRechargeList(String start);
}
