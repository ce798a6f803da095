/*
 * Posts bizId, zimId, supplier code and supplier id as form parameters. It maps the parsed
 * UploadZolozPicDto onto the same UploadZolozPicResponse shape that HttpUploadFaceImageGateway
 * fills.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.UploadZolozPicDto;
import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpUploadZolozPicGateWay implements IUploadZolozPicHttpGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/faceApp/uploadZolozPic";

    public HttpUploadZolozPicGateWay(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public UploadZolozPicResponse uplpadZolozPic(String bizId, String zimId, String supplierCode, String supplierId) {
        Map<String, String> param = new HashMap<>();
        param.put("bizId", bizId);
        param.put("zimId", zimId);
        param.put("supplierCode", supplierCode);
        param.put("supplierId", supplierId);

        // Created up front, so a null parse returns it with default values.
        UploadZolozPicResponse result = new UploadZolozPicResponse();
        StringResponse response = this.httpTool.post(API, param);
        ZysHttpResponse<UploadZolozPicDto> dto = ZysApiUtil.parseResponse(response, UploadZolozPicDto.class);
        if (dto != null) {
            result.success = dto.success;
            // Success copies message, path, result and url from dto.data. Failure puts the server
            // error into message, so callers should check success before reading message as
            // anything other than an error.
            if (dto.success) {
                result.message = dto.data.message;
                result.path = dto.data.path;
                result.result = dto.data.result;
                result.url = dto.data.url;
            } else {
                result.message = dto.errorMessage;
            }
        }

        return result;
    }
}
