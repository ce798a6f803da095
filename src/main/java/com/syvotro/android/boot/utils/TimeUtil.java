/*
 * Converts between dates, times and screen text, using Locale.CHINA for formats and a default-zone
 * Calendar for day and week arithmetic.
 */
package com.syvotro.android.boot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the screens show them. Times of day are minutes after midnight.
 */
public class TimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date stringToDate(String text) {
        try {
            // A new formatter per call, since SimpleDateFormat holds mutable state and must not be
            // shared across threads; text that does not start with the pattern gives null.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date offsetDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** The start (00:00) of the calendar week that holds the date. */
    public static Date getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The week's first day follows the default locale, Sunday in some locales and Monday in
        // others.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String dateFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 690 becomes "11:30". */
    public static String getHour(int minutes) {
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** "11:30" becomes 690. */
    public static int getIntTime(String time) {
        String[] parts = time.split(":");
        // "9:05" gives 545; text without a colon throws, and parts after the second are ignored.
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    public static String stampToDateStr(long millis) {
        return dateFormat(new Date(millis), DATE_TIME);
    }

    public static String dateToWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array from Sunday.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whole days from a to b. */
    public static long getDaySub(Date a, Date b) {
        // Remainders are dropped: 36 hours apart gives 1, and b before a gives a negative count.
        return (b.getTime() - a.getTime()) / (24L * 60 * 60 * 1000);
    }

    /** A countdown of seconds as "mm:ss". */
    public static String formatDateTime(long seconds) {
        // 125 gives "02:05"; minutes do not wrap into hours, so 3600 gives "60:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
