/*
 * Binds the multi-state layout and the recycler view of LikerListFragment by id and expected type.
 * The lookup throws if either view is missing or has another type. unbind clears both fields once
 * and throws if it is called again.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class LikerListFragment_ViewBinding implements Unbinder {
  private LikerListFragment target;

  @UiThread
  public LikerListFragment_ViewBinding(LikerListFragment target, View source) {
    this.target = target;

    target.multiStateLikerList = Utils.findRequiredViewAsType(source, R.id.multi_state_liker_list, "field 'multiStateLikerList'", MultiStateFrameLayout.class);
    target.recyclerLikerList = Utils.findRequiredViewAsType(source, R.id.recycler_liker_list, "field 'recyclerLikerList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is nulled.
    LikerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateLikerList = null;
    target.recyclerLikerList = null;
  }
}
