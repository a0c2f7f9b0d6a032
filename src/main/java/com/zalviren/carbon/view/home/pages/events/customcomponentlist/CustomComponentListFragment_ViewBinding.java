/*
 * Finds the custom list's state layout and recycler in the given root view and assigns them to the
 * fragment's bound fields. unbind sets them back to null. findRequiredViewAsType fails, naming the
 * field, when either id is missing or holds a view of another type.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class CustomComponentListFragment_ViewBinding implements Unbinder {
  private CustomComponentListFragment target;

  @UiThread
  public CustomComponentListFragment_ViewBinding(CustomComponentListFragment target, View source) {
    this.target = target;

    target.multiStateCustomList = Utils.findRequiredViewAsType(source, R.id.multi_state_custom_list, "field 'multiStateCustomList'", MultiStateFrameLayout.class);
    target.recyclerCustomList = Utils.findRequiredViewAsType(source, R.id.recycler_custom_list, "field 'recyclerCustomList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomComponentListFragment target = this.target;
    // Throws on a second unbind rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the check above catch repeated calls.
    this.target = null;

    target.multiStateCustomList = null;
    target.recyclerCustomList = null;
  }
}
