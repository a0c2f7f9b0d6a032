package com.drarerex.frame.provider.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    private static final long SECONDS = 1_600_000_000L; // 2020-09-13 12:26:40 UTC

    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreDefaults() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void backendTimesAreSecondsAndLocalTimesMillis() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));

        assertEquals(SECONDS * 1000L, DateHelper.getDate(SECONDS).getTime());
        // the zone does not move the instant, so events in different zones compare correctly
        assertEquals(SECONDS * 1000L, DateHelper.getDate(SECONDS, "Asia/Tokyo").getTime());
        // seconds shown as the wall time of the event's zone
        assertEquals("Sun, Sep 13, 9:26 PM",
                DateHelper.getDateAsString(SECONDS, "EEE, MMM d, h:mm aaa", "Asia/Tokyo"));
        // millis in the device's zone
        assertEquals("2020", DateHelper.getDateAsString(SECONDS * 1000L, "yyyy"));
        assertEquals("2020-09-13 12:26:40", DateHelper.getDateAsString(SECONDS * 1000L));
        assertEquals("UTC", DateHelper.getCurrentTimezoneId());
    }
}
