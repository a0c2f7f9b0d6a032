/*
 * Binds the agenda tab's state layout and recycler from the inflated view into
 * BaseAgendaListFragment's fields by id. Each lookup throws if the view is missing or has another
 * type, and the message names the field; unbind clears both fields.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

public class BaseAgendaListFragment_ViewBinding implements Unbinder {
  private BaseAgendaListFragment target;

  @UiThread
  public BaseAgendaListFragment_ViewBinding(BaseAgendaListFragment target, View source) {
    this.target = target;

    target.multiStateAgendaList = Utils.findRequiredViewAsType(source, R.id.multi_state_agenda_list, "field 'multiStateAgendaList'", MultiStateFrameLayout.class);
    target.recyclerAgendaList = Utils.findRequiredViewAsType(source, R.id.recycler_agenda_list, "field 'recyclerAgendaList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAgendaListFragment target = this.target;
    // The target is cleared before the fields are, so a second unbind finds it null and fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateAgendaList = null;
    target.recyclerAgendaList = null;
  }
}
