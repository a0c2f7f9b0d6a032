/*
 * Binds the state layout and recycler fields of AddMemberListFragment to views in the given root,
 * and wires the Done text to onDoneClick. unbind reverses all of it. A view id that is missing, or
 * a view of the wrong type, throws during construction.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class AddMemberListFragment_ViewBinding implements Unbinder {
  private AddMemberListFragment target;

  /**
   * Kept so unbind can detach the click listener from this exact view.
   */
  private View viewTextAddMemberDone;

  @UiThread
  public AddMemberListFragment_ViewBinding(final AddMemberListFragment target, View source) {
    this.target = target;

    View view;
    target.multiStateAddMemberList = Utils.findRequiredViewAsType(source, R.id.multi_state_add_member_list, "field 'multiStateAddMemberList'", MultiStateFrameLayout.class);
    target.recyclerAddMemberList = Utils.findRequiredViewAsType(source, R.id.recycler_add_member_list, "field 'recyclerAddMemberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_add_member_done, "method 'onDoneClick'");
    viewTextAddMemberDone = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are nulled.
    AddMemberListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateAddMemberList = null;
    target.recyclerAddMemberList = null;

    viewTextAddMemberDone.setOnClickListener(null);
    viewTextAddMemberDone = null;
  }
}
