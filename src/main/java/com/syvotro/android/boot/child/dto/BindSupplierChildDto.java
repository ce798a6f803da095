/*
 * Empty type with no fields; an instance carries no data.
 */
package com.syvotro.android.boot.child.dto;

public class BindSupplierChildDto {
}
