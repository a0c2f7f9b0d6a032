/*
 * Tests the events search page reached from the home's events tab. Typed text filters the user's
 * upcoming and past lists, and tapping a result enters its event. The voice search action starts a
 * speech recognizer and searches the text it returns. openSearch opens home, taps search and
 * stores both list views in fields that shows reads, so it must run before shows.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import static com.zalviren.carbon.AppDriver.shownTexts;
import static com.zalviren.carbon.AppDriver.type;
import static com.zalviren.carbon.AppDriver.waitFor;
import static com.zalviren.carbon.AppDriver.waitForFragment;
import static com.zalviren.carbon.view.home.pages.events.EventScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private HomeActivity home;
    private View upcoming;
    private View past;

    @Before
    public void setUp() {
        start("ada@example.com", "carbon-ada-1");
    }

    @After
    public void tearDown() {
        finish();
    }

    /** Opens home and taps search on the events tab; returns the search page. */
    private View openSearch() {
        // A new home activity on each call; the list views below come from its fragments.
        home = open(HomeActivity.class, new Intent());
        menu(waitForFragment(home, EventsFragment.class).requireView(), R.id.action_search);
        View search = waitForFragment(home, SearchFragment.class).requireView();
        upcoming = waitForFragment(home, SearchUpcomingEventListFragment.class).requireView();
        past = waitForFragment(home, SearchPastEventListFragment.class).requireView();
        return search;
    }

    /** Waits until the list shows these event names (its no-data text where it has none). */
    private static void shows(View list, String... names) {
        waitFor(() -> {
            List<String> shown = new ArrayList<>(shownTexts(list));
            // Texts with an en dash are the date ranges; dropping them leaves only names or the
            // no-data text.
            shown.removeIf(text -> text.contains(" – "));
            // Equality makes order count, and an empty list shows its no-data text as its one
            // entry.
            return shown.equals(List.of(names));
        });
    }

    @Test
    public void theUsersEventsAreFoundByNameOrPlaceAndATapEntersOne() {
        // endEvent(20) runs before the page opens, and the 'green' query later finds its match
        // under past, not upcoming.
        endEvent(20);

        View search = openSearch();
        String noData = home.getString(R.string.no_data);
        // Before any query, both lists show no data.
        shows(upcoming, noData);
        shows(past, noData);

        type(search, R.id.edit_search_query, "green");
        shows(upcoming, noData);
        shows(past, "Green Tech Meetup");

        // Clearing the query empties the list again instead of listing everything.
        type(search, R.id.edit_search_query, "");
        shows(past, noData);

        // The upper-case query still matches, so the place match ignores case.
        type(search, R.id.edit_search_query, "BERLIN");
        shows(upcoming, "Carbon Summit");
        clickRow(upcoming.findViewById(R.id.recycler_landing_list), 0);
        EventLandingFragment landing = waitForFragment(home, EventLandingFragment.class);
        assertEquals("Carbon Summit", ((TextView) landing.requireView().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void theMicrophoneAsksTheSpeechRecognizerAndSearchesWhatItHeard() throws Exception {
        View search = openSearch();
        // With no activity for the recognize-speech intent, the action shows the unknown-error
        // text and starts nothing for a result.
        menu(search, R.id.action_voice_search);
        waitFor(() -> shownTexts(home).contains(home.getString(R.string.error_unknown)));
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.RecognizeActivity");
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A recognizer is registered with the shadow package manager so the intent resolves; the
        // second tap must start it for a result with home's voice search request code.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(recognizer, filter);
        menu(search, R.id.action_voice_search);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(HomeActivity.REQUEST_CODE_VOICE_SEARCH, asked.requestCode);

        // The result is handed back to home as the recognizer would; the heard text fills the
        // query box and runs the search.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("green tech"))));
        shows(upcoming, "Green Tech Meetup");
        assertEquals("green tech", ((EditText) search.findViewById(R.id.edit_search_query)).getText().toString());
    }
}
