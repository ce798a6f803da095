/*
 * Formats seven-day statistics for ISevenDaysAmountView. Amounts arrive in cents and are shown in
 * yuan, and one MM-dd label is built for each chart point, counting back from today. Both outcomes
 * call endRequest first, which ends the view's refresh.
 */
package com.syvotro.android.boot.home.ui;

import com.syvotro.android.boot.home.entity.SevenDaysAmountResponse;
import com.syvotro.android.boot.home.interactor.ISevenDaysAmountStatisticsOutputPort;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SevenDaysAmountPresenter implements ISevenDaysAmountStatisticsOutputPort {

    private ISevenDaysAmountView view;
    //日期转换
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

    public SevenDaysAmountPresenter(ISevenDaysAmountView view) {
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    //金额由分换算为元显示
    @Override
    public void getSevenDaysAmountSuccess(SevenDaysAmountResponse response) {
        view.endRequest();
        /*形参response的数据：
         * 折线图数据sevenDayAmountList
         * 七日用餐总额sevenDayAmount
         * 今日用餐总额todayAmount
         * */
        view.showSevenDayAmount(NumberFormat.getInstance().format(response.sevenDayAmount / 100.0));
        // Like the seven-day total above, cents are divided by 100.0 and formatted in the default
        // locale, so 123456 becomes 1234.56 and may show as 1,234.56 with grouping.
        view.showTodayAmount(NumberFormat.getInstance().format(response.todayAmount / 100.0));
        //动态获取日期
        List<String> linearTipList = new ArrayList<>();
        // Labels run from size minus 1 days ago down to 0, so with 7 points the first label is six
        // days back and the last point gets today's date.
        for (int i = (response.sevenDayAmountList.size()  - 1);i >= 0;i--){
            linearTipList.add(getBeforeDaysTime(i));
        }
        view.showSevenDayAmountLineChart(response.sevenDayAmountList, linearTipList);
    }

    @Override
    public void getSevenDaysAmountFailed(String errMsg) {
        view.endRequest();
        view.getAmountFailed(errMsg);
    }

    private String getBeforeDaysTime(int days) {
        Calendar calendar = new GregorianCalendar();
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: going
        // back 5 days from March 3 sets day -2, which resolves to February 26 in a non-leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
        Date dateBefore = calendar.getTime();
        return sdf.format(dateBefore);
    }
}
