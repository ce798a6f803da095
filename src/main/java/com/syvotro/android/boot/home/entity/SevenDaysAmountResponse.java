/*
 * Gateway result for the seven-day statistics; sevenDayAmountList holds the rescaled float
 * amounts, and errMsg is set only on failure.
 */
package com.syvotro.android.boot.home.entity;

import java.util.List;

public class SevenDaysAmountResponse {
    public boolean success;
    public String errMsg;

    public int todayAmount;
    public int sevenDayAmount;
    public List<Float> sevenDayAmountList;
}
