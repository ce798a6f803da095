/*
 * Posts the supplier code to whatever URL the caller passes, rather than to a fixed path, parses
 * the reply as SupplierVoDto and returns its data. GetSupplierUseCase runs it on its task executor
 * and treats a null result as failure.
 */
package com.syvotro.android.boot.login.gateway;

import com.syvotro.android.boot.login.dto.SupplierVoDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a company's own server (an absolute URL) for the supplier of a code; null on failure, with
 * the message kept.
 */
public class HttpGetSupplierGateway {

    private HttpTools mHttpTool;
    private String mErrorMessage;

    public HttpGetSupplierGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public SupplierVoDto toGetSupplier(String supplierCode, String url) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierCode", supplierCode);
        StringResponse response = mHttpTool.post(url, param);
        ZysHttpResponse<SupplierVoDto> dto = ZysApiUtil.parseResponse(response, SupplierVoDto.class);
        // A success reply that carries no data falls through to the failure path and returns null.
        if (dto.success && dto.data != null) {
            return dto.data;
        }
        // Written only on failure and never cleared, so a later success leaves the old message in
        // place.
        mErrorMessage = dto.errorMessage;
        return null;
    }
}
