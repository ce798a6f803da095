/*
 * Result of a bind request: a success flag and an error message.
 */
package com.syvotro.android.boot.child.entity;

public class BindSupplierChildResponse {

    public boolean success;

    public String errMsg;
}
