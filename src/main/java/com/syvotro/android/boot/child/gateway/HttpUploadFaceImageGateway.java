/*
 * Uploads a face photo as an image part named file, together with the supplier id and code, and
 * authenticates with the stored account's JWT token. On success it copies message, path, result
 * and url from the reply into an UploadZolozPicResponse. Unlike the map-based gateways, it builds
 * its own HttpRequest and sends it through the inner tool returned by getHttpTool.
 */
package com.syvotro.android.boot.child.gateway;

import android.graphics.Bitmap;

import com.syvotro.android.boot.child.dto.UploadZolozPicDto;
import com.syvotro.android.boot.child.entity.UploadZolozPicResponse;
import com.syvotro.android.boot.login.ui.UserInfoStorage;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpUploadFaceImageGateway implements IUploadFaceImageGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/facePay/uploadPic";

    public HttpUploadFaceImageGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public UploadZolozPicResponse uploadFaceImageUrl(String supplierId, String supplierCode, Bitmap faceImage) {
        // The token is looked up on each call from UserInfoStorage, using the context held by
        // Activities. A stored account must exist before this method runs.
        String token = UserInfoStorage.getInstance(Activities.getInstance().getContext()).getAccount().jwtToken;

        HttpRequest.Builder builder = new HttpRequest.Builder();
        HttpRequest request = builder
                .header("Authorization", token)
                .image("file", faceImage)
                .param("supplierId", supplierId)
                .param("supplierCode", supplierCode)
                .url(API)
                .build();

        // Created before sending, so a null parse returns it with default values.
        UploadZolozPicResponse result = new UploadZolozPicResponse();
        StringResponse response = this.httpTool.getHttpTool().post(request);

        ZysHttpResponse<UploadZolozPicDto> dto = ZysApiUtil.parseResponse(response, UploadZolozPicDto.class);
        if (dto != null) {
            result.success = dto.success;
            if (dto.success) {
                // On success the four fields come straight from dto.data. On failure message holds
                // the server error instead, so its meaning depends on success.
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
