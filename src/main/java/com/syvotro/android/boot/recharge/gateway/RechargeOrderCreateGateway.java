/*
 * Declares creating a recharge order for an amount given as a string.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeOrderCreateGateway {
    ZysHttpResponse<RechargeListBean.RechargeBean> toCreateRechargeOrder(String money);
}
