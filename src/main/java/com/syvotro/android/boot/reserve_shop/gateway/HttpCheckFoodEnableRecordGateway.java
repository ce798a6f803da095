/*
 * Asks the server which of a shop's foods and sets can still be ordered. checkFoodEnable posts the
 * ids through HttpTools and parses the body into a CheckFoodEnableDto. A 200 reply yields success
 * with the invalid food and set ids. Any other status yields failure with the reply's error
 * message.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvotro.android.boot.reserve_shop.dto.CheckFoodEnableDto;
import com.syvotro.android.boot.reserve_shop.entity.CheckFoodEnableResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCheckFoodEnableRecordGateway implements ICheckFoodEnableRecordGateway {

    private HttpTools mHttpTool;
    private String API_GET_CHECK_FOOD = "/food/api/v1/food/validateFood";
    /**
     * Static, so one value is shared by every instance; getmErrorMessage returns it.
     */
    public static String mErrorMessage = "";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public HttpCheckFoodEnableRecordGateway(HttpTools httpTool) {
        this.mHttpTool = httpTool;
    }

    @Override
    public CheckFoodEnableResponse checkFoodEnable(String foodIds, String setIdList, String shopId) {
        Map<String, String> params = new HashMap<>();

        // TextUtils.isEmpty catches both null and "", so either id list is left out of the request
        // when blank, while shopId is always sent.
        if (!TextUtils.isEmpty(foodIds)) {
            params.put("foodIds", foodIds);
        }
        if (!TextUtils.isEmpty(setIdList)) {
            params.put("setIdList", setIdList);
        }
        params.put("shopId", shopId);
        StringResponse response = mHttpTool.post(API_GET_CHECK_FOOD, params);
        // The body is parsed before the status is checked; dto is read only in the 200 branch.
        CheckFoodEnableDto dto = new Gson().fromJson(response.response, CheckFoodEnableDto.class);
        CheckFoodEnableResponse checkFoodResponse = new CheckFoodEnableResponse();
        if (response.httpCode == 200) {
            checkFoodResponse.success = true;
            // The invalid id lists come straight from the parsed body, with no filtering.
            checkFoodResponse.invalidFoodIds = dto.invalidFoodIds;
            checkFoodResponse.invalidSetIds = dto.invalidSetIds;
        } else {
            checkFoodResponse.success = false;
            // success stays false, and errMsg is the only detail kept for a failed reply.
            checkFoodResponse.errMsg = response.errorMessage;
        }
        return checkFoodResponse;
    }

}
