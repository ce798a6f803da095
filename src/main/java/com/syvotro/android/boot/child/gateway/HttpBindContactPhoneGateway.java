/*
 * Sends a supplier id, supplier user id and contact mobile number to a fixed endpoint through the
 * injected HttpTools. It then reduces the parsed reply to a BindSupplierChildResponse that carries
 * a success flag and, on failure, the server's error message.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.BindSupplierChildDto;
import com.syvotro.android.boot.child.entity.BindSupplierChildResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpBindContactPhoneGateway implements IBindContactPhoneGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/supplierUser/updateFaceLinkmanMobile";

    public HttpBindContactPhoneGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public BindSupplierChildResponse bindContactPhone(String supplierId, String supplierUserId, String contactPhone) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);
        param.put("mobile", contactPhone);

        // post returns the reply directly, so the whole request completes before parsing starts.
        // The body is parsed as a ZysHttpResponse typed to BindSupplierChildDto, but only its
        // success flag and error message are read.
        StringResponse response = this.httpTool.post(API, param);
        ZysHttpResponse<BindSupplierChildDto> dto = ZysApiUtil.parseResponse(response, BindSupplierChildDto.class);

        BindSupplierChildResponse result = new BindSupplierChildResponse();
        // When parsing yields null, the result is returned with its default field values instead
        // of throwing. errMsg is filled only when the server reports failure.
        if (dto != null) {
            result.success = dto.success;
            if (!dto.success) {
                result.errMsg = dto.errorMessage;
            }
        }

        return result;
    }
}
