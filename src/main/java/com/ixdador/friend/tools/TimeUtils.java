/*
 * Formats epoch-millisecond times with fixed patterns by wrapping them in a Date and passing that
 * to dateToString.
 */
package com.ixdador.friend.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server times, given in milliseconds since the epoch, for display.
 */
public class TimeUtils {

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd */
    public static String formatToDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatToTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String dateToString(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat is shared across threads. It formats
        // in the device's default time zone with the Chinese locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String format(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }
}
