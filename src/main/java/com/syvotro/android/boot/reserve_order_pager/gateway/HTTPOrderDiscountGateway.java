/*
 * Fetches the coupon discount records attached to an order and returns them as a list. On failure
 * it returns null and saves the error text for getErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.reserve_order_pager.entity.DiscountEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPOrderDiscountGateway implements IOrderDiscountGateway {

  private String mErrorMessage;

  private String API_ORDER_DISCOUNT = "/pay/api/v1/DiscountRecord/getDiscountRecordByOrderId";

  private HttpTools mHttpTool;

  public String getErrorMessage() {

    return mErrorMessage;

  }

  public HTTPOrderDiscountGateway(HttpTools httpTool) {

    mHttpTool = httpTool;

  }



  @Override
  public List<DiscountEntity.CouponEntity> toGetOrderDiscount(String orderId) {

    Map<String, String> para = new HashMap<>();

    para.put("orderId", orderId);

    StringResponse response = mHttpTool.post(API_ORDER_DISCOUNT, para);

    // The payload is parsed as a list of CouponEntity items rather than as a single object.
    ZysHttpResponse<List<DiscountEntity.CouponEntity>> discountDao = ZysApiUtil.parseResponseToList(response, DiscountEntity.CouponEntity.class);

    // A reply with no error text but null data also yields null, and mErrorMessage then receives
    // that empty or null text, so a null return does not always come with a message.
    if (TextUtils.isEmpty(discountDao.errorMessage) && discountDao.data != null) {

      return discountDao.data;

    }else {

      mErrorMessage = discountDao.errorMessage;

      return null;

    }

  }

}
