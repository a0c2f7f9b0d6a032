/*
 * Connects the session list fragment to two views of its inflated layout, the multi-state frame
 * and the recycler. unbind disconnects them so the fragment stops holding the old view tree.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class SessionListFragment_ViewBinding implements Unbinder {
  private SessionListFragment target;

  @UiThread
  public SessionListFragment_ViewBinding(SessionListFragment target, View source) {
    this.target = target;

    target.multiStateSessionList = Utils.findRequiredViewAsType(source, R.id.multi_state_session_list, "field 'multiStateSessionList'", MultiStateFrameLayout.class);
    target.recyclerSessionList = Utils.findRequiredViewAsType(source, R.id.recycler_session_list, "field 'recyclerSessionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionListFragment target = this.target;
    // A second unbind on the same binding fails here, because the first call already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateSessionList = null;
    target.recyclerSessionList = null;
  }
}
