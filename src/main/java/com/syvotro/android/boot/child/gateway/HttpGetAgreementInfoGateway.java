/*
 * Loads the withholding agreement details for a supplier user and wraps them in an
 * AgreementInfoEntity. Failure is signalled by a null return. In that case the server's message is
 * left in errMsg for getErrMsg.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.AgreementInfoDto;
import com.syvotro.android.boot.child.entity.AgreementInfoEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetAgreementInfoGateway implements IGetAgreementInfoGateway {
    private HttpTools httpTool;
    private final String API = "/pay/api/v1/withhold/agreement/get";
    /**
     * Set only when a reply was parsed but reported failure. A success or a null parse leaves the
     * previous value in place.
     */
    private String errMsg;

    public HttpGetAgreementInfoGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public AgreementInfoEntity getAgreementInfo(String supplierId, String supplierUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);

        StringResponse response = this.httpTool.post(API, param);
        ZysHttpResponse<AgreementInfoDto> dto = ZysApiUtil.parseResponse(response, AgreementInfoDto.class);

        if (dto != null && dto.success) {
            // A successful reply without data still produces an entity, built from an empty
            // AgreementInfoDto. So a null return from this method means failure, not a missing
            // agreement.
            AgreementInfoDto data = dto.data != null ? dto.data : new AgreementInfoDto();
            return new AgreementInfoEntity(data);
        }

        if (dto != null) {
            errMsg = dto.errorMessage;
        }
        return null;
    }
}
