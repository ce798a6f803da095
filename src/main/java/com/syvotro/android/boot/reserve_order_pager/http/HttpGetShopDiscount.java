/*
 * Implements the gateway over HTTP. Each method builds a form parameter map, posts it through the
 * shared HttpTools to a fixed path, parses the body with ZysApiUtil into a DTO, and copies the DTO
 * fields into a new response entity. A successful parse sets success and fills the entity;
 * otherwise success is false and only an error message is set. Nothing is cached, so every call
 * makes one request.
 */
package com.syvotro.android.boot.reserve_order_pager.http;

import com.syvotro.android.boot.reserve_order_pager.dto.PayChannelListDto;
import com.syvotro.android.boot.reserve_order_pager.dto.ShopDiscoutAmountDto;
import com.syvotro.android.boot.reserve_order_pager.entity.PayChannelListReponse;
import com.syvotro.android.boot.reserve_order_pager.entity.UserDiscoutAmountReponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetShopDiscount implements GetShopDiscountRecordGateway {
    /**
     * Relative endpoint paths; only the path is passed to HttpTools.
     */
    private String API_GET_SHOP_DISCOUTAMOUNT = "/pay/api/v1/ZysSupplementDiscount/getShopDiscoutAmount"; //获取优惠金额
    private String API_GET_PayChannelList = "/pay/api/v1/ZysWalletInfo/getPayChannelList";       //获取支付渠道
    private HttpTools mHttpTool;
    public static String mErrorMessage = "";


    public HttpGetShopDiscount(HttpTools httpTools) {
        this.mHttpTool = httpTools;
    }

    public String getmErrorMessage(){
        return mErrorMessage;
    }

    @Override
    public UserDiscoutAmountReponse getShopDiscoutAmount(String userId, String shopId, String supplierId, String totalAmount) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        // Thousands separators are stripped before sending, so a display amount such as 1,234.50
        // is posted as 1234.50; a null totalAmount throws here.
        params.put("totalAmount", totalAmount.replace(",", ""));
        // post returns the response directly, so this call blocks its thread; the use case runs it
        // on its task executor.
        StringResponse response = mHttpTool.post(API_GET_SHOP_DISCOUTAMOUNT, params);
        ZysHttpResponse<ShopDiscoutAmountDto> objectZysHttpResponse = ZysApiUtil.parseResponse(response, ShopDiscoutAmountDto.class);
        UserDiscoutAmountReponse userDiscoutAmountReponse = new UserDiscoutAmountReponse();
        // Only the parsed success flag decides the outcome; the three discount fields are copied
        // one to one into the entity.
        if (objectZysHttpResponse.success) {
            ShopDiscoutAmountDto dto = objectZysHttpResponse.data;
            userDiscoutAmountReponse.success = true;
            userDiscoutAmountReponse.entity.discountId = dto.getDiscountId();
            userDiscoutAmountReponse.entity.orderDiscountAmount = dto.getOrderDiscountAmount();
            userDiscoutAmountReponse.entity.totalPayAmount = dto.getTotalPayAmount();
        } else {
            userDiscoutAmountReponse.success = false;
            // On failure the message is taken from the raw StringResponse, while getPayChannelList
            // takes it from the parsed response.
            userDiscoutAmountReponse.errorMessage = response.errorMessage;
        }
        return userDiscoutAmountReponse;
    }

    //获取支付列表
    @Override
    public PayChannelListReponse getPayChannelList(String supplierId, String userId, String shopId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("shopId", shopId);
        // A fixed orderSource value is sent with every pay-channel request.
        params.put("orderSource", "52");
        StringResponse response = mHttpTool.post(API_GET_PayChannelList, params);
        PayChannelListReponse re = new PayChannelListReponse();
        ZysHttpResponse<PayChannelListDto> dtoZysHttpResponse = ZysApiUtil.parseResponse(response, PayChannelListDto.class);
        if (dtoZysHttpResponse.success) {
            PayChannelListDto dto = dtoZysHttpResponse.data;
            re.success = true;
            // Wallet fields are copied flat, then the nested limit flags one by one. If data or
            // mediumWalletLimitDto is null, a NullPointerException is thrown here, and the use
            // case reports it as a failure.
            re.entity.walletId = dto.walletId;
            re.entity.supplierId = dto.supplierId;
            re.entity.supplementBalance = dto.supplementBalance;
            re.entity.cashBalance = dto.cashBalance;
            re.entity.deposit = dto.deposit;
            re.entity.walletStatus = dto.walletStatus;
            re.entity.supplementAllowSum = dto.supplementAllowSum;
            re.entity.mediumWalletLimitDto.walletInfoCanUse = dto.mediumWalletLimitDto.walletInfoCanUse;
            re.entity.mediumWalletLimitDto.cashEnable = dto.mediumWalletLimitDto.cashEnable;
            re.entity.mediumWalletLimitDto.alipayEnable = dto.mediumWalletLimitDto.alipayEnable;
            re.entity.mediumWalletLimitDto.wechatEnable = dto.mediumWalletLimitDto.wechatEnable;
            re.entity.mediumWalletLimitDto.bestpayEnable = dto.mediumWalletLimitDto.bestpayEnable;
            re.entity.mediumWalletLimitDto.unionpayEnable = dto.mediumWalletLimitDto.unionpayEnable;
        } else {
            re.success = false;
            re.errorMessage = dtoZysHttpResponse.errorMessage;
        }
        return re;
    }
}
