/*
 * Uses the parent's unbind endpoint constant but posts through its own reference to the HTTP tool,
 * sending both ids as form fields and answering true or false. The failure text is kept for
 * getErrorMsg, and UnbindUseCase calls unbind on the network executor.
 */
package com.syvotro.android.boot.mine.gateway;

import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.reserve_order_pager.gateway.HttpUnbundleListRecordGateway;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends the relation between the account and one supplier user, on the unbind endpoint of
 * HttpUnbundleListRecordGateway, naming the user as well as the supplier.
 */
public class HttpUnbindGateway extends HttpUnbundleListRecordGateway {

    /**
     * The same tool is also handed to the parent constructor; unbind posts through this reference.
     */
    private HttpTools httpTool;

    private String errorMsg;

    public HttpUnbindGateway(HttpTools httpTool) {
        super(httpTool);
        this.httpTool = httpTool;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean unbind(String supplierId, String supplierUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("supplierId", supplierId);
        map.put("supplierUserId", supplierUserId);
        // Only the success flag and message are read; any data in the reply is ignored.
        ZysHttpResponse response = ZysApiUtil.parseResponse(httpTool.post(API_GET_Unbundle_LIST, map));
        if (response.success) {
            return true;
        }
        // Set only on failure and never cleared, so the text can be left over from an earlier
        // failed call.
        errorMsg = response.errorMessage;
        return false;
    }
}
