/*
 * Binds MeFragment's avatar image and three text fields from the root view, and wires the
 * edit-profile and edit-accounts texts to their click methods. unbind reverses all of this. Every
 * lookup is required, so a layout missing any of these ids fails while the binding is constructed.
 * The two clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.zalviren.carbon.view.home.pages.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View viewTextMeEditProfile;

  private View viewTextMeEditAccounts;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_me_avatar, "field 'imageAvatar'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_me_name, "field 'textName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_me_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_me_company, "field 'textCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_me_edit_profile, "method 'onEditProfileClick'");
    viewTextMeEditProfile = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap calls
    // onEditProfileClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_me_edit_accounts, "method 'onEditAccountsClick'");
    viewTextMeEditAccounts = view;
    // Same debouncing as edit profile, and it calls onEditAccountsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAccountsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.textName = null;
    target.textTitle = null;
    target.textCompany = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable after unbinding.
    viewTextMeEditProfile.setOnClickListener(null);
    viewTextMeEditProfile = null;
    viewTextMeEditAccounts.setOnClickListener(null);
    viewTextMeEditAccounts = null;
  }
}
