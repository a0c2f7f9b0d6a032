/*
 * Runs the meeting-request form end to end as Chloe after she and Ben become connections. She
 * opens the form from Ben's detail menu inside an event, and a first empty send must show the name
 * error and store nothing. She then fills in name, start, duration and place and sends again.
 * Ben's backend record is read back field by field, including that the start is taken in the
 * event's time zone. The test then waits for Chloe's Realm store to receive the meeting and checks
 * that the chat page's own menu opens the form too.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import static com.zalviren.carbon.AppDriver.*;
import static com.zalviren.carbon.view.home.pages.HomePages.tap;
import static com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragmentTest.openFriend;
import static com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragmentTest.connectChloeWithBen;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.menu;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.EventScreens;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestMeetingFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test so the screens and backend of one test cannot leak into the next.
        AppDriver.finish();
    }

    /** The meetings Ben's app is given with his connection to Chloe. */
    private static JsonArray bensMeetings() {
        // Reads user 2's view of the connection to user 3, the two users connectChloeWithBen
        // joins, so the meeting Chloe sends shows up here.
        return StandInBackend.callAs(2, "GET", "connections/3", null).getAsJsonObject("connection").getAsJsonArray("meetings");
    }

    @Test
    public void aMeetingIsProposedInTheEventsTimeZoneOnceNamed() {
        EventScreens.start("chloe@example.com", "carbon-chloe-3");
        connectChloeWithBen();
        // in the meetup, whose time zone is Oslo's
        HomeActivity home = (HomeActivity) EventScreens.openEvent(20).requireActivity();
        menu(openFriend(home).requireView(), R.id.action_request_meeting);
        MessageListActivity messages = launch(MessageListActivity.class, nextStarted(home));
        RequestMeetingFragment request = waitForFragment(messages, RequestMeetingFragment.class);
        View page = request.requireView();

        click(page, R.id.text_meeting_send);
        assertEquals(messages.getString(R.string.required_field_error),
                ((TextInputLayout) page.findViewById(R.id.text_input_layout_meeting_name)).getError().toString());
        // A size of zero proves the empty send stopped at validation and never reached the
        // backend.
        assertEquals(0, bensMeetings().size());

        type(page, R.id.edit_meeting_name, "Coffee");
        click(page, R.id.edit_meeting_start);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is June.
        date.updateDate(2030, 5, 4);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens a time dialog, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The field shows the picked local time as typed, not converted, even though the event's
        // zone is used later.
        assertEquals("Tue, Jun 4, 2030, 2:30 PM", shownTexts(page.findViewById(R.id.edit_meeting_start)).get(0));
        type(page, R.id.edit_meeting_duration, "45");
        type(page, R.id.edit_meeting_place, "Lobby");
        click(page, R.id.text_meeting_send);
        // The form's view going away marks a finished send; reading the backend earlier could
        // still find an empty array.
        waitFor(() -> request.getView() == null);

        JsonObject sent = bensMeetings().get(0).getAsJsonObject();
        assertEquals("Coffee", sent.get("name").getAsString());
        // Epoch seconds for the picked 14:30 on 4 June, read in the event's zone, which the
        // assertion after next names.
        assertEquals(1906806600L, sent.get("start_time").getAsLong());
        // The 45 typed minutes are sent as seconds: 45 × 60 = 2700.
        assertEquals(2700, sent.get("duration").getAsLong());
        assertEquals("Lobby", sent.get("location").getAsString());
        assertEquals("Europe/Oslo", sent.get("timezone").getAsString());
        // The meeting is tied to the conversation the chat page was opened with.
        assertEquals(messages.getIntent().getStringExtra("conversationId"), sent.get("conversation_id").getAsString());
        // Chloe's app keeps it with the connection, told by the backend's notice
        waitFor(() -> {
            // Opening and closing a Realm on each poll lets every check see the latest writes.
            try (Realm realm = Realm.getDefaultInstance()) {
                return realm.where(Meeting.class).equalTo("id", sent.get("id").getAsLong()).findFirst() != null;
            }
        }, 20_000);

        // the message page's menu opens it too
        menu(waitForFragment(messages, MessageListToolbarFragment.class).requireView(), R.id.action_request_meeting);
        // Reaching this fragment again is the assertion.
        waitForFragment(messages, RequestMeetingFragment.class);
    }
}
