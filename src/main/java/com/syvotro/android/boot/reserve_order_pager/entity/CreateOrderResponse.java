/*
 * Wraps a CreateOrderEntity with a success flag and error text; entity starts as an empty
 * instance, not null.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class CreateOrderResponse {

    /**
     * entity :
     * success : true
     * errorMsg : 信息
     */

    public CreateOrderEntity entity = new CreateOrderEntity();
    public boolean success;
    public String errorMsg;

}
