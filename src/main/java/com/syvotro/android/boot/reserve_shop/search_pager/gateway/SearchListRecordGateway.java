/*
 * Fetches the shop list for the given filters; the HTTP implementation returns null when the
 * server reports failure.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.gateway;

import com.syvotro.android.boot.reserve_shop.home_pager.entity.ShopListEntity;

public interface SearchListRecordGateway {
    ShopListEntity toGetSearchList(String shopName,String supplierId,String sortType,String start,String limit);
}
