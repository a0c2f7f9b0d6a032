/*
 * Butter Knife binding for the meeting list fragment. The constructor finds the multi-state layout
 * and the recycler view in the inflated view and stores them in the fragment; unbind clears them.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class MeetingListFragment_ViewBinding implements Unbinder {
  private MeetingListFragment target;

  @UiThread
  public MeetingListFragment_ViewBinding(MeetingListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error names the
    // field.
    target.multiStateLandingList = Utils.findRequiredViewAsType(source, R.id.multi_state_landing_list, "field 'multiStateLandingList'", MultiStateFrameLayout.class);
    target.recyclerLandingList = Utils.findRequiredViewAsType(source, R.id.recycler_landing_list, "field 'recyclerLandingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateLandingList = null;
    target.recyclerLandingList = null;
  }
}
