/*
 * Wraps a PayChannelListEntity, created empty rather than null, with a success flag, error message
 * and error code.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class PayChannelListReponse {

    public PayChannelListEntity entity = new PayChannelListEntity();
    public boolean success;
    public String errorMessage;
    public String errorCode;


}
