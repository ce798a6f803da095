/*
 * Callbacks for agreement signing; each channel has its own success method, while every failure,
 * from any channel, goes through getAgreementSignFailed.
 */
package com.syvotro.android.boot.child.interactor;

public interface IGetAgreementSignOutputPort {
    void startGetAgreementSign();
    void getAgreementSignSuccess(String url);
    void getIcbcAgreementSignSuccess(String encryptUrl);
    void getBestpayAgreementSignSuccess(String encryptUrl);
    void getUnionpayAgreementSignSuccess(String agreementNo, String appId, String planId, String userId);
    void signUnionpayAgreementSuccess();
    void getAgreementSignFailed(String errMsg);
}
