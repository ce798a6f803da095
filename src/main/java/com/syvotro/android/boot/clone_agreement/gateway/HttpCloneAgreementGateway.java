/*
 * Posts the supplier id and the two user ids as parameters to a fixed pay endpoint and turns the
 * HTTP status into a CloneAgreementResponse. The post returns its response directly, so the call
 * blocks the calling thread; the use case runs it on its task executor.
 */
package com.syvotro.android.boot.clone_agreement.gateway;

import com.syvotro.android.boot.clone_agreement.interactor.CloneAgreementResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCloneAgreementGateway implements CloneAgreementGateway {
    private final String API = "/pay/api/v1/withhold/agreement/agreementNoCopy";
    @Override
    public CloneAgreementResponse cloneAgreement(String supplierId, String fromUserId, String toUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("fromUserId", fromUserId);
        params.put("toUserId", toUserId);
        StringResponse httpResp = HttpTools.getInstance().post(API, params);
        CloneAgreementResponse cloneAgreementResponse = new CloneAgreementResponse();
        // Only status 200 counts as success. Any other code copies the client's error message, so
        // errMsg stays null on success.
        cloneAgreementResponse.succees = httpResp.httpCode == 200;
        if (!cloneAgreementResponse.succees) {
            cloneAgreementResponse.errMsg = httpResp.errorMessage;
        }
        return cloneAgreementResponse;
    }
}
