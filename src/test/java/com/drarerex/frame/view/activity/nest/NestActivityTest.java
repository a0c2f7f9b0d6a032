/*
 * Runs NestActivity under Robolectric. The hosted fragment comes from the starter intent and shows
 * after PROGRESS_DELAY. Back first pops a child fragment, or a back-stack replace, before it
 * finishes the activity. Without a builder the activity stays in view state 2 with an empty frame.
 */
package com.drarerex.frame.view.activity.nest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.view.fragment.PlainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class NestActivityTest {

    @Test
    public void hostsTheFragmentFromTheBusAndGivesItTheBackPressFirst() {
        PlainFragment hosted = new PlainFragment();
        // The fragment is carried into the activity by the starter intent that
        // NestActivity.Builder builds.
        Intent intent = new NestActivity.Builder().baseFragment(hosted)
                .getStarterIntent(RuntimeEnvironment.getApplication());

        // Only onCreate has run so far.
        ActivityController<NestActivity> controller = Robolectric.buildActivity(NestActivity.class, intent).create();
        NestActivity activity = controller.get();
        // progress until the fragment has been placed for a while
        assertEquals(2, activity.getViewState());
        // After the remaining lifecycle steps and PROGRESS_DELAY of looper time, the state is 0
        // and the hosted fragment sits in frame_fragment_nest.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NestActivity.PROGRESS_DELAY));
        assertEquals(0, activity.getViewState());
        assertSame(hosted, activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_nest));

        PlainFragment child = new PlainFragment();
        // The hosted fragment adds a child to its own container, and addFragment returns true.
        assertTrue(hosted.addFragment(PlainFragment.CONTAINER_ID, child));
        shadowOf(Looper.getMainLooper()).idle();

        // The first back removes the child only; the hosted fragment stays and the activity keeps
        // running.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(child.isAdded());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_nest);
        assertSame(hosted, shown);
        assertFalse(activity.isFinishing());

        // With nothing left to pop, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsToAFragmentReplacedWithoutTheBackStack() {
        // Set up without a starter intent.
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PlainFragment first = new PlainFragment();
        // First placed without the back stack, then replaced with back stack set to true.
        activity.replaceFragment(R.id.frame_fragment_nest, first);
        activity.replaceFragment(R.id.frame_fragment_nest, new PlainFragment(), true);
        shadowOf(Looper.getMainLooper()).idle();

        // Back undoes the second replace and shows first again instead of finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertSame(first, activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_nest));
    }

    @Test
    public void staysLoadingWhenNoBuilderAnswers() {
        // One second of looper time is more than enough for any delayed placement.
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // State 2 stays and no fragment is placed.
        assertEquals(2, activity.getViewState());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_nest));
    }
}
