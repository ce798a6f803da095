/*
 * Runs one blocking medium fetch, returning error text, or empty on success.
 */
package com.syvotro.android.boot.medium_manager.gateway;

public interface MediumGateway {
    String toGetMedium();
}
