/*
 * Wraps a PayResultEntity with a success flag and error text. entity starts as an empty instance,
 * so reading its fields before parsing gives default values rather than a NullPointerException.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class PayResultResponse {

    /**
     * entity : {"payStatus":"A","shopId":1000,"cashAmount":0.00,"supplierReceiveAmount":200.00,"orderId":"20180704730113","payTime":1532669000409,"orderThirdId":null,"totalAmount":300.00,"currentTime":1532669414466,"dinnerCode":"2383","supplementAmount":100.00,"expireTime":1532670600000,"totalPayAmount":200.00,"payInfo":null,"success":true,"errMsg":null}
     * success : true
     * errorMsg : null
     */

    public PayResultEntity entity = new PayResultEntity();
    public boolean success;
    public String errorMsg;
}
