/*
 * Binds RequestMeetingFragment's ButterKnife fields to views in its layout and routes taps on the
 * start field and the send button to onStartClick and onSendClick. The constructor does every
 * lookup; unbind undoes them and may run only once.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;
import com.google.android.material.textfield.TextInputLayout;

public class RequestMeetingFragment_ViewBinding implements Unbinder {
  private RequestMeetingFragment target;

  private View viewEditMeetingStart;

  private View viewTextMeetingSend;

  @UiThread
  public RequestMeetingFragment_ViewBinding(final RequestMeetingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.textInputLayoutMeetingName = Utils.findRequiredViewAsType(source, R.id.text_input_layout_meeting_name, "field 'textInputLayoutMeetingName'", TextInputLayout.class);
    target.editMeetingName = Utils.findRequiredViewAsType(source, R.id.edit_meeting_name, "field 'editMeetingName'", EditText.class);
    // The start field is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.edit_meeting_start, "field 'editMeetingStart' and method 'onStartClick'");
    target.editMeetingStart = Utils.castView(view, R.id.edit_meeting_start, "field 'editMeetingStart'", EditText.class);
    viewEditMeetingStart = view;
    // The debouncing listener drops repeat taps that arrive before the first one has been handled,
    // so one tap opens one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    target.editMeetingDuration = Utils.findRequiredViewAsType(source, R.id.edit_meeting_duration, "field 'editMeetingDuration'", EditText.class);
    target.editMeetingPlace = Utils.findRequiredViewAsType(source, R.id.edit_meeting_place, "field 'editMeetingPlace'", EditText.class);
    // The send button is only a click target and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.text_meeting_send, "method 'onSendClick'");
    viewTextMeetingSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestMeetingFragment target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLayoutMeetingName = null;
    target.editMeetingName = null;
    target.editMeetingStart = null;
    target.editMeetingDuration = null;
    target.editMeetingPlace = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    viewEditMeetingStart.setOnClickListener(null);
    viewEditMeetingStart = null;
    viewTextMeetingSend.setOnClickListener(null);
    viewTextMeetingSend = null;
  }
}
