/*
 * Fetches a page of orders for the current child's supplier user, filtered by status.
 * toGetOrderList posts start and allStatus, adds buyer and supplier ids from ChildInfoStorage, and
 * returns the parsed reply. A non-empty error message is also kept in mErrorMessage for
 * getmErrorMessage.
 */
package com.syvotro.android.boot.reserve_order_pager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.ui.ChildInfoStorage;
import com.syvotro.android.boot.reserve_order_pager.dto.OrderListBean;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpOrderListRecordGateway implements OrderListRecordGateway {

    private HttpTools mHttpTool;
    /**
     * Holds the last non-empty error message; it is not reset when a later call succeeds.
     */
    private String mErrorMessage;
    private String API_GET_Order_LIST = "/pay/api/v1/orderinfo/listForSupplierUser";

    public HttpOrderListRecordGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }


    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<OrderListBean> toGetOrderList(String start, String allStatus) {
        ZysHttpResponse<OrderListBean> data =new ZysHttpResponse<>();
        Map<String, String> param = new HashMap<>();
        param.put("start", start);
        param.put("allStatus", allStatus);

        // The child info is read from storage on every call through the context held by
        // Activities. If none is stored, the request goes out without buyerId and supplierId.
        ChildInfo childInfo = ChildInfoStorage.getInstance(Activities.getInstance().getContext()).getChildInfo();

        if (childInfo != null) {
            // String.valueOf turns the stored ids into the strings the parameter map holds.
            param.put("buyerId", String.valueOf(childInfo.supplierUserId));
            param.put("supplierId", String.valueOf(childInfo.supplierId));
        }

        StringResponse response = mHttpTool.post(API_GET_Order_LIST, param);
        ZysHttpResponse<OrderListBean> tokenDao = ZysApiUtil.parseResponse(response, OrderListBean.class);
        // Both branches return the same reply; only the failure branch also records the message.
        if(TextUtils.isEmpty(tokenDao.errorMessage)){
            return tokenDao;
        }else{
            mErrorMessage=tokenDao.errorMessage;
            return tokenDao;
        }
    }

}
