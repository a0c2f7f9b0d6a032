/*
 * Turns epoch times into Dates and formatted strings, using the named time zone or, when the ID is
 * null, the device default. Each formatting call builds its own SimpleDateFormat, so no formatter
 * is shared between threads.
 */
package com.drarerex.frame.provider.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Units: getDate and the three-argument getDateAsString take epoch seconds (the backend's times);
 * getNowMillis and the other getDateAsString forms use epoch milliseconds.
 */
public class DateHelper {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date getDate(long epochSeconds) {
        // Seconds are scaled to milliseconds: 1,700,000,000 s becomes 1,700,000,000,000 ms.
        return new Date(epochSeconds * 1000L);
    }

    /**
     * A Date is an instant, so the zone does not change the result; this returns the same instant
     * as getDate(epochSeconds).
     */
    public static Date getDate(long epochSeconds, String timezoneId) {
        Calendar calendar = Calendar.getInstance(getTimeZone(timezoneId));
        calendar.setTimeInMillis(epochSeconds * 1000L);
        return calendar.getTime();
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * A Calendar's millis are zone-independent, so this equals getNowMillis() whatever the ID.
     */
    public static long getNowMillis(String timezoneId) {
        return Calendar.getInstance(getTimeZone(timezoneId)).getTimeInMillis();
    }

    public static String getDateAsString() {
        return getDateAsString(getNowMillis());
    }

    public static String getDateAsString(long millis) {
        return getDateAsString(millis, DEFAULT_PATTERN);
    }

    public static String getDateAsString(long millis, String pattern) {
        // Formats in the default time zone and locale; the pattern uses the form SimpleDateFormat
        // expects.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Formats epoch seconds as the wall time of the time zone.
     */
    public static String getDateAsString(long epochSeconds, String pattern, String timezoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // The zone only affects the displayed wall time: 0 s with "UTC" gives "1970-01-01
        // 00:00:00".
        format.setTimeZone(getTimeZone(timezoneId));
        return format.format(getDate(epochSeconds));
    }

    public static String getCurrentTimezoneId() {
        return TimeZone.getDefault().getID();
    }

    private static TimeZone getTimeZone(String timezoneId) {
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        return timezoneId != null ? TimeZone.getTimeZone(timezoneId) : TimeZone.getDefault();
    }
}
