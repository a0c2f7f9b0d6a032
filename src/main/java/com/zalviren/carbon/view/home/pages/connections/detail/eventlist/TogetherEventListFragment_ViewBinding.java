package com.zalviren.carbon.view.home.pages.connections.detail.eventlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class TogetherEventListFragment_ViewBinding implements Unbinder {
  private TogetherEventListFragment target;

  @UiThread
  public TogetherEventListFragment_ViewBinding(TogetherEventListFragment target, View source) {
    this.target = target;

    target.multiStateLandingList = Utils.findRequiredViewAsType(source, R.id.multi_state_landing_list, "field 'multiStateLandingList'", MultiStateFrameLayout.class);
    target.recyclerLandingList = Utils.findRequiredViewAsType(source, R.id.recycler_landing_list, "field 'recyclerLandingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherEventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateLandingList = null;
    target.recyclerLandingList = null;
  }
}
