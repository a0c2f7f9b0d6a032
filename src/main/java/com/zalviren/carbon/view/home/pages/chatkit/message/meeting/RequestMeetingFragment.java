/*
 * Collects a meeting proposal and hands it to RequestMeetingPresenter, which answers through
 * onMeetingRequested. The start time lives in one Calendar set to the presenter's event time zone,
 * and showStart redraws the field from it. On send the name is checked first; start and duration
 * then go out as seconds, with name and place trimmed. The presenter comes from the chat
 * subcomponent in initDagger and must be present before onViewCreated asks it for the time zone.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.meeting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Proposes a meeting to the other member of a conversation: its name (required), start (a date,
 * then a time, in the event's time zone; the next full hour at first), duration in minutes and
 * place. Sent, it closes. Its Builder carries what its callers pass; initDagger injects it from
 * the chat subcomponent.
 */
public class RequestMeetingFragment extends BaseToolbarFragment<RequestMeetingView, RequestMeetingPresenter> implements RequestMeetingView {

    /**
     * Prefilled in the duration field, so an unchanged field is sent as 30 × 60 = 1800 seconds.
     */
    private static final int DEFAULT_DURATION_MINUTES = 30;
    /**
     * Bundle key shared by Builder.addExtras and initExtras.
     */
    private static final String ARG_CONVERSATION_ID = "conversation_id";

    @Inject
    protected RequestMeetingPresenter presenter;
    @BindView(R.id.text_input_layout_meeting_name)
    protected TextInputLayout textInputLayoutMeetingName;
    @BindView(R.id.edit_meeting_name)
    protected EditText editMeetingName;
    @BindView(R.id.edit_meeting_start)
    protected EditText editMeetingStart;
    @BindView(R.id.edit_meeting_duration)
    protected EditText editMeetingDuration;
    @BindView(R.id.edit_meeting_place)
    protected EditText editMeetingPlace;

    /**
     * Set by the Builder and read again from the extras in initExtras.
     */
    private String conversationId;
    /**
     * Used both to build the Calendar and to format it, so the shown time and the sent time use
     * the same zone.
     */
    private String timezone;
    /**
     * Created in onViewCreated, then changed in place by the pickers and read on send.
     */
    private Calendar start;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        conversationId = extras.getString(ARG_CONVERSATION_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_meeting;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.connection_request_meeting);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // Toolbar back closes the page the same way a sent request does.
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before the Calendar is built, since the Calendar's zone comes from this id.
        timezone = presenter.getEventTimezone();
        start = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        // Rounds up to the next full hour: 14:20 becomes 15:00, and 14:00 exactly also becomes
        // 15:00, because the hour is added before the smaller fields are zeroed.
        start.add(Calendar.HOUR_OF_DAY, 1);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        showStart();
        editMeetingDuration.setText(String.valueOf(DEFAULT_DURATION_MINUTES));
    }

    private void showStart() {
        // Passes start as whole seconds, so 1,234,567 ms becomes 1,234, together with the event
        // date format and the time zone.
        editMeetingStart.setText(DateHelper.getDateAsString(start.getTimeInMillis() / 1000, EventHelper.DATE_FORMAT, timezone));
    }

    @OnClick(R.id.edit_meeting_start)
    protected void onStartClick() {
        new DatePickerDialog(getBaseActivity(), (datePicker, year, month, day) -> {
            // The date is stored before the time dialog opens; the hour and minute already in
            // start are kept until a time is picked.
            start.set(year, month, day);
            // The dialog is seeded with start's hour and minute and shown in 24-hour form.
            new TimePickerDialog(getBaseActivity(), (timePicker, hour, minute) -> {
                start.set(Calendar.HOUR_OF_DAY, hour);
                start.set(Calendar.MINUTE, minute);
                showStart();
            }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.text_meeting_send)
    protected void onSendClick() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // Passes the error text and icons for the name layout together with the rule below; a
        // false result stops the send.
        boolean isNameValid = InputLayoutErrorChecker.checkError(textInputLayoutMeetingName,
                ResourceHelper.getStringById(R.string.required_field_error),
                R.drawable.ic_check, R.drawable.ic_input_error,
                new OnAsyncGetter<Boolean, String>() {
                    @Override
                    public Boolean onGet(String input) {
                        return TextUtilsFrame.isNotEmptyTrimmed(input);
                    }
                });
        if (!isNameValid) return;

        // An empty duration is sent as 0; otherwise minutes become seconds, so "45" gives 2700.
        String duration = editMeetingDuration.getText().toString();
        // Start goes out in epoch seconds; the page stays open until onMeetingRequested.
        presenter.requestMeeting(conversationId, editMeetingName.getText().toString().trim(), start.getTimeInMillis() / 1000,
                TextUtilsFrame.isNotEmpty(duration) ? Long.parseLong(duration) * 60 : 0,
                editMeetingPlace.getText().toString().trim(), timezone);
    }

    @Override
    public void onMeetingRequested() {
        activityBackPress();
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Sets presenter; initPresenter returns that field, so it is null if injection has not run
        // first.
        ConversationListToolbarFragment.getChatSubComponent()
                .inject(this);
    }

    @Override
    protected RequestMeetingPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RequestMeetingView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestMeetingFragment> {

        private String conversationId;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // Written to the extras that initExtras reads back.
            bundle.putString(ARG_CONVERSATION_ID, conversationId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<RequestMeetingFragment> initClass() {
            return RequestMeetingFragment.class;
        }

        @Override
        public RequestMeetingFragment build() {
            RequestMeetingFragment fragment = super.build();
            // Also assigned directly, so the field holds the id even before initExtras runs.
            fragment.conversationId = conversationId;
            return fragment;
        }
    }
}
