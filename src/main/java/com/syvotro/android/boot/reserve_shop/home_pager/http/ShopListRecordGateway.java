package com.syvotro.android.boot.reserve_shop.home_pager.http;

import com.syvotro.android.boot.reserve_shop.home_pager.dto.ShopListDto;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

/**
 * Returns one page of shops for a supplier. The HTTP version blocks, so it is called from a worker
 * executor.
 */
public interface ShopListRecordGateway {
    /**
     * @param shopName        商家名称
     * @param supplierId      供应商id
     * @param sortType        排序类型
     * @param start        开始页数
     * @param limit        返回数
     */
    ZysHttpResponse<ShopListDto> toGetShopList(String shopName, String supplierId, String sortType,String start,String limit);
}
