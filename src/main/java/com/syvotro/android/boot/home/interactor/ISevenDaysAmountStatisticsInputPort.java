/*
 * Entry point that starts a seven-day statistics fetch; results arrive through the output port.
 */
package com.syvotro.android.boot.home.interactor;

public interface ISevenDaysAmountStatisticsInputPort {
    void getSevenDaysAmount(String supplierId, String supplierUserId);
}
