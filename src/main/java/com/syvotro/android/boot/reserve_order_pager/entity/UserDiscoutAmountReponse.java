/*
 * Wraps a UserDiscoutAmountEntity, created empty rather than null, with a success flag, error
 * message and error code.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

public class UserDiscoutAmountReponse {

    public UserDiscoutAmountEntity entity = new UserDiscoutAmountEntity();
    public boolean success;
    public String errorMessage;
    public String errorCode;


}
