/*
 * Wires the Add members text of ConversationDetailFragment to onAddMembersClick. unbind clears
 * that listener and the reference to the fragment. A missing view id throws during construction.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class ConversationDetailFragment_ViewBinding implements Unbinder {
  private ConversationDetailFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View viewTextAddMembers;

  @UiThread
  public ConversationDetailFragment_ViewBinding(final ConversationDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_add_members, "method 'onAddMembersClick'");
    viewTextAddMembers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMembersClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing a second time throws, so the target is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewTextAddMembers.setOnClickListener(null);
    viewTextAddMembers = null;
  }
}
