/*
 * Fetches the switch configuration for one supplier code from the server and derives the feature
 * flags before returning it. A POST carries supplierCode and a fixed appType. On a successful
 * reply, confJson is parsed into module, the recharge flag is set from the module version, and the
 * four module flags are set from supplierModules. On failure the error message is kept for
 * getmErrorMessage and null is returned.
 */
package com.syvotro.android.boot.switch_config.gateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvotro.android.boot.switch_config.dto.SwitchConfigDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSwitchConfigGateway implements GetSwitchConfigGateway {

    /*获取开关配置*/
    private String API_GTE_SWITCH_CONFIG = "/base/api/v1/module/appConf";

    private HttpTools mHttpTool;

    /**
     * Written only on failure and never cleared, so it keeps the last error even after a later
     * success.
     */
    private String mErrorMessage;

    public HttpGetSwitchConfigGateway(HttpTools httpTools) {
        this.mHttpTool = httpTools;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public SwitchConfigDto getSwitchConfig(String supplierCode) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierCode", supplierCode);
        params.put("appType", "SONGSHU_XIAOYUAN");
        StringResponse response = mHttpTool.post(API_GTE_SWITCH_CONFIG, params);
        ZysHttpResponse<SwitchConfigDto> dao = ZysApiUtil.parseResponse(response, SwitchConfigDto.class);
        // Success needs all three conditions: no error message, the success flag set, and a
        // non-null data object.
        if (TextUtils.isEmpty(dao.errorMessage) && dao.success && dao.data != null) {
            SwitchConfigDto configDto = dao.data;
            if (!TextUtils.isEmpty(configDto.confJson)) {
                Gson gson = new Gson();
                SwitchConfigDto.ModuleConfigDto module = gson.fromJson(configDto.confJson, SwitchConfigDto.ModuleConfigDto.class);
                configDto.module = module;
                // True only when a module version exists and its code is at least
                // SWITCH_VERSION_CODE_RECHARGE. For example, code 20050101 enables recharge, while
                // a missing version leaves the flag false.
                configDto.dynamicRechargeEnable = (configDto.module.version != null && configDto.module.version.code>=SwitchConfigDto.SWITCH_VERSION_CODE_RECHARGE);
            }

            // A null value leaves all four flags at their default false, while an empty string
            // turns all of them on.
            if (configDto.supplierModules!=null) {
                if (configDto.supplierModules.length()==0 ) {//supplierModules为空  全部打开
                    configDto.dinnerOfferEnable = true;
                    configDto.newsEnable = true;
                    configDto.cabinetEnable = true;
                    configDto.cameraEnable = true;
                } else {
                    // Otherwise the value is a "#"-separated list of numeric codes. For example,
                    // "33#37" sets dinnerOfferEnable and cabinetEnable, and codes not matched
                    // below change nothing.
                    String[] moduleList = configDto.supplierModules.split("#");
                    for (String s : moduleList) {
                        if (Integer.parseInt(s) == 33) {
//                            订餐
                            configDto.dinnerOfferEnable = true;
                        } else if (Integer.parseInt(s) == 34) {
//                            资讯
                            configDto.newsEnable = true;
                        } else if (Integer.parseInt(s) == 37) {
//                            智柜
                            configDto.cabinetEnable = true;
                        } else if (Integer.parseInt(s) == 29) {
//                            人脸识别
                            configDto.cameraEnable=true;
                        }
                    }
                }
            }
            return configDto;
        } else {
            mErrorMessage = dao.errorMessage;
            return null;
        }
    }
}
