/*
 * Result of a food availability check, giving a success flag, an error message and the rejected
 * food and set ids.
 */
package com.syvotro.android.boot.reserve_shop.dto;

import java.util.List;

public class CheckFoodEnableDto {

    public boolean success;
    public String errMsg = "";
    public List<String> invalidFoodIds;
    public List<String> invalidSetIds;

}
