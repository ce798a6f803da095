/*
 * Carries one withholding agreement record as sent by the server; AgreementInfoEntity copies these
 * same six fields one for one.
 */
package com.syvotro.android.boot.child.dto;

public class AgreementInfoDto {
    /**
     * 三方平台用户账号，如 openId，
     */
    public String thirdUserAccount;
    /**
     * 三方平台用户名称
     */
    public String thirdUserName;
    /**
     * 三方平台代扣协议编号
     */
    public String thirdAgreementNo;
    /**
     * 代扣协议类型，1-微信用户免密代扣协议，2-微信用户自动续费协议
     */
    public int withholdType;
    /**
     * 代扣协议状态
     */
    public boolean withholdStatus;
    /**
     * 第三方系统code
     */
    public String externalAgreementNo;
}
