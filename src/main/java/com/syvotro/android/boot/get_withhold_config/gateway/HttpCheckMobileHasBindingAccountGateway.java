/*
 * Posts the supplier id, with an empty supplier-user id, to the agreement endpoint and converts
 * the returned user list into a CheckConfigDto.
 */
package com.syvotro.android.boot.get_withhold_config.gateway;

import com.syvotro.android.boot.get_withhold_config.bean.BindChildren;
import com.syvotro.android.boot.get_withhold_config.dto.CheckConfigDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCheckMobileHasBindingAccountGateway implements CheckMobileHasBindingAccountGateway {

    /**
     * Holds the message from the latest failed call. It is not cleared by a later success, so it
     * can be stale.
     */
    private String mErrorMessage;

    private final String API = "/pay/api/v1/withhold/agreement/getAgreementNo";

    @Override
    public CheckConfigDto check(String supplierId) {

        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("supplierUserId", "");
        StringResponse response = HttpTools.getInstance().post(API, params);

        // Only the HTTP status is checked here. A 200 reply whose data is null or empty yields a
        // dto with has false and a null list.
        if (response.httpCode == 200) {
            CheckConfigDto checkConfigDto = new CheckConfigDto();
            ZysHttpResponse<List<BindChildren>> discountDao = ZysApiUtil.parseResponseToList(response, BindChildren.class);
            if (discountDao.data != null && discountDao.data.size() > 0) {
                checkConfigDto.has = true;
                // The parsed users are copied into a new ArrayList, so the dto does not hold the
                // parser's list.
                checkConfigDto.bindChildrenList = new ArrayList<>();
                checkConfigDto.bindChildrenList.addAll(discountDao.data);
            }
            return checkConfigDto;
        } else {
            // On a non-200 status the message is kept and null is returned; the withhold use case
            // treats that null as no binding.
            mErrorMessage = response.errorMessage;
            return null;
        }
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
