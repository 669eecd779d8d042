package com.melrinex.phtt.utils;

import java.util.Calendar;

/**
 * Time helpers of the other version's screens; the formatting is DateUtils'.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Now, in epoch milliseconds (a number; for a shown date text see DateUtils.getNowDateTime()). */
    public static long getCurrentTime() {
        return DateUtils.getCurrentTimeMillis();
    }

    /** A duration given in milliseconds as DateUtils.formatDuration's "HH:mm:ss" (with days when longer). */
    public static String formatDuration(long millis) {
        return DateUtils.formatDuration(millis / 1000);
    }

    /** The time left of a countdown, given in milliseconds, as "HH:mm:ss". */
    public static String formatCountdown(long millis) {
        return formatDuration(millis);
    }

    /** Epoch milliseconds of hour:minute (local time, second 0) on the day daysAhead days from today. */
    public static long getTimeOfDay(int daysAhead, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysAhead);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getFutureTime(int daysAhead, int hour, int minute) {
        return getTimeOfDay(daysAhead, hour, minute);
    }
}
