package com.drarerex.frame.view.fragment;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class BaseFragmentTest {

    @Test
    public void errorSnackbarOffersHelpThatOpensTheReportDialog() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        activity.openFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();

        fragment.showSnackbarError("Could not load");
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Could not load", text.getText().toString());

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.report_message), message.getText().toString());
    }
}
