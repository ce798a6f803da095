/*
 * Contract for sending an appeal message about one order and getting back its response.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface AppealSubmitGateway {
  ZysHttpResponse toAppealSubmit(String orderId, String message);
}
