/*
 * Registers the WeChat open API used for payments. It keeps the WeChat app id in WXPayStorage and
 * holds the created IWXAPI in the shared APPConfig.wxAPI field. getWXAppID builds a new HTTP
 * gateway and use case on each call and asks the server for a supplier's id. With no port passed,
 * this object takes the result, and its success callback registers the API. registerWX acts only
 * while APPConfig holds no API, so clearWX must run before a different id can take effect.
 */
package com.syvotro.android.boot.wxpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvotro.android.boot.APPConfig;
import com.syvotro.android.boot.wxpay.gateway.HTTPWXPayConfigGateway;
import com.syvotro.android.boot.wxpay.interactor.WXPayConfigOutputPort;
import com.syvotro.android.boot.wxpay.interactor.WXPayConfigUseCase;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.http.all.singleton.HttpTools;

public class WXPayManager implements WXPayConfigOutputPort {

    private HTTPWXPayConfigGateway mGateway;
    private WXPayConfigUseCase mUseCase;

    public WXPayManager() {
    }

    /**
     * Reads the error from the gateway built by the latest getWXAppID call. Returns an empty
     * string before any call, and null if that gateway never recorded an error.
     */
    public String getErrMsg(){
        if (null != mGateway)
            return mGateway.getErrorMessage();
        return "";
    }

    private String wxAppId() {
        return WXPayStorage.getInstance(Activities.getInstance().getContext()).getWXAppId();
    }

    public boolean isWXAppIDSetted() {
        return !TextUtils.isEmpty(wxAppId());
    }

    public void registerWX() {
        if (isWXAppIDSetted()) {
            registerWX(wxAppId());
        }

    }


    /**
     * Empties the stored id and unregisters the API, so that the next registerWX registers anew.
     */
    public void clearWX(){
        WXPayStorage.getInstance(Activities.getInstance().getContext()).saveWXAppId("");
        if(null!=APPConfig.getInstance(Activities.getInstance().getContext()).wxAPI) {
            APPConfig.getInstance(Activities.getInstance().getContext()).wxAPI.unregisterApp();
            // Clearing the field lets the null check in registerWX pass again.
            APPConfig.wxAPI = null;
        }
    }

    public void registerWX(String  wx_appid){

        // When an API already exists, the id passed here is neither stored nor registered.
        if (null == APPConfig.getInstance(Activities.getInstance().getContext()).wxAPI){
            WXPayStorage.getInstance(Activities.getInstance().getContext()).saveWXAppId(wx_appid);
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(Activities.getInstance().getContext(), wx_appid,false);
            msgApi.registerApp(wx_appid);
            APPConfig.getInstance(Activities.getInstance().getContext()).wxAPI = msgApi;
        }
    }

    public void getWXAppID(String supplierId, WXPayConfigOutputPort outputPort) {
        mGateway = new HTTPWXPayConfigGateway(HttpTools.getInstance());
        // When the caller supplies its own port, this manager's success callback is bypassed and
        // nothing is registered here.
        mUseCase = new WXPayConfigUseCase(mGateway,outputPort!=null?outputPort:this);
        mUseCase.startGetWXPayConfig(supplierId);
    }


    @Override
    public void toStartGetWXPayConfig() {

    }

    @Override
    public void getWXPayConfigSuccess(String wx_appid) {
        registerWX(wx_appid);
    }

    @Override
    public void getWXPayConfigFailed() {

    }

}
