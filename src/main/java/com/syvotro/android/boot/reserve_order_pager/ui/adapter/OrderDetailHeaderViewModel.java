/*
 * Carries the data for the order-detail header row. OrderDetailAdapter recognises it by class and
 * reads its public fields to fill the shop, pickup-time, pickup-code and address views. The fields
 * are set only by the two constructors.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import com.syvotro.android.boot.entity.ViewModel;

public class OrderDetailHeaderViewModel extends ViewModel {

    public String headerURL;

    public String headerShopName;

    public String headerOrderCreateTime;

    public String headerDinnerCode;

    public String dinnerTypeName;

    /**
     * Epoch milliseconds, shown by the adapter as a yyyy-MM-dd date.
     */
    public long dinnerDate;

    /**
     * Passed to TimeUtil.getHour together with dinnerTimeEnd to build the start-end range shown
     * for orderSource 50.
     */
    public int dinnerTimeStart;

    public int dinnerTimeEnd;

    public String orderType;

    public String detailsIsClose;

    public int orderSource;

    public String addressFullName;

    /**
     * Epoch milliseconds, shown down to the minute for orderSource 50 orders of type "餐柜".
     */
    public long takeEndTime;


    /**
     * The parameter order differs from the field order: the order type comes fourth, followed by
     * the meal type name and then the pickup code.
     */
    public OrderDetailHeaderViewModel(String URL, String shopName, String orderCreateTime,
                                      String orderType, String DinnerTypeName, String DinnerCode,
                                      long DinnerDate, int dinnertimestart, int dinnertimeend,
                                      String isClose,int orderSource,String addressFullName,long takeEndTime) {

        this.headerURL = URL;
        this.headerShopName = shopName;
        this.headerOrderCreateTime = orderCreateTime;
        this.orderType = orderType;
        this.headerDinnerCode = DinnerCode;
        this.detailsIsClose = isClose;
        this.dinnerTypeName = DinnerTypeName;
        this.dinnerDate = DinnerDate;
        this.dinnerTimeStart = dinnertimestart;
        this.dinnerTimeEnd = dinnertimeend;
        this.orderSource = orderSource;
        this.takeEndTime = takeEndTime;
        this.addressFullName = addressFullName;
    }

    /**
     * This shorter form leaves headerOrderCreateTime, headerDinnerCode, detailsIsClose and
     * addressFullName null, and orderSource and takeEndTime zero.
     */
    public  OrderDetailHeaderViewModel(String headerURL, String headerShopName,
                                       String dinnerTypeName, long dinnerDate, int dinnerTimeStart,
                                       int dinnerTimeEnd,String orderType){
        this.headerURL=headerURL;
        this.headerShopName=headerShopName;
        this.dinnerTypeName=dinnerTypeName;
        this.dinnerDate=dinnerDate;
        this.dinnerTimeStart=dinnerTimeStart;
        this.dinnerTimeEnd=dinnerTimeEnd;
        this.orderType=orderType;
    }


}
