/*
 * Binds and clears the LocationListFragment's two layout views: the constructor finds the
 * multi-state frame and the recycler in the source view by id and stores them in the fragment's
 * fields, and unbind sets both fields back to null.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.locationlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class LocationListFragment_ViewBinding implements Unbinder {
  private LocationListFragment target;

  @UiThread
  public LocationListFragment_ViewBinding(LocationListFragment target, View source) {
    this.target = target;

    target.multiStateLocationList = Utils.findRequiredViewAsType(source, R.id.multi_state_location_list, "field 'multiStateLocationList'", MultiStateFrameLayout.class);
    target.recyclerLocationList = Utils.findRequiredViewAsType(source, R.id.recycler_location_list, "field 'recyclerLocationList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationListFragment target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateLocationList = null;
    target.recyclerLocationList = null;
  }
}
