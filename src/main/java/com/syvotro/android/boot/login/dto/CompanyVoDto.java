/*
 * Three public strings, used as they arrive, with no checks or defaults.
 */
package com.syvotro.android.boot.login.dto;

/**
 * A company found by its code: its name, code and the base URL of its own server.
 */
public class CompanyVoDto {
    public String meName;
    public String meSupplierCode;
    public String implemetnAddress;
}
