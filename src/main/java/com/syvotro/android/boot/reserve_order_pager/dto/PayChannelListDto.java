/*
 * Holds one wallet's balances, deposit and status, plus the set of payment media that wallet
 * allows.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

public class PayChannelListDto {

    public int supplementBalance;
    public int supplementAllowSum;

    public int cashBalance;
    public String walletId;
    public int supplierId;
    public PayMediumLimitDto mediumWalletLimitDto;
    public int walletStatus;
    public int deposit;

    /**
     * A non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * PayMediumLimitDto().
     */
    public class PayMediumLimitDto{
        public boolean bestpayEnable;
        public boolean alipayEnable;
        public boolean cashEnable;
        public boolean unionpayEnable;
        public boolean wechatEnable;
        public boolean walletInfoCanUse;
    }
}
