/*
 * Callbacks a search reports through: startRequest before the request runs, then exactly one of
 * success or failure for each accepted request.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.gateway;

import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;
import com.syvotro.android.boot.reserve_shop.search_pager.dto.SearchListDto;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface SearchListOutputPort {

    void startRequest();
    void getSearchListSuccess(ShopListEntity result);
    void getSearchListFailed(ZysHttpResponse<SearchListDto> result);

}
