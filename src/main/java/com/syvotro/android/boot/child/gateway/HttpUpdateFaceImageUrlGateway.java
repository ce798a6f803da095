/*
 * Posts the two ids and the picture address as parameters to one fixed API path. It turns the
 * parsed reply into null or an error text.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.BindSupplierChildDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves an uploaded face picture's address as the supplier user's face.
 */
public class HttpUpdateFaceImageUrlGateway implements IUpdateFaceImageUrlGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/supplierUser/updateFaceImageUrl";

    public HttpUpdateFaceImageUrlGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public String updateFaceImageUrl(String supplierId, String supplierUserId, String faceImageUrl) {
        Map<String, String> param = new HashMap<>();
        // Null values are put as given, since HashMap allows them.
        param.put("supplierId", supplierId);
        param.put("supplierUserId", supplierUserId);
        param.put("faceImageUrl", faceImageUrl);
        StringResponse response = this.httpTool.post(API, param);
        // The reply is parsed as BindSupplierChildDto, but only its success flag and errorMessage
        // are read.
        ZysHttpResponse<BindSupplierChildDto> dto = ZysApiUtil.parseResponse(response, BindSupplierChildDto.class);
        // Example: success true returns null; success false returns the reply's errorMessage.
        return dto.success ? null : dto.errorMessage;
    }
}
