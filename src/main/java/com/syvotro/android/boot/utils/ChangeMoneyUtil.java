/*
 * Converts money amounts between fen and yuan, taking ints, strings and doubles, using
 * DecimalFormat and BigDecimal.
 */
package com.syvotro.android.boot.utils;

import android.annotation.SuppressLint;
import android.icu.math.BigDecimal;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class ChangeMoneyUtil {

    /**
     * 将分为单位的转换为元保留两位小数
     */
    public static String changeFenToYuan(int fen) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Uses float division then two-decimal formatting, so 1234 fen gives "12.34".
        String answer = df.format(fen / 100f);
        return answer;
    }

    /**
     * 将分为单位的转换为元保留两位小数
     */
    public static String changeFenToYuan(String fen) {
        DecimalFormat df = new DecimalFormat("0.00");
        // A null or empty string gives "0.00".
        if (TextUtils.isEmpty(fen)) return df.format(Float.valueOf("0"));
        String answer = df.format(Float.valueOf(fen) / 100f);
        return answer;
    }

    /**
     * 将元为单位转换为分 （截断小数）
     */
    public static int changeYuanToFen(double money) {
        // The decimal value is truncated toward zero: 12.349 gives 1234, and 0.29 gives 29.
        return Integer.valueOf(new java.math.BigDecimal(Double.toString(money)).movePointRight(2).intValue());
    }

    /**
     * 将元为单位转换为分 （四舍五入）
     */
    public static int changeYuanToFen(String money) {

        if(TextUtils.isEmpty(money)){
            return 0;
        }
        if (money.indexOf(".") != -1) {
            double amount = 0;
            amount = Double.valueOf(money) * 100;
            // The fraction of the scaled value is rounded to two places. For "0.29" the scaled
            // value is 28.999999999999996, whose fraction rounds to 1.00, so Math.round gives 29.
            // For "12.5" the scaled value is 1250.0 with fraction 0, giving 1250.
            double value = round(amount % 1, 2, BigDecimal.ROUND_HALF_UP);
            if (value == 0) {
                return Integer.valueOf(String.valueOf((long) amount));
            }
            return (int) Math.round(amount);
        } else {
            // Without a decimal point the string is read as whole yuan, so "12" gives 1200.
            return Integer.valueOf(money) * 100;
        }
    }

    /**
     * Suppresses the API-level lint check raised by android.icu.math.BigDecimal.
     */
    @SuppressLint("NewApi")
    public static double round(double v, int scale, int roundingMode) {

        BigDecimal bd = new BigDecimal(v);
        double value = bd.setScale(scale, roundingMode).doubleValue();

        return value;
    }

    public static int doubleFormatToInt(Double value) {
        if (value == null) {
            return 0;
        } else {
            // The "#" pattern drops the fraction using DecimalFormat's default half-even rounding,
            // so 2.5 gives 2 and 3.5 gives 4.
            DecimalFormat df = new DecimalFormat("#");
            return Integer.valueOf(df.format(value));
        }
    }
}
