package com.drarerex.frame.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One calendar day, at an instant in a time zone. The texts are those of a day strip: the day of
 * the month ("7") and the short week day ("Tue").
 */
public class Day implements Serializable {

    private final long timeMillis;
    private final String timezoneId;

    public Day(long timeMillis, String timezoneId) {
        this.timeMillis = timeMillis;
        this.timezoneId = timezoneId;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public CharSequence getMonthDay() {
        return format("d");
    }

    public CharSequence getWeekDay() {
        return format("EEE");
    }

    private String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timezoneId != null) {
            format.setTimeZone(TimeZone.getTimeZone(timezoneId));
        }
        return format.format(new Date(timeMillis));
    }

    @Override
    public String toString() {
        return "Day{" + format("yyyy-MM-dd") + ", " + timezoneId + "}";
    }
}
