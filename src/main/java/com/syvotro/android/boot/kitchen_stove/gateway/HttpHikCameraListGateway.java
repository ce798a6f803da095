/*
 * Posts form parameters to three camera endpoints through the shared HTTP tool and turns the
 * parsed API envelopes into results. The list call always returns a response object that carries
 * either entities or the server's error message. The auth and count calls return the payload or
 * null, and leave the server's error message in a field the caller reads afterwards.
 */
package com.syvotro.android.boot.kitchen_stove.gateway;

import com.syvotro.android.boot.kitchen_stove.dto.HikCameraDto;
import com.syvotro.android.boot.kitchen_stove.dto.HikCameraListDto;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraAuthResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraCountResponse;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraEntity;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraListConverter;
import com.syvotro.android.boot.kitchen_stove.entity.HikCameraListResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpHikCameraListGateway implements IHikCameraListHttpGateway{

    private HttpTools httpTool;
    private final String API = "/base/api/v1/kitchenCamera/list";

    private final String authAPI = "/base/api/v1/kitchenCameraConfig/checkCameraConfigForApp";

    private final String caneraCountAPI = "/base/api/v1/kitchenCamera/count";

    /**
     * Set only when the auth call gets an unsuccessful reply and never cleared, so it can still
     * hold an older message.
     */
    private String errorMsg;

    /**
     * Follows the same pattern as errorMsg, for the count call.
     */
    private String countErrmsg;

    public HttpHikCameraListGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    public String getErrorMsg(){
        return errorMsg;
    }

    public String getCountErrmsg() {
        return countErrmsg;
    }

    /**
     * The page number is sent as start unchanged, and appChannelType is always 1. If parsing
     * yields null, the response comes back with none of its fields set here.
     */
    @Override
    public HikCameraListResponse getHikCameraList(int pageNum, int cameraStatus,String cameraName , int limit, String supplierId, String supplierUserId) {
        Map<String,String> params = new HashMap<>();
        params.put("start",pageNum+"");
        params.put("limit",limit+"");
        params.put("cameraStatus", String.valueOf(cameraStatus));
        params.put("supplierId", supplierId);
        params.put("appChannelType", "1");
        params.put("supplierUserId", supplierUserId);
        StringResponse stringResponse = httpTool.post(API,params);
        ZysHttpResponse<HikCameraListDto> dto = ZysApiUtil.parseResponse(stringResponse,HikCameraListDto.class);
        HikCameraListResponse response = new HikCameraListResponse();
        if (dto!=null){
            response.success = dto.success;
            if (dto.success){
                // On success the list is always non-null, and it is empty when the payload has no
                // list.
                response.list = new ArrayList<>();
                if (dto.data.list != null){
                    for(HikCameraDto hikCameraDto : dto.data.list){
                        HikCameraEntity hikCameraEntity = new HikCameraEntity();
                        // The converter copies one DTO into the fresh entity.
                        new HikCameraListConverter(hikCameraDto , hikCameraEntity).invoke();
                        response.list.add(hikCameraEntity);
                    }
                }
            }else {
                response.errMsg = dto.errorMessage;
            }
        }
        return response;
    }

    /**
     * Returns null both on an unsuccessful reply and when parsing yields null; only the first case
     * updates errorMsg.
     */
    public HikCameraAuthResponse getCameraAuth(Map para){
        StringResponse stringResponse = httpTool.post(authAPI, para);
        ZysHttpResponse<HikCameraAuthResponse> dto = ZysApiUtil.parseResponse(stringResponse, HikCameraAuthResponse.class);
        if (dto != null){
            if (dto.success){
                return dto.data;
            }else {
                this.errorMsg = dto.errorMessage;
            }
        }
        return null;
    }

    /**
     * Has the same contract as getCameraAuth, with failures recorded in countErrmsg.
     */
    public HikCameraCountResponse getCameraCount(Map para){
        StringResponse stringResponse = httpTool.post(caneraCountAPI, para);
        ZysHttpResponse<HikCameraCountResponse> dto = ZysApiUtil.parseResponse(stringResponse, HikCameraCountResponse.class);
        if (dto != null){
            if (dto.success){
                return dto.data;
            }else {
                this.countErrmsg = dto.errorMessage;
            }
        }
        return null;
    }

}
