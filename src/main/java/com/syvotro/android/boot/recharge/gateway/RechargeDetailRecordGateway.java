/*
 * Declares looking up one recharge record's detail by recharge id and a second id.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeDetailRecordGateway {
    ZysHttpResponse<RechargeListBean.RechargeBean> toGetRechargeDetail(String rechargeId,String id);
}
