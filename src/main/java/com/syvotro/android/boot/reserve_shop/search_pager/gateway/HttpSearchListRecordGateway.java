/*
 * Sends a shop-list search to the server as a POST and turns the parsed reply into a
 * ShopListEntity. When the reply reports failure it returns null and keeps the server's message,
 * which SearchListRecordsUseCase reads after a null result.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.gateway;

import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchListDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpSearchListRecordGateway implements SearchListRecordGateway {
    private HttpTools mHttpTool;
    /**
     * Written only on a failed reply and never cleared, so it keeps the last failure's message
     * even after later successes.
     */
    private String mErrorMessage;
    private String API_GET_Search_LIST = "/base/api/v1/shop/getShopList";

    public HttpSearchListRecordGateway(HttpTools httpTool) {
        mHttpTool = httpTool;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ShopListEntity toGetSearchList(String shopName, String supplierId, String sortType, String start, String limit) {
        Map<String, String> param = new HashMap<>();
        param.put("shopName", shopName);
        param.put("supplierId", supplierId);
        param.put("start", start);
        param.put("limit", limit);
        StringResponse response = mHttpTool.post(API_GET_Search_LIST, param);
        ZysHttpResponse<SearchListDto> tokenDao = ZysApiUtil.parseResponse(response, SearchListDto.class);
        // A null return together with mErrorMessage is the failure signal the caller checks for.
        if (!tokenDao.success) {
            mErrorMessage = tokenDao.errorMessage;
            return null;
        }
        ShopListEntity entity = new ShopListEntity(tokenDao.data);
        return entity;
    }
}
