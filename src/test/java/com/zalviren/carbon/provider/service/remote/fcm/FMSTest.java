/*
 * Exercises FMS, the app's Firebase messaging service, by handing it push bundles directly and
 * checking what follows. It checks the notification it posts, found under the hash of the message
 * id, with its channel and group, and the extras a tap hands SplashScreenActivity, as parsed by
 * ChatNotificationHandler, SocioNotificationHandler and UpdateRemoveReminderHandler. It also
 * checks the local broadcasts a foreground receiver gets and the token kept in preferences and
 * sent to the backend. receive and tap are the two halves of most push checks, and tap cancels the
 * PendingIntent so the next push starts clean.
 */
package com.zalviren.carbon.provider.service.remote.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalviren.carbon.backend.StandInBackend;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;
import com.zalviren.carbon.view.splash.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class FMSTest extends NetworkTestBase {
    private NotificationManager notificationManager;
    private FMS fms;
    /**
     * Extras of every local broadcast in arrival order; JUnit makes a new instance per test, so
     * indexes start at zero in each test.
     */
    private final List<Bundle> broadcasts = new ArrayList<>();

    @Before
    public void setUp() {
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Created but never started, so onMessageReceived and onNewToken are called straight on
        // it.
        fms = Robolectric.buildService(FMS.class).create().get();
        // a screen in the foreground listening for pushes
        LocalBroadcastManager.getInstance(app).registerReceiver(new FCMBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getExtras());
            }
        }, new IntentFilter(FCMBroadcastReceiver.FILTER_NAME));
    }

    /** A push as it arrives: data entries, message id and the notification part. */
    private Notification receive(String messageId, String title, String... data) {
        // Keys are named as in a delivered push; without a title no notification keys are added,
        // which makes the push data only.
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", messageId);
        if (title != null) {
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", title + " body");
        }
        // data holds key and value in turn, so it needs an even length.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        fms.onMessageReceived(new RemoteMessage(bundle));
        // Runs posted main-thread work before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the push posted no notification.
        return shadowOf(notificationManager).getNotification(messageId.hashCode());
    }

    /** What the splash screen gets when the notification is tapped. */
    private static Bundle tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Every notification tap goes through the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Read before the cancel below, which discards the PendingIntent.
        Bundle extras = intent.getExtras();
        // All pushes share one PendingIntent whose extras the system replaces with the latest
        // message's (FLAG_UPDATE_CURRENT); Robolectric merges them instead, so it starts afresh.
        notification.contentIntent.cancel();
        return extras;
    }

    @Test
    public void chatConnectionAnnouncementAndWallPushesOpenTheirPageThroughTheSplash() {
        Notification chat = receive("m1", "Ada", "conversation_id", "c-42");
        assertEquals("carbon_default", chat.getChannelId());
        assertEquals("Ada", shadowOf(chat).getContentTitle().toString());
        assertEquals("c-42", ChatNotificationHandler.fromBundle(tap(chat)).getConversationId());
        // The same push also went out as the first broadcast.
        assertEquals("c-42", broadcasts.get(0).getString("conversation_id"));

        Bundle connection = tap(receive("m2", "Ben", "type", "1"));
        assertEquals(1, SocioNotificationHandler.fromBundle(connection).getType());
        // Without conversation_id the chat handler finds nothing to open.
        assertNull(ChatNotificationHandler.fromBundle(connection));

        SocioNotificationHandler announcement = SocioNotificationHandler.fromBundle(tap(receive("m3", "News",
                "type", "3", "component_id", "104", "root_id", "5", "url", "https://example.com", "target_type", "url")));
        assertEquals(104, announcement.getComponentId());
        assertEquals(5, announcement.getRootId());
        assertEquals("https://example.com", announcement.getUrl());
        // Only wall pushes carry a post, so the announcement has none.
        assertNull(announcement.getPost());

        SocioNotificationHandler wall = SocioNotificationHandler.fromBundle(tap(receive("m4", "Post",
                "type", "5", "component_id", "106", "root_id", "77")));
        // The wall post is built from root_id as its id and from component_id.
        assertEquals(77, wall.getPost().getId());
        assertEquals(106, wall.getPost().getComponentId());
    }

    @Test
    public void anEarlierNotificationOpensWithItsOwnMessage() {
        // This notification is never tapped, so its PendingIntent is still live when the second
        // push arrives, and its extras must still be its own.
        Notification first = receive("m10", "Ada", "conversation_id", "c-1");
        receive("m11", "Ben", "conversation_id", "c-2");
        Bundle extras = shadowOf(first.contentIntent).getSavedIntent().getExtras();
        assertEquals("c-1", ChatNotificationHandler.fromBundle(extras).getConversationId());
    }

    @Test
    public void sessionUpdatedAndDeletedPushesGoToTheSessionUpdateGroup() {
        Notification updated = receive("m5", "Moved", "type", "7", "component_id", "102",
                "sessions", "[{\"id\":7,\"start_time\":100,\"end_time\":200}]");
        // Session pushes use their own channel and group instead of carbon_default.
        assertEquals("sessionReminders", updated.getChannelId());
        assertEquals("com.zalviren.SESSION_UPDATE", updated.getGroup());
        // A second notification is also posted under the component id, 102.
        assertNotNull(shadowOf(notificationManager).getNotification(102));
        UpdateRemoveReminderHandler update = UpdateRemoveReminderHandler.fromBundle(tap(updated));
        assertEquals(7, update.getType());
        assertEquals(100, update.getSessionUpdateList().get(0).getStartTime());
        // The second tap still reads the saved Intent after the cancel; these extras do not parse
        // as a social push.
        assertNull(SocioNotificationHandler.fromBundle(tap(updated)));

        Notification deleted = receive("m6", "Cancelled", "type", "8", "component_id", "102", "session_ids", "[7,8]");
        assertEquals("sessionReminders", deleted.getChannelId());
        UpdateRemoveReminderHandler remove = UpdateRemoveReminderHandler.fromBundle(tap(deleted));
        assertEquals(8, remove.getType());
        // "[7,8]" parses to two ids.
        assertEquals(2, remove.getSessionIds().size());
    }

    @Test
    public void unknownTypesDataOnlyAndIntercomPushes() {
        // an unknown type is shown on the default channel, and its tap opens no page
        Bundle unknown = tap(receive("m7", "Hello", "type", "42"));
        assertNull(SocioNotificationHandler.fromBundle(unknown));
        assertNull(UpdateRemoveReminderHandler.fromBundle(unknown));
        assertNull(ChatNotificationHandler.fromBundle(unknown));

        // data only: broadcast to the screen in the foreground, no notification
        assertNull(receive("m8", null, "type", "1"));
        // Index 1, because the unknown-type push above was broadcast first.
        assertEquals("1", broadcasts.get(1).getString("type"));

        // Intercom's own pushes go to Intercom only
        assertNull(receive("m9", "Support", "receiver", "intercom_sdk"));
        // The Intercom push adds no broadcast, and of the three pushes only the first posted a
        // notification.
        assertEquals(2, broadcasts.size());
        assertEquals(1, shadowOf(notificationManager).size());
    }

    @Test
    public void theTokenIsSentAndDeleted() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        SessionManager sessionManager = appComponent.sessionManager();
        signIn(ADA, ADA_PASSWORD);

        // a new token is kept and goes to the backend with the user, who comes back into the session
        String first = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // Compared by reference: the wait ends once the session manager holds a new User object
        // after the token upload.
        User before = sessionManager.getUser();
        fms.onNewToken(first);
        waitFor(() -> sessionManager.getUser() != before);
        assertEquals(first, preferences.getString(FMS.FIREBASE_TOKEN, null));
        assertEquals(first, token());

        // after deleting the instance id the next token is a new one
        await(FMS.deleteInstanceId());
        String second = token();
        assertNotEquals(first, second);
        assertEquals(second, preferences.getString(FMS.FIREBASE_TOKEN, null));

        // a token the backend did not get is dropped, so that it is sent again
        StandInBackend.stop();
        fms.onNewToken(second);
        waitFor(() -> preferences.getString(FMS.FIREBASE_TOKEN, null) == null);
    }

    private static String token() {
        return await(FMS.getFirebaseToken());
    }

    /**
     * Unlike the polling in SessionReminderJourneyTest this never sleeps: each pass only runs 10
     * ms of main-looper tasks, for up to 10 seconds of wall-clock time.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 10 s in vain");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
