/*
 * Same shape as CheckFoodEnableDto: a success flag, error text, and the food and set ids found
 * invalid.
 */
package com.syvotro.android.boot.reserve_shop.entity;

import java.util.List;

public class CheckFoodEnableResponse {
    public boolean success;
    public String errMsg = "";
    public List<String> invalidFoodIds;
    public List<String> invalidSetIds;

}
