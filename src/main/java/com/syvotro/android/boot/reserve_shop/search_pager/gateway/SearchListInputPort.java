/*
 * Entry point the UI calls to start a shop-list search.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.gateway;

public interface SearchListInputPort {
    void toSearchlsList(String shopName,String supplierId,String sortType,String start,String limit);
}
