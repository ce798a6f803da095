/*
 * Sends a shop-list query to the shop-list endpoint through the shared HTTP tool and parses the
 * string reply into a typed response carrying a ShopListDto. Each argument becomes a string form
 * field. The parsed response's success, data and errorMessage fields are what the use case reads
 * to choose between its success and failure callbacks.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.http;

import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopListDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpShopListRecordGateway implements ShopListRecordGateway {
    private HttpTools mHttpTool;
    private String mErrorMessage;
    /**
     * A path relative to whatever base the HTTP tool posts to.
     */
    private String API_GET_SHOP_LIST = "/base/api/v1/shop/getShopList";

    public HttpShopListRecordGateway(HttpTools httpTools) {
        mHttpTool = httpTools;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<ShopListDto> toGetShopList(String shopName, String supplierId,String sortType,String start,String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("shopName", shopName);
        params.put("supplierId", supplierId);
        params.put("sortType", sortType);
        // The page size is always 20.
        params.put("start", start);
        params.put("limit", "20");
        // The reply is returned from this call, so the use case runs this method on its network
        // executor.
        StringResponse response = mHttpTool.post(API_GET_SHOP_LIST, params);
        ZysHttpResponse<ShopListDto> data = ZysApiUtil.parseResponse(response, ShopListDto.class);
        return data;
    }
}
