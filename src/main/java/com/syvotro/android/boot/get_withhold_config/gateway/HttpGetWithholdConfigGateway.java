/*
 * Posts the supplier id to the supplier config endpoint, with facepayConfigEnable set to true, and
 * parses the reply data into a WithholdConfigDto.
 */
package com.syvotro.android.boot.get_withhold_config.gateway;

import com.syvotro.android.boot.get_withhold_config.dto.WithholdConfigDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetWithholdConfigGateway implements GetWithholdConfigGateway {

    /**
     * Last failure message; it is not reset by later successful calls.
     */
    private String mErrorMessage;

    private final String API = "/base/api/v1/supplier/config/get";

    @Override
    public WithholdConfigDto getWithholdConfig(String supplierId) {

        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("facepayConfigEnable", "true");
        StringResponse response = HttpTools.getInstance().post(API, params);

        ZysHttpResponse<WithholdConfigDto> companyDto = ZysApiUtil.parseResponse(response, WithholdConfigDto.class);
        // On success the parsed data is returned, and callers still check it for null. On failure
        // the message is stored and null is returned, which the use case treats as withholding
        // disabled.
        if (companyDto.success) {
            return companyDto.data;
        } else {
            mErrorMessage = companyDto.errorMessage;
            return null;
        }
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
