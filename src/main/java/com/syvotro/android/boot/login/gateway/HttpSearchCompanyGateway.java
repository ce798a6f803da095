/*
 * Posts a company code to a fixed path on the HTTP tool's current base URL and returns the parsed
 * CompanyVoDto, or null with the server's message kept. SearchCompanyUseCase runs it on its task
 * executor.
 */
package com.syvotro.android.boot.login.gateway;

import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks a company up by its code on the current base URL; null on failure, with the message kept.
 */
public class HttpSearchCompanyGateway {

    private HttpTools mHttpTool;
    private String mErrorMessage;
    private String API_SEARCH_COMPANY = "/base/api/v1/company/getByCode";

    public HttpSearchCompanyGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public CompanyVoDto toSearchCompany(String code) {
        Map<String, String> param = new HashMap<>();
        // The code is sent under the key supplierCode, the same key that the supplier lookup uses.
        param.put("supplierCode", code);
        StringResponse response = mHttpTool.post(API_SEARCH_COMPANY, param);
        ZysHttpResponse<CompanyVoDto> dto = ZysApiUtil.parseResponse(response, CompanyVoDto.class);
        // A success reply without data is handled like a failure and returns null, with its
        // message stored.
        if (dto.success && dto.data != null) {
            return dto.data;
        }
        mErrorMessage = dto.errorMessage;
        return null;
    }
}
