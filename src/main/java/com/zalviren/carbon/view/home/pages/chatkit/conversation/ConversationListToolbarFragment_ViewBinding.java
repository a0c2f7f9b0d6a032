package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.dialogs.DialogsList;

public class ConversationListToolbarFragment_ViewBinding implements Unbinder {
  private ConversationListToolbarFragment target;

  private View view7f0b0383;

  @UiThread
  public ConversationListToolbarFragment_ViewBinding(
      final ConversationListToolbarFragment target, View source) {
    this.target = target;

    target.multiStateFrameLayout = Utils.findRequiredViewAsType(source, R.id.multiStateFrameLayout_dialogs, "field 'multiStateFrameLayout'", MultiStateFrameLayout.class);
    target.dialogList = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'dialogList'", DialogsList.class);
    View view = Utils.findRequiredView(source, R.id.fab_add, "method 'onFabAddClick'");
    view7f0b0383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListToolbarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateFrameLayout = null;
    target.dialogList = null;

    view7f0b0383.setOnClickListener(null);
    view7f0b0383 = null;
  }
}
