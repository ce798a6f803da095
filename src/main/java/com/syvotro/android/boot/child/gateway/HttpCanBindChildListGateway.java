/*
 * Fetches the supplier users that can be bound for a given identity card number.
 * ZysApiUtil.parseResponseToList turns the reply into a list of CanBindChildDto. Each element is
 * copied into a fresh CanBindChildEntity by a CanBindChildDtoToEntityConverter and appended to the
 * response list in server order.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.CanBindChildDto;
import com.syvotro.android.boot.child.entity.CanBindChildEntity;
import com.syvotro.android.boot.child.entity.CanBindChildResponse;
import com.syvotro.android.boot.child.ui.CanBindChildDtoToEntityConverter;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCanBindChildListGateway implements ICanBindChildListGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/mkb/user/relation/getCanBindSupplierUserList";

    public HttpCanBindChildListGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public CanBindChildResponse getCanBindSupplierUserList(String targetIdCard) {
        Map<String, String> param = new HashMap<>();
        param.put("idCard", targetIdCard);

        // Returned unchanged, with default values, when parsing yields null.
        CanBindChildResponse out = new CanBindChildResponse();
        StringResponse response = this.httpTool.post(API, param);
        ZysHttpResponse<List<CanBindChildDto>> dto = ZysApiUtil.parseResponseToList(response, CanBindChildDto.class);

        if (dto != null) {
            out.success = dto.success;
            // list is created only on success. On failure it stays unset and errMsg carries the
            // server message instead.
            if (dto.success) {
                out.list = new ArrayList<>();
                for (CanBindChildDto canBindChildDto : dto.data) {
                    CanBindChildEntity canBindChildEntity = new CanBindChildEntity();
                    // The converter writes into the entity it is given, and the fields are filled
                    // only once invoke is called.
                    new CanBindChildDtoToEntityConverter(canBindChildDto, canBindChildEntity).invoke();
                    out.list.add(canBindChildEntity);
                }
            } else {
                out.errMsg = dto.errorMessage;
            }
        }

        return out;
    }
}
