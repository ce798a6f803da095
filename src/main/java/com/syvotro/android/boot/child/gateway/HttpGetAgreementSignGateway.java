/*
 * Obtains signing material for withholding agreements from five endpoints. Four methods post
 * parameters and return a signing string or a DTO taken from the reply's data, returning null on
 * failure. signUnionpayAgreement returns a boolean instead. All five share errMsg, which records
 * the error message of the last failed parsed reply and is never cleared on success. getErrMsg is
 * therefore meaningful only straight after the call that failed.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.UnionPaySigningInfoDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetAgreementSignGateway implements IGetAgreementSignGateway {
    private HttpTools httpTool;
    private final String API_ALIPAY = "/pay/api/v1/app/alipay/withhold/sign";
    private final String API_ICBC = "/pay/api/v1/icbc/withhold/sign";
    private final String API_BESTPAY = "/pay/api/v1/bestpay/withhold/app/sign";
    private final String API_UNIONPAY = "/pay/api/v1/unionpay/withhold/info";
    private final String API_UNIONPAY_SIGN = "/pay/api/v1/unionpay/withhold/appsign";
    private String errMsg;

    public HttpGetAgreementSignGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String getAgreementSign(String supplierId, String userId, String userCode) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("userId", userId);
        param.put("userCode", userCode);
        // Each signing request sends its own fixed scheme constant, so changing one method's value
        // does not affect the others.
        param.put("returnUrl", "mkbparentalipay://");

        // This endpoint takes userId and userCode, unlike getIcbcAgreementSign and
        // getBestpayAgreementSign, which take supplierUserId.
        StringResponse response = this.httpTool.post(API_ALIPAY, param);
        ZysHttpResponse dto = ZysApiUtil.parseResponse(response);

        if (dto != null && dto.success) {
            // The untyped data is cast to String and handed back as is. A successful reply without
            // data also yields null, the same value a failure returns.
            return (String) dto.data;
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }

        return null;
    }

    @Override
    public String getIcbcAgreementSign(String supplierId, String supplierUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);
        param.put("returnUrl", "mkbparenticbc://");

        StringResponse response = this.httpTool.post(API_ICBC, param);
        ZysHttpResponse dto = ZysApiUtil.parseResponse(response);

        if (dto != null && dto.success) {
            return (String) dto.data;
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }

        return null;
    }

    @Override
    public String getBestpayAgreementSign(String supplierId, String supplierUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);
        // Here the fixed scheme is sent under notifyUrl instead of returnUrl.
        param.put("notifyUrl", "mkbparentbestpay://");

        StringResponse response = this.httpTool.post(API_BESTPAY, param);
        ZysHttpResponse dto = ZysApiUtil.parseResponse(response);

        if (dto != null && dto.success) {
            return (String) dto.data;
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }

        return null;
    }

    @Override
    public UnionPaySigningInfoDto getUnionpayAgreementSign(String supplierId) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);

        StringResponse response = this.httpTool.post(API_UNIONPAY, param);
        // Unlike the other methods, this one needs only supplierId and parses data into
        // UnionPaySigningInfoDto.
        ZysHttpResponse<UnionPaySigningInfoDto> dto = ZysApiUtil.parseResponse(response, UnionPaySigningInfoDto.class);

        if (dto != null && dto.success) {
            return dto.data;
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }

        return null;
    }

    @Override
    public boolean signUnionpayAgreement(String supplierId, String userId, String code) {
        // The code is passed to API_UNIONPAY_SIGN. Success is reported as true and the reply's
        // data is ignored.
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("userId", userId);
        param.put("code", code);

        StringResponse response = this.httpTool.post(API_UNIONPAY_SIGN, param);
        ZysHttpResponse dto = ZysApiUtil.parseResponse(response);

        if (dto != null && dto.success) {
            return true;
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }
        return false;
    }
}
