/*
 * Robolectric tests for a dialog fragment made through its builder, shown without naming a host.
 * Each test first sets up a NestActivity; the first also checks that this activity is the one the
 * activity manager reports as current. After show(), the main looper is idled so the fragment
 * transaction has run before any assertion. The second test asks the shown fragment to remove the
 * last fragment from its parent and checks that its dialog still shows. PlainDialogFragment builds
 * a bare FrameLayout view in code, and its Builder ties CoreBuilder to that class.
 */
package com.drarerex.frame.view.fragment.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.view.activity.nest.NestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class BaseDialogFragmentTest {

    @Test
    public void builderShowsTheDialogOnTheCurrentActivity() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        // the application registered its activity manager, the one reached statically as well
        assertSame(FrameApp.getInstance().getActivityManager(), FrameActivityManager.getInstance());
        // The builder is called without an activity, so this check pins down which activity the
        // dialog should land on.
        assertSame(activity, FrameActivityManager.getInstance().getCurrentActivity());

        PlainDialogFragment fragment = new PlainDialogFragment.Builder().show();
        // The fragment is added by a transaction posted to the main looper; until it runs, the tag
        // lookup and getDialog below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // The tag "1" is the one the fragment is found under on the activity's support fragment
        // manager.
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentByTag("1"));
        assertNotNull(fragment.getDialog());
        assertTrue(fragment.getDialog().isShowing());
    }

    @Test
    public void aDialogAloneOnItsActivityStaysWhenTheLastFragmentIsRemoved() {
        Robolectric.buildActivity(NestActivity.class).setup();
        PlainDialogFragment fragment = new PlainDialogFragment.Builder().show();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment is the only one on the activity here, so this removal must leave its dialog
        // showing.
        fragment.removeLastFragmentFromParent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
    }

    public static class PlainDialogFragment extends SimpleDialogFragment<BaseDialogFragmentView,
            BaseDialogFragmentPresenter<BaseDialogFragmentView>> {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is built in code rather than inflated, and passed through onBindView and
            // then postCreateView, the same order the list test's fragment uses.
            return postCreateView(onBindView(new FrameLayout(inflater.getContext())));
        }

        @Override
        protected int initLayoutId() {
            // Returns 0 because no layout resource exists for this fragment; its view comes from
            // onCreateView above.
            return 0;
        }

        /**
         * initClass tells CoreBuilder which class to create, so show() returns a
         * PlainDialogFragment.
         */
        public static class Builder extends CoreBuilder<Builder, PlainDialogFragment> {
            @Override
            protected Class<PlainDialogFragment> initClass() {
                return PlainDialogFragment.class;
            }
        }
    }
}
