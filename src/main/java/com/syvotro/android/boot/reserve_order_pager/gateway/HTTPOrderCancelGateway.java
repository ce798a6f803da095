/*
 * Cancels either one order or a batch. The choice is fixed at construction and sets both the
 * endpoint path and the parameter name. toOrderCancel returns true on success and otherwise stores
 * the error text for getErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPOrderCancelGateway implements IOrderCancelGateway {

  private String API_ORDER_CANCEL;

  private String mErrorMessage;

  private boolean isBatch = false;

  private HttpTools mHttpTool;

  public String getErrorMessage() {

    return mErrorMessage;

  }

  public HTTPOrderCancelGateway(HttpTools httpTool,boolean isBatch) {

    mHttpTool = httpTool;

    this.isBatch = isBatch;

    API_ORDER_CANCEL = isBatch ? "/pay/api/v1/orderinfo/cancleBatch" : "/pay/api/v1/orderinfo/cancle";

  }

  @Override
    public boolean toOrderCancel(String orderId) {

    Map<String, String> para = new HashMap<>();

    if(isBatch){

      para.put("orderIds", orderId);

    }else {

      para.put("orderId", orderId);

    }

    StringResponse response = mHttpTool.post(API_ORDER_CANCEL, para);

    ZysHttpResponse dao = ZysApiUtil.parseResponse(response);

    // Both checks must pass. A reply with no error text but success false still returns false, and
    // mErrorMessage is then set to that empty or null text.
    if (TextUtils.isEmpty(dao.errorMessage) && dao.success) {

      return true;

    } else {

      mErrorMessage = dao.errorMessage;

      return false;

    }

  }

}
