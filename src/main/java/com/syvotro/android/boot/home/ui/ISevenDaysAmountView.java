/*
 * Callbacks SevenDaysAmountPresenter uses to report loading state, formatted totals, chart points
 * with date labels, and failures.
 */
package com.syvotro.android.boot.home.ui;

import java.util.List;

/**
 * 7日用餐信息相关接口
 */
public interface ISevenDaysAmountView {
    void startRequest();

    void endRequest();

    void showSevenDayAmount(String amount);

    void showTodayAmount(String amount);

    void showSevenDayAmountLineChart(List<Float> linearDataList, List<String> linearTipList);

    void getAmountFailed(String errMsg);
}
