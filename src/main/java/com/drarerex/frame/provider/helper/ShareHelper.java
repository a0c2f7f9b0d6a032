/*
 * Starts system intents for sharing plain text and for adding an event to a calendar app. Both go
 * through start, which catches a missing target activity and only logs it.
 */
package com.drarerex.frame.provider.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CalendarContract;

import com.drarerex.frame.R;

public class ShareHelper {

    private static final String TAG = "ShareHelper";

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with a localized title is shown every time, even when one app is the default
        // for text/plain.
        start(activity, Intent.createChooser(intent, ResourceHelper.getStringById(R.string.share_with)));
    }

    /**
     * Opens the calendar app's new-event screen filled with the event. Times are epoch
     * milliseconds; availability is one of CalendarContract.Events.AVAILABILITY_*.
     */
    public static void exportToCalendar(Activity activity, String title, String description, String location,
                                        String timezone, long startMs, long endMs, String email,
                                        int availability, boolean allDay) {
        // ACTION_INSERT on the events URI opens a calendar editor prefilled from the extras;
        // nothing is saved until the user confirms there.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, timezone)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMs)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMs)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, allDay)
                .putExtra(CalendarContract.Events.AVAILABILITY, availability);
        // Calendar apps read EXTRA_EMAIL here as the invitees; the extra is left out when null.
        if (email != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, email);
        }
        start(activity, intent);
    }

    /**
     * The caller is not told when no activity can handle the intent.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "start: ", e);
        }
    }
}
