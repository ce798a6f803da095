package com.syvotro.android.boot.wxpay.dto;

/**
 * The WeChat pay request the server returns as payInfo (a JSON string), copied into the SDK's PayReq.
 */
public class WXPayDto {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;
}
