/*
 * Binds CustomDetailToolbarFragment's view fields and click handlers to views found in a source
 * view, and undoes this in unbind. The constructor looks up five views by id, failing on any that
 * is missing or of the wrong type. It wires the contact and meeting link views to onContactClick
 * and onMeetingLinkClick. unbind may run only once: it nulls the fragment's fields and clears both
 * listeners.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalviren.carbon.R;
import com.drarerex.frame.provider.widget.DynamicViewPager;

public class CustomDetailToolbarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already cleared.
   */
  private CustomDetailToolbarFragment target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View textItemContactView;

  private View textItemMeetingLinkView;

  @UiThread
  public CustomDetailToolbarFragment_ViewBinding(final CustomDetailToolbarFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.text_item_contact, "field 'textItemContact' and method 'onContactClick'");
    target.textItemContact = Utils.castView(view, R.id.text_item_contact, "field 'textItemContact'", TextView.class);
    textItemContactView = view;
    // The debouncing listener drops repeated clicks in quick succession, so one tap sends one
    // contact request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_item_meeting_link, "field 'textItemMeetingLink' and method 'onMeetingLinkClick'");
    target.textItemMeetingLink = Utils.castView(view, R.id.text_item_meeting_link, "field 'textItemMeetingLink'", TextView.class);
    textItemMeetingLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeetingLinkClick();
      }
    });
    // Kept as a plain View, so no type check is made.
    target.viewTabContainer = Utils.findRequiredView(source, R.id.view_tab_container, "field 'viewTabContainer'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPagerTabs = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'viewPagerTabs'", DynamicViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDetailToolbarFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textItemContact = null;
    target.textItemMeetingLink = null;
    target.viewTabContainer = null;
    target.tabLayout = null;
    target.viewPagerTabs = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    textItemContactView.setOnClickListener(null);
    textItemContactView = null;
    textItemMeetingLinkView.setOnClickListener(null);
    textItemMeetingLinkView = null;
  }
}
