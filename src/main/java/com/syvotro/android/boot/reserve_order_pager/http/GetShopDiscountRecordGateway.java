/*
 * Synchronous lookups that the use case runs on its task executor; each returns a response holding
 * a success flag, plus an entity when successful or an error message otherwise.
 */
package com.syvotro.android.boot.reserve_order_pager.http;

import com.syvotro.android.boot.reserve_order_pager.entity.PayChannelListReponse;
import com.syvotro.android.boot.reserve_order_pager.entity.UserDiscoutAmountReponse;

public interface GetShopDiscountRecordGateway {

    UserDiscoutAmountReponse getShopDiscoutAmount(String userId,String shopId,String supplierId,String totalAmount);
    PayChannelListReponse getPayChannelList(String supplierId, String userId, String shopId);
}
