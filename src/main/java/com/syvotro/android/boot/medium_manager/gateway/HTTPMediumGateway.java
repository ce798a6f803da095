/*
 * Fetches medium information over HTTP and parses it into a map. It checks whether the entry keyed
 * "7" reports its medium as on, and records MEDIUM_OPEN or MEDIUM_CLOSE through
 * AppContext.mediumInfo. The call blocks, so MediumUseCase runs it on its network executor. It
 * returns null on success, or otherwise the error message, which is also kept for
 * getmErrorMessage.
 */
package com.syvotro.android.boot.medium_manager.gateway;

import android.text.TextUtils;

import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.medium_manager.MediumManager;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.Map;

public class HTTPMediumGateway implements MediumGateway {
    private HttpTools mHttpTool;
    private String API_MEDIUM = "/pay/api/v1/medium/info/map";
    private String mErrorMessage;
    private static final String ONLINE = "7";
    public HTTPMediumGateway(HttpTools httpTools){
        mHttpTool = httpTools;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetMedium() {
        StringResponse stringResponse = mHttpTool.post(API_MEDIUM);
        ZysHttpResponse<Map> dao = ZysApiUtil.parseResponse(stringResponse, Map.class);
        // If the error message is empty but the "7" entry is missing, the value returned is that
        // same empty message.
        if (!TextUtils.isEmpty(dao.errorMessage)||dao.data.get(ONLINE)==null){
            mErrorMessage = dao.errorMessage;
            return mErrorMessage;
        }
        boolean mediumStatus = (Boolean) ((Map)dao.data.get(ONLINE)).get("mediumStatus");
        if (mediumStatus){
            AppContext.mediumInfo.saveMediumStatus(MediumManager.MEDIUM_OPEN);
        }else {
            AppContext.mediumInfo.saveMediumStatus(MediumManager.MEDIUM_CLOSE);
        }
        return null;
    }
}
