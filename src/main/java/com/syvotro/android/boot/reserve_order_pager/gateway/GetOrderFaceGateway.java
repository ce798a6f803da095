package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.melvenex.canteen.http.zys.ZysHttpResponse;

/**
 * Sends a verify code and returns the parsed response, whose data is a String.
 */
public interface GetOrderFaceGateway {

  ZysHttpResponse<String> toGetOrderFace(String verifyCode);
}
