/*
 * Binds ConnectionDetailToolbarFragment's ButterKnife fields, from the profile texts to the tab
 * layout and pager, to views in its layout. Taps on the note Save text are routed to
 * onSaveNoteClick, and unbind reverses all of this once.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.widget.DynamicViewPager;

public class ConnectionDetailToolbarFragment_ViewBinding implements Unbinder {
  private ConnectionDetailToolbarFragment target;

  private View viewTextConnectionNoteSave;

  @UiThread
  public ConnectionDetailToolbarFragment_ViewBinding(final ConnectionDetailToolbarFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, naming the
    // field from the quoted text.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_connection_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_connection_company, "field 'textCompany'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_connection_address, "field 'textAddress'", TextView.class);
    target.textBio = Utils.findRequiredViewAsType(source, R.id.text_connection_bio, "field 'textBio'", TextView.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_connection_note, "field 'editNote'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
    // Save has no field of its own; the view is kept only so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.text_connection_note_save, "method 'onSaveNoteClick'");
    viewTextConnectionNoteSave = view;
    // Repeat taps that arrive before the first one is handled are dropped, so one tap sends one
    // note update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveNoteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionDetailToolbarFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textCompany = null;
    target.textAddress = null;
    target.textBio = null;
    target.editNote = null;
    target.tabLayout = null;
    target.viewPagerTabs = null;

    // Clearing the listener stops the view from keeping the fragment reachable.
    viewTextConnectionNoteSave.setOnClickListener(null);
    viewTextConnectionNoteSave = null;
  }
}
