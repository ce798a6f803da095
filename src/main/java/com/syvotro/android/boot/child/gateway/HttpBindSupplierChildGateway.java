/*
 * Posts a supplier id and supplier user id to the bind endpoint. The parsed reply is mapped onto a
 * BindSupplierChildResponse in the same way as the contact-phone binding: a success flag, plus the
 * server message when the call fails.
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

public class HttpBindSupplierChildGateway implements IBindSupplierChildGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/mkb/user/relation/bindSupplierUser";

    public HttpBindSupplierChildGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public BindSupplierChildResponse bindSupplierChild(String supplierId, String supplierUserId) {
        // Both ids go in as plain form parameters; no other data identifies the user in the
        // request body.
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);

        StringResponse response = this.httpTool.post(API, param);
        ZysHttpResponse<BindSupplierChildDto> dto = ZysApiUtil.parseResponse(response, BindSupplierChildDto.class);

        BindSupplierChildResponse result = new BindSupplierChildResponse();
        // A null parse result leaves the response at its defaults. On success errMsg stays unset,
        // so callers should read it only after seeing success false.
        if (dto != null) {
            result.success = dto.success;
            if (!dto.success) {
                result.errMsg = dto.errorMessage;
            }
        }

        return result;
    }
}
