/*
 * Cancels a withholding agreement for a supplier user by posting both ids. It returns the server's
 * success flag and keeps the error message for getErrMsg to read afterwards.
 */
package com.syvotro.android.boot.child.gateway;

import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCancelAgreementGateway implements ICancelAgreementGateway {
    private HttpTools httpTool;
    private final String API = "/pay/api/v1/withhold/agreement/cancel";
    /**
     * Overwritten by every cancleAgreement call, including successful ones, so read it right after
     * the call it belongs to.
     */
    private String errMsg;

    public HttpCancelAgreementGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public boolean cancleAgreement(String supplierId, String supplierUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);

        StringResponse response = this.httpTool.post(API, param);
        // Parsed without a data type, because only success and errorMessage are used.
        ZysHttpResponse dto = ZysApiUtil.parseResponse(response);

        errMsg = dto.errorMessage;

        return dto.success;
    }
}
