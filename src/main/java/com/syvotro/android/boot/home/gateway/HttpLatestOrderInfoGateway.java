/*
 * Posts supplierId and supplierUserId to the latest-order report endpoint, parses the reply as a
 * list of LatestOrderInfoDto, and converts each one into a LatestOrderInfo through
 * LatestOrderInfoConverter. The method always returns a new, non-null LatestOrderInfoResponse. Its
 * success flag is copied from the parsed reply, the list is filled on success, and errMsg is
 * filled on failure.
 */
package com.syvotro.android.boot.home.gateway;

import com.syvotro.android.boot.home.dto.LatestOrderInfoDto;
import com.syvotro.android.boot.home.entity.LatestOrderInfo;
import com.syvotro.android.boot.home.entity.LatestOrderInfoResponse;
import com.syvotro.android.boot.home.ui.LatestOrderInfoConverter;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpLatestOrderInfoGateway implements ILatestOrderInfoGateway {

    private HttpTools httpTool;
    private final String API = "/report/api/v1/orderInfo/getLatestOrderInfo";

    public HttpLatestOrderInfoGateway(HttpTools httpTool){
        this.httpTool = httpTool;
    }

    @Override
    public LatestOrderInfoResponse getLatestOrderInfo(String supplierId, String supplierUserId) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("supplierId", supplierId);
        parmas.put("supplierUserId", supplierUserId);
        StringResponse stringResponse = httpTool.post(API, parmas);

        ZysHttpResponse<List<LatestOrderInfoDto>> dto = ZysApiUtil.parseResponseToList(stringResponse, LatestOrderInfoDto.class);
        LatestOrderInfoResponse response = new LatestOrderInfoResponse();
        // A null parse leaves the response at its defaults: success is false and errMsg and list
        // are null, so callers see a failure with no message.
        if (dto != null) {
            response.success = dto.success;
            if (dto.success) {
                response.list = new ArrayList<>();
                // Rows are converted one at a time in the order the server sent them, and an empty
                // data list gives an empty, non-null list.
                for (LatestOrderInfoDto latestOrderInfoDto : dto.data) {
                    LatestOrderInfo orderInfo = new LatestOrderInfo();
                    new LatestOrderInfoConverter(latestOrderInfoDto, orderInfo).invoke();
                    response.list.add(orderInfo);
                }
            } else {
                response.errMsg = dto.errorMessage;
            }
        }
        return response;
    }
}
