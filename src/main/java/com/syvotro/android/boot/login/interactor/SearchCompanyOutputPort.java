/*
 * SearchCompanyUseCase calls startRequestSearchCompany on the caller's thread and the other two
 * through its response executor.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.login.dto.CompanyVoDto;

public interface SearchCompanyOutputPort {
    void startRequestSearchCompany();

    void searchCompanySuccess(CompanyVoDto companyVoDto);

    void searchCompanyFailed();
}
