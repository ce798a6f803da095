/*
 * Input boundary for agreement signing across channels; only getAgreementSign takes a portal, and
 * signUnionpayAgreementSign takes the code to submit.
 */
package com.syvotro.android.boot.child.interactor;

public interface IGetAgreementSignInputPort {
    void getAgreementSign(String supplierId, String supplierUserId, String portal);
    void getIcbcAgreementSign(String supplierId, String supplierUserId);
    void getBestpayAgreementSign(String supplierId, String supplierUserId);
    void getUnionpayAgreementSignInfo(String supplierId, String supplierUserId);
    void signUnionpayAgreementSign(String supplierId, String supplierUserId, String code);
}
