/*
 * Tests whether the cast to long loses nothing; if so the long's text is used, otherwise Double's
 * own text.
 */
package com.syvotro.android.boot.utils;

/**
 * Numbers without a trailing ".0": 2.0 becomes "2", 1.5 stays "1.5".
 */
public class DoubleChangeUtils {
    public static String formatDouble(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
