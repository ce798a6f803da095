/*
 * Splits the range from start to end into consecutive 15-unit intervals, and the last interval is
 * shorter when the span is not a multiple of 15.
 */
package com.syvotro.android.boot.reserve_order_pager;

import java.util.ArrayList;
import java.util.List;

public class IntervalUtil {

    public static List<Intervaldata> getInterval(int start, int end) {
        int jiange = (end - start) / 15;
        int yushu = (end - start) % 15;
        int cishu = yushu > 0 ? jiange + 1 : jiange;//需要分的次数
        List<Intervaldata> dataList = new ArrayList<>();
        for (int i = 0; i < cishu; i++) {
            Intervaldata datadata = new Intervaldata();
            if (dataList.size() == 0) {
                datadata.setStart(start);
            } else {
                datadata.setStart(i * 15 + start);
            }
            // The last interval is cut short. Its end reduces to start + i*15 + (end-start)%15,
            // which equals end. For example, with start 0 and end 40 the intervals are [0,15],
            // [15,30] and [30,40]. If end ≤ start, the list is empty.
            if ((i + 1) * 15 + start > end) {
                int ss = (i + 1) * 15;
                int ss2 = (end - start) + ss;
                int sss = ss2 % 15;
                datadata.setEnd(i * 15 + start + sss);
            } else {
                datadata.setEnd(((i + 1) * 15) + start);
            }
            dataList.add(datadata);
        }
        return dataList;
    }

}
