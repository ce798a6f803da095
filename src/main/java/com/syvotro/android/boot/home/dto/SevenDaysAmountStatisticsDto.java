/*
 * Parsed payload of the seven-day statistics call; the gateway rescales amountList into floats.
 */
package com.syvotro.android.boot.home.dto;

import java.util.List;

public class SevenDaysAmountStatisticsDto {

    public Integer currentAmount;

    public Integer sevenDaysAmount;

    public List<Integer> amountList;
}
