package com.syvotro.android.boot.reserve_order_pager.entity;

public class PayChannelListEntity {
    /*"supplierId":0,//供应商id
    "supplementBalance": 0,//补贴余额
    "cashBalance": 0,//现金余额
    "deposit": 0,//押金
    "walletId": "string",//钱包id
    "walletStatus": 1//钱包状态,0未激活,1正常,2冻结*/

    /**
     * supplierId : 0
     * supplementBalance : 0
     * cashBalance : 0
     * deposit : 0
     * walletId : string
     * walletStatus : 0
     */

    public int supplierId;
    public int supplementBalance;
    public int cashBalance;
    public int deposit;
    /**
     * 补贴最大累积金额
     */
    public int supplementAllowSum;
    public String walletId;
    public int walletStatus;
    /**
     * mediumWalletLimitDto starts as an empty instance, so every channel flag reads false until it
     * is set.
     */
    public PayMediumLimitEntity mediumWalletLimitDto = new PayMediumLimitEntity();

    /**
     * A non-static inner class, so it needs an enclosing PayChannelListEntity.
     */
    public class PayMediumLimitEntity {


        public boolean bestpayEnable;
        public boolean alipayEnable;
        public boolean cashEnable;
        public boolean unionpayEnable;
        public boolean walletInfoCanUse;
        public boolean wechatEnable;


    }


}
