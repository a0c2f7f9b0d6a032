/*
 * Starts the App application under Robolectric and checks two start-up effects: the default
 * notification channel it creates, and that opening Intercom's messenger keeps the review prompt
 * from showing.
 */
package com.zalviren.carbon.provider.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.zalviren.carbon.core.App;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;

import io.intercom.android.sdk.activities.IntercomMessengerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppLifecycleHandlerTest {

    @Test
    public void theAppStartsWithItsChannelAndAnIntercomConversationHoldsTheReviewPromptBack() {
        CarbonApp app = CarbonApp.getInstance();
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("carbon_default");
        assertEquals("Carbon", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals("App Notifications", channel.getDescription());
        assertTrue(channel.shouldVibrate());

        CarbonReviewManager reviewManager = app.getCarbonReviewManager();
        // Blocks until the review state is cleared before any logins are counted.
        reviewManager.clearReviewInstanceAsync().blockingAwait();
        // Forty logins are enough here for the prompt to be due.
        for (int i = 0; i < 40; i++) {
            reviewManager.increaseLoginCount();
        }
        assertTrue(reviewManager.willShowPromptSync());

        // Only creating the messenger activity, without starting it, is enough to hold the prompt
        // back.
        Robolectric.buildActivity(IntercomMessengerActivity.class).create();
        assertFalse(reviewManager.willShowPromptSync());
    }
}
