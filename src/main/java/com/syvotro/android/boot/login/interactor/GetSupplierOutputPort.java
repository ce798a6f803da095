/*
 * GetSupplierUseCase calls startGetSupplier directly and the result methods through its response
 * executor.
 */
package com.syvotro.android.boot.login.interactor;

import com.syvotro.android.boot.login.dto.SupplierVoDto;

public interface GetSupplierOutputPort {
    void startGetSupplier();

    void getSupplierSuccess(SupplierVoDto supplierVoDto);

    void getSupplierFailed();
}
