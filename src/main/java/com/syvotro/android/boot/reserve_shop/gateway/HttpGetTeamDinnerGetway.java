/*
 * Fetches the dinner types open to team orders on a given date. getBookingType posts the date,
 * shop and supplier ids, two flags and a fixed scene value through HttpTools. It copies the HTTP
 * code and error message onto a BookingTypeResponse. On a 200 reply each element of the JSON array
 * body becomes a BookingTypeEntity in the response's list.
 */
package com.syvotro.android.boot.reserve_shop.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvotro.android.boot.reserve_shop.dto.BookingTypeDto;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetTeamDinnerGetway implements IGetTeamDinnerGetway {
    private String API_GET_DINNER_LIST = "/food/api/v1/dinnerType/getDinnerListByTeamRule";

    private HttpTools mHttpTool;

    public HttpGetTeamDinnerGetway(HttpTools mHttpTool) {
        this.mHttpTool = mHttpTool;
    }

    @Override
    public BookingTypeResponse getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagofSupplier, boolean flagofShop) {
        Map<String, String> params = new HashMap<>();
        params.put("dinnerDate", dinnerDate);
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        params.put("flagSupplier", String.valueOf(flagofSupplier));
        params.put("flagShop", String.valueOf(flagofShop));
        // Always "4", the same scene value that ShopListEntity treats as a team shop.
        params.put("shopScene", "4");
        StringResponse response = mHttpTool.post(API_GET_DINNER_LIST, params);
        BookingTypeResponse bookingTypeResponse = new BookingTypeResponse();
        bookingTypeResponse.errorMessage = response.errorMessage;
        bookingTypeResponse.code = response.httpCode;
        // The body is parsed only for a 200 reply; the code and error message are already set
        // above.
        if (null != response && response.httpCode == 200) {
            JsonArray jsonArray = new JsonParser().parse(response.response).getAsJsonArray();
            Gson gson = new Gson();
            // One entity per array element, kept in reply order.
            for (JsonElement user : jsonArray) {
                BookingTypeDto bookingTypeDto = gson.fromJson(user, BookingTypeDto.class);
                BookingTypeEntity entity = new BookingTypeEntity(bookingTypeDto);
                bookingTypeResponse.bookingTypeEntitys.add(entity);
            }
        }
        return bookingTypeResponse;
    }
}
