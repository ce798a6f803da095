package com.syvotro.android.boot.login.dto;

/**
 * The data of the supplier lookup by code; nothing of it is read.
 */
public class SupplierVoDto {
}
