/*
 * Binds the session detail page's nine views from the inflated layout into
 * AgendaDetailToolbarFragment's fields by id, on the UI thread. Each lookup throws when the id is
 * missing, and the typed lookups also throw when the view has another type; the message names the
 * field. unbind sets all nine fields to null, so the fragment no longer holds the views.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AgendaDetailToolbarFragment_ViewBinding implements Unbinder {
  private AgendaDetailToolbarFragment target;

  @UiThread
  public AgendaDetailToolbarFragment_ViewBinding(AgendaDetailToolbarFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_frame_layout, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    // These two are bound as plain View, so any view type with this id is accepted.
    target.viewTabContainer = Utils.findRequiredView(source, R.id.view_tab_container, "field 'viewTabContainer'");
    target.viewStreamNest = Utils.findRequiredView(source, R.id.view_stream_nest, "field 'viewStreamNest'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textWatchOnDesktop = Utils.findRequiredViewAsType(source, R.id.text_watch_on_desktop, "field 'textWatchOnDesktop'", TextView.class);
    target.textJoinLiveStream = Utils.findRequiredViewAsType(source, R.id.text_join_live_stream, "field 'textJoinLiveStream'", TextView.class);
    target.textViewRecording = Utils.findRequiredViewAsType(source, R.id.text_view_recording, "field 'textViewRecording'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaDetailToolbarFragment target = this.target;
    // Clearing the target before the fields means a second unbind fails with IllegalStateException
    // instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.tabLayout = null;
    target.viewPagerTabs = null;
    target.viewTabContainer = null;
    target.viewStreamNest = null;
    target.textTitle = null;
    target.textWatchOnDesktop = null;
    target.textJoinLiveStream = null;
    target.textViewRecording = null;
  }
}
