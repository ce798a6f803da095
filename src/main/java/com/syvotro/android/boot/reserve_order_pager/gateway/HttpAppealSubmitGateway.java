/*
 * Posts an order id and an appeal message to the appeal endpoint and returns the parsed reply
 * unchanged, leaving the success and error checks to the caller.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpAppealSubmitGateway implements AppealSubmitGateway {

  private String API = "/pay/api/v1/zysOrderInfoExt/appeal";

  @Override
  public ZysHttpResponse toAppealSubmit(String orderId, String message) {
    Map<String,String> param = new HashMap<>();
    param.put("orderId",orderId);
    param.put("message",message);
    // Uses the shared HttpTools.getInstance() rather than an injected instance, unlike the other
    // HTTP gateways in this package.
    StringResponse stringResponse = HttpTools.getInstance().post(API,param);
    ZysHttpResponse<String> response = ZysApiUtil.parseResponse(stringResponse);
    return response;
  }
}
