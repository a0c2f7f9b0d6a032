/*
 * Connects UserDialogFragment's annotated fields to the views in its layout, looked up by id from
 * the source view. The action button is wired to onAttendeeActionClick through a
 * DebouncingOnClickListener, which filters repeated taps that come in quick succession. unbind
 * reverses all of this so the views no longer reference the fragment.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class UserDialogFragment_ViewBinding implements Unbinder {
  private UserDialogFragment target;

  private View viewButtonUserAction;

  @UiThread
  public UserDialogFragment_ViewBinding(final UserDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.textFullName = Utils.findRequiredViewAsType(source, R.id.text_full_name, "field 'textFullName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textCompany = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'textCompany'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    target.recyclerBadgeList = Utils.findRequiredViewAsType(source, R.id.recycler_badge_list, "field 'recyclerBadgeList'", RecyclerView.class);
    target.textBio = Utils.findRequiredViewAsType(source, R.id.text_bio, "field 'textBio'", TextView.class);
    // The button is looked up once for both the field and the click method, and kept in
    // viewButtonUserAction so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.button_user_action, "field 'buttonUserAction' and method 'onAttendeeActionClick'");
    target.buttonUserAction = Utils.castView(view, R.id.button_user_action, "field 'buttonUserAction'", Button.class);
    viewButtonUserAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendeeActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDialogFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer holds its views.
    target.imageAvatar = null;
    target.textFullName = null;
    target.textTitle = null;
    target.textCompany = null;
    target.textPlace = null;
    target.recyclerBadgeList = null;
    target.textBio = null;
    target.buttonUserAction = null;

    // The click listener is removed so the button no longer holds a reference back to the
    // fragment.
    viewButtonUserAction.setOnClickListener(null);
    viewButtonUserAction = null;
  }
}
