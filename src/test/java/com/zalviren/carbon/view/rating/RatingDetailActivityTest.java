/*
 * Robolectric tests of the session rating screen. One test starts at event 10, opens session 1001
 * from the home screen's agenda and taps the rate text on the session detail. It opens
 * RatingDetailActivity from the intent the home screen started and recreates it as a rotation
 * would. It then fills in a rating, a review and the anonymous switch, submits, and checks the
 * toast and the SessionExchange row stored in Realm. The other test builds the starter intent for
 * session 999 and expects the screen to finish at once.
 */
package com.zalviren.carbon.view.rating;

import static com.zalviren.carbon.AppDriver.nextStarted;
import static com.zalviren.carbon.AppDriver.recreate;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Switch;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class RatingDetailActivityTest {

    @Before
    public void setUp() {
        // Runs before each test with this email and password; finish in tearDown runs after each
        // test, so the two bracket every case.
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void aSessionIsRatedFromItsDetailWithAnAnonymousReview() {
        HomeActivity home = (HomeActivity) openEvent(10).requireActivity();
        home.openAgendaDetailToolbar(1001);
        // The detail fragment must be shown before its rate text exists to click; the click is
        // what makes the home activity start the next screen, which nextStarted reads below.
        waitForFragment(home, SessionDetailFragment.class).requireView().findViewById(R.id.text_session_rate).performClick();
        // The screen is built from the intent the home activity really started, so it gets
        // whatever extras the session detail put there rather than ones made up by the test.
        RatingDetailActivity opened = open(RatingDetailActivity.class, nextStarted(home));
        waitForFragment(opened, RatingDetailFragment.class);
        // a rotation rebuilds the screen before the user rates
        RatingDetailActivity rating = (RatingDetailActivity) recreate(opened);
        // recreate hands back a new activity instance, so the fragment is looked up again on it;
        // views of the pre-rotation fragment would belong to the discarded activity.
        RatingDetailFragment page = waitForFragment(rating, RatingDetailFragment.class);
        ((MaterialRatingBar) page.requireView().findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) page.requireView().findViewById(R.id.edit_review)).setText("Clear and short.");
        ((Switch) page.requireView().findViewById(R.id.switch_rate_anonymously)).setChecked(true);
        page.requireView().findViewById(R.id.text_submit).performClick();
        // The toast and Realm checks come only after the activity is finishing, so they see the
        // outcome of the submit.
        waitFor(rating::isFinishing);
        assertEquals(rating.getString(R.string.rate_success_message), ShadowToast.getTextOfLatestToast());
        // Try-with-resources closes the Realm instance opened here, whichever assertion fails.
        try (Realm realm = Realm.getDefaultInstance()) {
            SessionExchange exchange = realm.where(SessionExchange.class).equalTo("sessionId", 1001L).findFirst();
            // A delta of 0 means the stored rating must be exactly 4.0, the value set on the bar.
            assertEquals(4f, exchange.getRating(), 0f);
            assertEquals("Clear and short.", exchange.getReview());
            assertTrue(exchange.isRatingAnonymous());
        }
    }

    @Test
    public void withNothingToRateTheScreenCloses() {
        RatingDetailActivity rating = open(RatingDetailActivity.class,
                new RatingDetailActivity.Builder().sessionId(999).getStarterIntent(RuntimeEnvironment.getApplication()));
        assertTrue(rating.isFinishing());
    }
}
