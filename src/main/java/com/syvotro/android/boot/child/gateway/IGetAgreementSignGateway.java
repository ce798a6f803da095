/*
 * Contract for obtaining agreement signing data from several channels. Three methods return
 * signing strings, one returns UnionPaySigningInfoDto, and one completes signing with a code.
 */
package com.syvotro.android.boot.child.gateway;

import com.syvotro.android.boot.child.dto.UnionPaySigningInfoDto;

public interface IGetAgreementSignGateway {
    String getAgreementSign(String supplierId, String userId, String userCode);
    String getIcbcAgreementSign(String supplierId, String supplierUserId);
    String getBestpayAgreementSign(String supplierId, String supplierUserId);
    UnionPaySigningInfoDto getUnionpayAgreementSign(String supplierId);
    boolean signUnionpayAgreement(String supplierId, String userId, String code);
}
