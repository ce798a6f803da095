/*
 * Public string fields with no logic or checks; timeStamp and the other values all stay as text.
 */
package com.syvotro.android.boot.wxpay.dto;

/**
 * The WeChat pay info the server returns as a JSON string; its fields are copied into a PayReq.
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
