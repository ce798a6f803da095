/*
 * Fetches a shop's booking types from the server. getBookingType posts the shop id, supplier id
 * and two flags through the shared HttpTools. It copies the HTTP code and error message onto a
 * BookingTypeResponse. On a 200 reply it reads the body as a JSON array and turns each element
 * into a BookingTypeDto and then a BookingTypeEntity, appended to the response's list.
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

public class HttpBookingTypeGetway implements IBookingTypeGetway {

    /**
     * Path handed to mHttpTool.post on every getBookingType call.
     */
    private String API_GET_SHOP_LIST = "/food/api/v1/dinnerType/listForDinnerOffer";
    private HttpTools mHttpTool;

    public HttpBookingTypeGetway(HttpTools mHttpTool) {
        this.mHttpTool = mHttpTool;
    }

    @Override
    public BookingTypeResponse getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        // All four values go as text; the booleans become "true" or "false" through
        // String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        params.put("flagSupplier", String.valueOf(flagSupplier));
        params.put("flagShop", String.valueOf(flagShop));
        StringResponse response = mHttpTool.post(API_GET_SHOP_LIST, params);
        BookingTypeResponse bookingTypeResponse = new BookingTypeResponse();
        bookingTypeResponse.errorMessage = response.errorMessage;
        bookingTypeResponse.code = response.httpCode;
        if (response != null && response.httpCode == 200) {
            // The body is parsed only for a 200 reply. The code and error message are copied
            // onto the result just above.
            JsonArray jsonArray = new JsonParser().parse(response.response).getAsJsonArray();
            Gson gson = new Gson();
            // Each array element becomes one entity, appended in reply order; an empty array adds
            // nothing.
            for (JsonElement user : jsonArray) {
                BookingTypeDto bookingTypeDto = gson.fromJson(user, BookingTypeDto.class);
                BookingTypeEntity entity = new BookingTypeEntity(bookingTypeDto);
                bookingTypeResponse.bookingTypeEntitys.add(entity);
            }
        }
        // Returned for every status, so callers tell failure by a code other than 200 or by
        // errorMessage.
        return bookingTypeResponse;
    }

}
