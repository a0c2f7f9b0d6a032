/*
 * Binds MemberListFragment's recycler field to its view in the root, and clears that field on
 * unbind. A missing or mistyped view throws during construction.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class MemberListFragment_ViewBinding implements Unbinder {
  private MemberListFragment target;

  @UiThread
  public MemberListFragment_ViewBinding(MemberListFragment target, View source) {
    this.target = target;

    target.recyclerMemberList = Utils.findRequiredViewAsType(source, R.id.recycler_member_list, "field 'recyclerMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMemberList = null;
  }
}
