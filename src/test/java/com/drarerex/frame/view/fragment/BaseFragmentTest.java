/*
 * Puts PlainFragment instances in a NestActivity and checks BaseFragment behaviour. An error
 * snackbar's action opens a dialog with R.string.report_message. A fragment popped back from the
 * back stack accepts disposables without disposing them. removeLastFragmentFromParent leaves a
 * lone fragment visible. The insider flag survives activity recreation.
 */
package com.drarerex.frame.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.view.activity.nest.NestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class BaseFragmentTest {

    @Test
    public void errorSnackbarOffersHelpThatOpensTheReportDialog() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        // openFragment places the fragment in the activity; the idle lets the transaction finish.
        activity.openFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();

        // The error text shows in the Material snackbar's text view.
        fragment.showSnackbarError("Could not load");
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Could not load", text.getText().toString());

        // Pressing the snackbar action shows a dialog whose message is R.string.report_message.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.report_message), message.getText().toString());
    }

    @Test
    public void aFragmentBackFromTheBackStackStillTakesSubscriptions() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PlainFragment first = new PlainFragment();
        // first is replaced by a back-stacked fragment and then popped back at once.
        activity.replaceFragment(R.id.frame_fragment_nest, first);
        activity.replaceFragment(R.id.frame_fragment_nest, new PlainFragment(), true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStackImmediate();

        // An empty Disposable stays undisposed after addDisposable, so the returning fragment does
        // not dispose new subscriptions.
        Disposable load = Disposables.empty();
        first.addDisposable(load);
        assertFalse(load.isDisposed());
    }

    @Test
    public void aFragmentAloneInItsParentStaysWhenTheLastFragmentIsRemoved() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        // The only fragment in the container.
        activity.replaceFragment(R.id.frame_fragment_nest, fragment);
        shadowOf(Looper.getMainLooper()).idle();

        // After the call the fragment is still there and not hidden.
        fragment.removeLastFragmentFromParent();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isHidden());
    }

    @Test
    public void aRecreatedFragmentKeepsItsFlags() {
        ActivityController<NestActivity> controller = Robolectric.buildActivity(NestActivity.class).setup();
        PlainFragment fragment = new PlainFragment();
        // Set before the fragment is added.
        fragment.setInsider(true);
        controller.get().replaceFragment(R.id.frame_fragment_nest, fragment);
        shadowOf(Looper.getMainLooper()).idle();

        // Destroys the activity and builds a new one. The fragment found afterwards is the one the
        // fragment manager rebuilt from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment restored = (BaseFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_fragment_nest);
        assertTrue(restored.isInsider());
    }
}
