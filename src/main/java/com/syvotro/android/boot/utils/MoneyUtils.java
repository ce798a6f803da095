/*
 * Converts a fen amount to yuan text, entirely through ChangeMoneyUtil.changeFenToYuan.
 */
package com.syvotro.android.boot.utils;

/**
 * Money as the order screens show it.
 */
public class MoneyUtils {
    public static String fenToYuan(String fen) {
        return ChangeMoneyUtil.changeFenToYuan(fen);
    }
}
