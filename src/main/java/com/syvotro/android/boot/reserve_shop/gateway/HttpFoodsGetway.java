/*
 * Loads the foods offered by a shop for one dinner type and date. getFoods posts the ids, the
 * date, two flags and a fixed weighing filter through HttpTools. It copies the HTTP code and error
 * message onto a FoodsResponse. A 200 reply with an empty error message has its body parsed as a
 * JSON array. Each element is handed to the response as a FoodsDto.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvotro.android.boot.reserve_shop.dto.FoodsDto;
import com.syvotro.android.boot.reserve_shop.entity.FoodsResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpFoodsGetway implements IFoodsGetway {

    private String API_GET_FOODIN_TYPES = "/food/api/v1/food/getFoodInTypes";
    private HttpTools mHttpTool;

    public HttpFoodsGetway(HttpTools mHttp) {
        this.mHttpTool = mHttp;
    }

    @Override
    public FoodsResponse getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagofSupplier, boolean flagofShop) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        params.put("dinnerId", dinnerId);
        params.put("date", date);
        params.put("flagSupplier", String.valueOf(flagofSupplier));
        params.put("flagShop", String.valueOf(flagofShop));
        // Fixed to "true" on every call; callers have no way to change it.
        params.put("filterWeighing", String.valueOf(true));
        StringResponse response = mHttpTool.post(API_GET_FOODIN_TYPES, params);

        FoodsResponse foodsResponse = new FoodsResponse();
        foodsResponse.code = response.httpCode;
        foodsResponse.errorMsg = response.errorMessage;

        // Stricter than the booking-type gateways: a 200 that still carries an error message
        // counts as failure, and its body is not parsed.
        if (null != response && response.httpCode == 200 && TextUtils.isEmpty(response.errorMessage)) {
            JsonArray jsonArray = new JsonParser().parse(response.response).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement user : jsonArray) {
                FoodsDto foodsDto = gson.fromJson(user, FoodsDto.class);
                // Each dto is passed to setEntity in array order; what is kept from it is decided
                // by FoodsResponse.
                foodsResponse.setEntity(foodsDto);
            }
        }
        return foodsResponse;
    }
}
