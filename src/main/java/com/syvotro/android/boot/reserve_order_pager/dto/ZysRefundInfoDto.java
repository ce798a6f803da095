package com.syvotro.android.boot.reserve_order_pager.dto;

/**
 * Status and type codes are boxed Byte. Comparing one to an int literal unboxes it and throws
 * NullPointerException when the field is null. createTime and updateTime are String here, while
 * refundCompleteTime is Long, and RefundInfoDto holds createTime as long. Parse or convert
 * explicitly when moving values between these DTOs. A negative code such as -2 for orderPayType
 * fits in Byte.
 */
public class ZysRefundInfoDto {


    //======== 主键id ========
    public String refundId;

    //======== 单位ID ========
    public Integer supplierId;

    //======== 订单ID ========
    public String orderId;

    //======== 退款类型 1全额退单 2部分退菜 ========
    public Byte refundType;

    //======== 状态  1申请中  2执行中 3执行失败 4退款成功 5拒绝退款 ========
    public Byte refundStatus;

    //======== 退款渠道id ========
    public Byte refundChannel;

    //======== 退款总金额 菜品价格+就餐券 ========
    public Integer refundTotalAmount;

    //======== 退款金额 ========
    public Integer refundAmount;

    //======== 退款支付类型 ========
    public Byte refundPayType;

    //======== 退款原因类型 1单独支付类 ========
    public Byte refundReasionType;

    //======== 退款原因 ========
    public String refundReasion;

    //======== 第三方商户订单号 ========
    public String thirdTradeNo;

    //======== 第三方支付平台流水号 ========
    public String thirdRefundNo;

    //======== 平台退款流水号 比如支付宝提供的流水号 ========
    public String platformRefundNo;

    //======== 退款错误码 ========
    public String refundErrCode;

    //======== 退款错误原因 ========
    public String refundErrMsg;

    //======== 退款完成时间 ========
    public Long refundCompleteTime;

    //======== 创建时间 ========
    public String createTime;

    //======== 更新用户ID ========
    public Integer updateUserId;

    //======== 更新用户名称 ========
    public String updateUserName;

    //======== 更新时间 ========
    public String updateTime;

    //======== 门店ID ========
    public Integer shopId;

    //======== 门店名称 ========
    public String shopName;

    //======== 餐别id ========
    public Integer dinnerTypeId;

    //======== 餐别名称 ========
    public String dinnerTypeName;

    //======== 退款账户 ========
    public String sellerName;

    //======== 退款账单数字ID ========
    public Integer sellerId;

    //======== 订单类型 ========
    public Byte reserveType;

    //======== 订单来源 1自主点单 2统计统调 3外卖 ========
    public Byte orderSource;

    //======== 上机状态 1上机成功 2未上机成功 ========
    public Byte offLine;

    //======== 订单实付方式 订单实付方式 -2 退款充值 ========
    public Byte orderPayType;

    //======== 终端设备 ========
    public String deviceSn;

    //======== 订单创建人 微信/支付宝/离线用户/其他平台用户id ========
    public String thirdUserId;

    //======== 订单创建人账号  没有则不填 ========
    public String thirdUserAccount;

    //======== 退款申请人id ========
    public Integer createUserId;

    //======== 退款申请人name ========
    public String createUserName;

    //======== buyer_id ========
    public String buyerId;

    //======== buyer_user_code ========
    public String buyerNumber;

    //======== buyer_name ========
    public String buyerName;

    //======== out_user_id ========
    public String buyerOutId;
}
