/*
 * Posts the supplier identifiers to the seven-day statistics endpoint, parses a single
 * SevenDaysAmountStatisticsDto, and maps it onto a new SevenDaysAmountResponse. Today's amount and
 * the seven-day total are copied as they arrive, and each entry of amountList becomes a float
 * divided by 100. A null parse, or a reply whose success flag is false, gives a response with
 * success false.
 */
package com.syvotro.android.boot.home.gateway;

import com.syvotro.android.boot.home.dto.SevenDaysAmountStatisticsDto;
import com.syvotro.android.boot.home.entity.SevenDaysAmountResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpSevenDaysAmountStatisticsGateway implements ISevenDaysAmountStatisticsGateway{

    private HttpTools httTool;

    public HttpSevenDaysAmountStatisticsGateway(HttpTools httTool){
        this.httTool = httTool;
    }

    private final String API = "/report/api/v1/orderInfo/sevenDaysAmountStatistics";

    @Override
    public SevenDaysAmountResponse getSevenDaysAmount(String supplierId, String supplierUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        params.put("supplierUserId", supplierUserId);

        StringResponse stringResponse = httTool.post(API, params);

        ZysHttpResponse<SevenDaysAmountStatisticsDto> dto = ZysApiUtil.parseResponse(stringResponse, SevenDaysAmountStatisticsDto.class);

        SevenDaysAmountResponse response = new SevenDaysAmountResponse();
        if(dto != null){
            response.success = dto.success;
            if(dto.success){
                response.sevenDayAmountList = new ArrayList<>();
                // The two totals are copied without dividing by 100, unlike the list entries
                // below.
                response.todayAmount = dto.data.currentAmount;
                response.sevenDayAmount = dto.data.sevenDaysAmount;
                // amounts arrive in cents; convert to yuan
                for( int amount : dto.data.amountList){
                    // Worked example: 1234 becomes 123400, then 1234 again, and 12.34f is added to
                    // the list.
                    amount = Math.round(amount * 100);
                    amount = amount / 100;
                    response.sevenDayAmountList.add((float)amount / 100);
                }
            } else{
                // The error text is copied only on failure, so a success leaves errMsg null.
                response.errMsg = dto.errorMessage;
            }
        }

        return response;
    }
}
