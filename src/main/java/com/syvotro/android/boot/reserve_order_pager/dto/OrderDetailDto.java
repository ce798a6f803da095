/*
 * Groups one order's detail view: the order record plus its line items, refunds, shop, user,
 * cabinet, grid records, meal type and cabinet link, all null until set.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import java.util.List;

public class OrderDetailDto {

    public OrderDetailsListDto orderInfo;
    public List<ZysOrderDetailListDto> orderDetailList;
    public List<ZysRefundInfoDto> refundInfoList;
    public ShopDto shopVo;
    public ZysSupplierUserDto supplierUser;
    public CabinetDto cabinetVo;
    public List<CabinetGridRecordDto> cabinetGridRecordList;
    public ZysDinnerTypeDto dinnerTypeVo;
    public ZysOrderInfoCabinetDto zysOrderInfoCabinet;
}
