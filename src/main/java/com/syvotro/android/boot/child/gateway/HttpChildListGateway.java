/*
 * Posts to the relation list endpoint with no parameters and converts each returned ChildListDto
 * into a ChildInfo through ChildListConverter. The ChildListResponse carries the success flag. It
 * also holds either the converted list on success or the server error message on failure.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.ChildListDto;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.child.entity.ChildListResponse;
import com.syvotro.android.boot.child.ui.ChildListConverter;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class HttpChildListGateway implements IChildListGateway {
    private HttpTools httpTool;
    private final String API = "/base/api/v1/mkb/user/relation/getList";

    public HttpChildListGateway(HttpTools httpTool) {
        this.httpTool = httpTool;
    }

    @Override
    public ChildListResponse getList() {
        // post is called without a parameter map, so the request body carries no ids.
        StringResponse response = this.httpTool.post(API);
        ZysHttpResponse<List<ChildListDto>> dto = ZysApiUtil.parseResponseToList(response, ChildListDto.class);

        ChildListResponse result = new ChildListResponse();
        if (dto != null) {
            result.success = dto.success;
            if (dto.success) {
                // A successful reply with no data leaves list unset rather than empty. Callers
                // then see null instead of an empty list.
                if (dto.data != null) {
                    result.list = new ArrayList<>();
                    for (ChildListDto childDTO : dto.data) {
                        ChildInfo entity = new ChildInfo();
                        // The converter fills the entity in place when invoke runs. Entities keep
                        // the order the server sent.
                        new ChildListConverter(childDTO, entity).invoke();

                        result.list.add(entity);
                    }
                }
            } else {
                result.errMsg = dto.errorMessage;
            }
        }

        return result;
    }
}
