/*
 * Result wrapper for a dinner slot request, holding a code, an error message and the converted
 * slot entities.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import java.util.ArrayList;
import java.util.List;

public class BookingTypeResponse {
    public int code;
    public String errorMessage = "";
    public List<BookingTypeEntity> bookingTypeEntitys = new ArrayList<>();
}
