/*
 * Asks the update server about this app's package: toStartCheckUpdate posts the package id as the
 * only form field and parses the reply. It then returns a CheckUpdateEntity, or returns null after
 * saving the server's error text for getErrorMessage.
 */
package com.syvotro.android.boot.checkUpdate.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.BuildConfig;
import com.syvotro.android.boot.checkUpdate.dto.CheckUpdateDto;
import com.syvotro.android.boot.checkUpdate.entity.CheckUpdateEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPCheckUpdateGateway implements CheckUpdateGateway {

    private HttpTools mHttpTool;

    /**
     * Keeps the last failure's text; a successful call does not reset it, so read it only after a
     * null return.
     */
    private String mErrorMessage;

    private String API_CHECK_UPDATE="http://updates.example:30020/getAppVersion";

    public HTTPCheckUpdateGateway(HttpTools httpTool){
        mHttpTool=httpTool;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public CheckUpdateEntity toStartCheckUpdate() {
        Map<String, String> para = new HashMap<>();
        para.put("appPackage", BuildConfig.APPLICATION_ID);
        StringResponse response = mHttpTool.post(API_CHECK_UPDATE, para);
        ZysHttpResponse<CheckUpdateDto> data = ZysApiUtil.parseResponse(response, CheckUpdateDto.class);
        // Null or empty error text counts as success; the entity then comes from the nested
        // data.data.data payload.
        if (TextUtils.isEmpty(data.errorMessage)) {
            CheckUpdateEntity entity = new CheckUpdateEntity(data.data.data);
            return entity;
        } else {
            mErrorMessage = data.errorMessage;

        }
        return null;
    }
}
