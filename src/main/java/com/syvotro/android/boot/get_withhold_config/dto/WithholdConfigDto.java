/*
 * Supplier withhold settings; withholdWallet names the channel, such as icbc or alipay.
 */
package com.syvotro.android.boot.get_withhold_config.dto;

public class WithholdConfigDto {
    public boolean withholdEnable;//是否签约代扣
    public String withholdWallet;//支付渠道
}
