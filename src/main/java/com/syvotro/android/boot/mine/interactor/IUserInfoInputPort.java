/*
 * Starts a user info request for one supplier and one supplier user.
 */
package com.syvotro.android.boot.mine.interactor;

public interface IUserInfoInputPort {
    void getUserInfo(String supplierId, String supplierUserId);
}
