/*
 * Holds only the page's shops, in a public list that callers read directly.
 */
package com.syvotro.android.boot.reserve_shop.home_pager.dto;

import java.util.List;

/**
 * Data part of the shop list reply (a page-info object); only the page's shops are read.
 */
public class ShopListDto {
    public List<ShopDataDto> list;
}
