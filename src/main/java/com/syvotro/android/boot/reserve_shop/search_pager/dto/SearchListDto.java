/*
 * Wraps the search results; getList hands back the stored list itself, not a copy.
 */
package com.syvotro.android.boot.reserve_shop.search_pager.dto;

import java.util.List;

/**
 * Data part of the shop search reply; only the matching shops are read.
 */
public class SearchListDto {
    private List<SearchContentDto> list;

    public List<SearchContentDto> getList() {
        return list;
    }
}
