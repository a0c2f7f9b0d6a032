/*
 * A screen that hosts one wall page. Its Builder writes the component id, event id and timezone
 * into the launch intent, and initExtras reads them back. On first creation, onActivityCreated
 * puts a WallToolbarFragment with those values into frame_wall. onBackPressed gives the fragment
 * in that frame the first chance to handle back.
 */
package com.zalviren.carbon.view.home.pages.events.wall;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.view.activity.SimpleActivity;
import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * Shows the wall of one event component in its own screen. Back closes first what is open over
 * the wall (a post, its comments or likers, a new post), then the screen.
 */
public class WallActivity extends SimpleActivity {

    /**
     * Read from extras: Bundle.getLong yields 0 when the key is absent, and getString yields null.
     */
    private long componentId;
    private long eventId;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wall;
    }

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        componentId = extras.getLong("componentId");
        eventId = extras.getLong("eventId");
        timezone = extras.getString("timezone");
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on first creation. After recreation the fragment manager restores the wall page
        // itself, and replacing it again would drop the restored page and its state.
        if (savedInstanceState == null) {
            replaceFragment(R.id.frame_wall, new WallToolbarFragment.Builder()
                    .componentId(componentId)
                    .eventId(eventId)
                    .timezone(timezone)
                    .build());
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_wall);
        // If FragmentHelper.checkBackPressed returns true, the page has consumed back and the
        // screen stays. Any other fragment type, or a false result, falls through to the default
        // handling.
        if (fragment instanceof BaseFragment && FragmentHelper.checkBackPressed((BaseFragment) fragment))
            return;

        super.onBackPressed();
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, WallActivity> {

        private long componentId;
        private long eventId;
        private String timezone;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<WallActivity> initClass() {
            return WallActivity.class;
        }

        @Override
        protected Intent addExtras(Intent intent) {
            // Base extras go in first, then this screen's three values.
            intent = super.addExtras(intent);
            // These keys must match the ones read in initExtras.
            intent.putExtra("componentId", componentId);
            intent.putExtra("eventId", eventId);
            intent.putExtra("timezone", timezone);
            return intent;
        }
    }
}
