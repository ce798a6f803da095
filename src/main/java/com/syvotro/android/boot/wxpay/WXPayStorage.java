/*
 * Process-wide holder of the WeChat app id, stored under key wx_appid in the private
 * SharedPreferences file WXPay_config.
 */
package com.syvotro.android.boot.wxpay;

import android.content.Context;
import android.content.SharedPreferences;

public class WXPayStorage {

    private static final String WX_APPID = "wx_appid";

    private static volatile WXPayStorage sWXPayStorageStorage;

    private SharedPreferences sharedPreferences;

    private WXPayStorage(Context context){
        sharedPreferences = context.getSharedPreferences( "WXPay_config",Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context builds the instance; contexts passed later are ignored.
     */
    public static WXPayStorage getInstance(Context context) {
        synchronized (WXPayStorage.class) {
            if (null == sWXPayStorageStorage) {
                sWXPayStorageStorage = new WXPayStorage(context);
            }
        }
        return  sWXPayStorageStorage;
    }

    public void saveWXAppId(String wx_appid) {
        // apply writes to disk asynchronously, but getWXAppId sees the new value at once.
        sharedPreferences.edit().putString(WX_APPID, wx_appid).apply();
    }

    public String getWXAppId() {
        return sharedPreferences.getString(WX_APPID, "");
    }

}
