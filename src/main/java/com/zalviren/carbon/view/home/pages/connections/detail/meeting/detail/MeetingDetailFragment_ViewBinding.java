package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.carbon.R;

public class MeetingDetailFragment_ViewBinding implements Unbinder {
  private MeetingDetailFragment target;

  private View viewTextMeetingAccept;

  private View viewTextMeetingDecline;

  private View viewTextMeetingCancel;

  @UiThread
  public MeetingDetailFragment_ViewBinding(final MeetingDetailFragment target, View source) {
    this.target = target;

    View view;
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_meeting_time, "field 'textTime'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_meeting_place, "field 'textPlace'", TextView.class);
    target.textWith = Utils.findRequiredViewAsType(source, R.id.text_meeting_with, "field 'textWith'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_meeting_status, "field 'textStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_meeting_accept, "field 'textAccept' and method 'onAcceptClick'");
    target.textAccept = Utils.castView(view, R.id.text_meeting_accept, "field 'textAccept'", TextView.class);
    viewTextMeetingAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_meeting_decline, "field 'textDecline' and method 'onDeclineClick'");
    target.textDecline = Utils.castView(view, R.id.text_meeting_decline, "field 'textDecline'", TextView.class);
    viewTextMeetingDecline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_meeting_cancel, "field 'textCancel' and method 'onCancelClick'");
    target.textCancel = Utils.castView(view, R.id.text_meeting_cancel, "field 'textCancel'", TextView.class);
    viewTextMeetingCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textPlace = null;
    target.textWith = null;
    target.textStatus = null;
    target.textAccept = null;
    target.textDecline = null;
    target.textCancel = null;

    viewTextMeetingAccept.setOnClickListener(null);
    viewTextMeetingAccept = null;
    viewTextMeetingDecline.setOnClickListener(null);
    viewTextMeetingDecline = null;
    viewTextMeetingCancel.setOnClickListener(null);
    viewTextMeetingCancel = null;
  }
}
