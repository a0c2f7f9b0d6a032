package com.zalviren.carbon.view.home.pages.shake;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.HomePages.dialog;
import static com.zalviren.carbon.view.home.pages.HomePages.start;
import static com.zalviren.carbon.view.home.pages.HomePages.tap;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.clickRow;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviren.carbon.AppDriver;
import com.zalviren.carbon.R;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.service.Routes;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.shake.list.ShakerResultFragment;
import com.zalviren.carbon.view.home.pages.shake.location.LocationFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** The shake tab, from the app's start, with the phone's location and accelerometer given through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {

    private HomeActivity home;

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /** Ada signs in on a phone last located near Berlin's centre and taps the shake tab. */
    private LocationFragment openShakeTab(boolean locationAllowed) {
        // Permission is granted before start so the tab finds it already held; when it is not
        // granted, the tab asks for it instead, which the last test relies on.
        if (locationAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        home = start("ada@example.com", "carbon-ada-1");
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(52.5201);
        location.setLongitude(13.4012);
        // The last known location and the accelerometer are set before the shake tab is tapped, so
        // the fragment finds both when it opens.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        tap(home.findViewById(R.id.action_home_shake));
        return waitForFragment(home, LocationFragment.class);
    }

    private SensorManager sensors() {
        return (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
    }

    /** A jolt of about 3 g. */
    private void shakePhone() {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The reading of {28, 3, 9.8} m/s² has a magnitude of about 29.8 m/s², roughly three times
        // the 9.8 of gravity at rest, which is what counts here as a shake.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{28f, 3f, 9.8f}).build());
    }

    /** Another user's app shaking at the place. */
    private static void shakeAs(long userId, double latitude, double longitude) {
        JsonObject place = new JsonObject();
        // Latitude and longitude go into the JSON as strings, not numbers, so the request body
        // carries text values.
        place.addProperty("latitude", String.valueOf(latitude));
        place.addProperty("longitude", String.valueOf(longitude));
        StandInBackend.callAs(userId, "POST", Routes.SHAKE_ROOMS, place);
    }

    /** The result list once it shows, its rows handed on within the shake's first turn of 5 s. */
    private ShakerResultFragment results(boolean any) {
        ShakerResultFragment results = waitForFragment(home, ShakerResultFragment.class);
        // The item count and the view state must agree: content with rows when any is true, the
        // no-data state with none when it is false. 20_000 is the limit passed to waitFor.
        waitFor(() -> (results.getItemCount() > 0) == any
                && results.getViewState() == (any ? MultiStateFrameLayout.STATE_CONTENT : MultiStateFrameLayout.STATE_NO_DATA), 20_000);
        return results;
    }

    /** The shake room of the realtime database, as the backend writes it ("" for none). */
    private static String room(String roomId) {
        // A one-element array lets the anonymous listener store its answer; null means no answer
        // yet, so the wait below can tell it apart from an empty room.
        String[] value = {null};
        new RealTimeManager().getDatabaseReference().child("shake").child(roomId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node is turned into "" so that "no room" is a value the tests can
                // assert on.
                value[0] = snapshot.exists() ? snapshot.getValue(String.class) : "";
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // The listener answers asynchronously, so the helper polls until it has written a value.
        waitFor(() -> value[0] != null);
        return value[0];
    }

    @Test
    public void twoUsersShakingNearEachOtherFindEachOther() {
        LocationFragment page = openShakeTab(true);
        assertTrue(shownTexts(page.requireView()).contains(home.getString(R.string.shake_info)));

        // User 5 shakes 0.0001° of latitude and 0.0002° of longitude from the phone's location,
        // close enough to be matched.
        shakeAs(5, 52.5200, 13.4010);
        shakePhone();
        assertEquals(List.of("Shaking with you", "Eva Lind"), shownTexts(results(true).requireView()));
        // the room Eva's app listens to holds Ada too
        String room = room("room_5252_1340");
        // The room text is passed as the assertion message so that a failure prints what the room
        // actually held.
        assertTrue(room, room.contains("\"first_name\":\"Eva\"") && room.contains("\"first_name\":\"Ada\""));

        tap(home.findViewById(R.id.action_home_events));
        assertFalse(page.isAdded());
        // After switching tabs, the shake page must be gone and no longer registered with the
        // sensor manager, so a later shake reaches nothing.
        assertFalse(shadowOf(sensors()).hasListener(page));
    }

    @Test
    public void aResultOpensTheUsersCardWhoseAddAsksThemToConnect() {
        openShakeTab(true);
        shakeAs(5, 52.5200, 13.4010);
        shakePhone();
        ShakerResultFragment results = results(true);

        // Row 1, the second row, is the one the result list needs clicked to open the user's card;
        // the first row is the list's heading.
        clickRow(results.requireView().findViewById(R.id.recycler_shaker_result), 1);
        UserDialogFragment card = waitForFragment(home, UserDialogFragment.class);
        assertTrue(shownTexts(card.requireView()).containsAll(List.of("Eva Lind", "Add")));
        card.requireView().findViewById(R.id.button_user_action).performClick();
        // The connection request is checked from user 5's side: exactly one incoming connection,
        // with source id 1.
        waitFor(() -> {
            JsonArray incoming = StandInBackend.callAs(5, "GET", Routes.CONNECTIONS_INCOMING, null).getAsJsonArray("connections");
            return incoming.size() == 1 && incoming.get(0).getAsJsonObject().get("source_id").getAsLong() == 1;
        });
    }

    @Test
    public void someoneShakingFarAwayIsNotListed() {
        openShakeTab(true);
        // User 2 shakes about 3.66° of latitude and 11.05° of longitude away, too far to share the
        // result list.
        shakeAs(2, 48.8566, 2.3522);
        shakePhone();
        ShakerResultFragment results = results(false);
        assertFalse(shownTexts(results.requireView()).contains("Ben Okafor"));

        // back leaves the tab whole, as it leaves the other tabs
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back finishes the activity while the result fragment is still added, so it does not pop
        // the tab's own screens first.
        assertTrue(results.isAdded());
    }

    @Test
    public void aRefusedPermissionShowsTheMessageAndSendsNothing() {
        openShakeTab(false);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        // Answering the recorded request with PERMISSION_DENIED goes through the activity, as the
        // system would, and brings up the permission message dialog.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.settings_permission_message),
                ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        shakePhone();
        settle(1000);
        // Even after a shake and time to settle, no room has been written, because without the
        // permission nothing was sent.
        assertEquals("", room("room_5252_1340"));
    }
}
