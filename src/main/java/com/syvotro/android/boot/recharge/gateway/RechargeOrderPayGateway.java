/*
 * Declares starting payment of a recharge order with a pay type.
 */
package com.syvotro.android.boot.recharge.gateway;

import com.syvotro.android.boot.recharge.entity.OrderPayEntity;

public interface RechargeOrderPayGateway {
    OrderPayEntity toStartRechargePayInfo(String rechargeId,int payType );
}
