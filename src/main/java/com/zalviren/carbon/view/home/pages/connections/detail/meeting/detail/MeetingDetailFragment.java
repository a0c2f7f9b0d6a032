package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * A stored meeting: its name as the title, its time, place, the other user and its state. The user
 * it was offered to accepts or declines it until answered; the user who offered it cancels it,
 * which closes the page. Its Builder carries what its callers pass; initDagger injects it from the
 * subcomponent it was given, or else from a new one.
 */
public class MeetingDetailFragment extends BaseToolbarFragment<MeetingDetailView, MeetingDetailPresenter> implements MeetingDetailView {

    @Inject
    protected MeetingDetailPresenter presenter;
    @BindView(R.id.text_meeting_time)
    protected TextView textTime;
    @BindView(R.id.text_meeting_place)
    protected TextView textPlace;
    @BindView(R.id.text_meeting_with)
    protected TextView textWith;
    @BindView(R.id.text_meeting_status)
    protected TextView textStatus;
    @BindView(R.id.text_meeting_accept)
    protected TextView textAccept;
    @BindView(R.id.text_meeting_decline)
    protected TextView textDecline;
    @BindView(R.id.text_meeting_cancel)
    protected TextView textCancel;

    private ConnectionDetailSubComponent connectionDetailSubComponent;
    private long meetingId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_meeting_detail;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.fetchMeeting(meetingId);
    }

    @Override
    public void setupMeeting(Meeting meeting, @Nullable User otherUser) {
        final long userId = SessionManager.getCurrentUser().getId();
        final boolean isAnswerable = meeting.getTargetId() == userId && !meeting.isResponded();
        setToolbarTitle(meeting.getName());
        textTime.setText(MeetingHelper.getTime(meeting));
        textPlace.setText(meeting.getLocation());
        textWith.setText(otherUser != null ? getString(R.string.meeting_with, otherUser.getFullName()) : null);
        textStatus.setText(MeetingHelper.getStatus(meeting));
        textAccept.setVisibility(isAnswerable ? View.VISIBLE : View.GONE);
        textDecline.setVisibility(isAnswerable ? View.VISIBLE : View.GONE);
        textCancel.setVisibility(meeting.getSourceId() == userId ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closePage() {
        activityBackPress();
    }

    @OnClick(R.id.text_meeting_accept)
    protected void onAcceptClick() {
        presenter.respondMeeting(meetingId, true);
    }

    @OnClick(R.id.text_meeting_decline)
    protected void onDeclineClick() {
        presenter.respondMeeting(meetingId, false);
    }

    @OnClick(R.id.text_meeting_cancel)
    protected void onCancelClick() {
        presenter.cancelMeeting(meetingId);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        if (connectionDetailSubComponent != null) {
            connectionDetailSubComponent.inject(this);
        } else {
            HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected MeetingDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MeetingDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeetingDetailFragment> {

        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private long meetingId;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder meetingId(long meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        @Override
        protected Class<MeetingDetailFragment> initClass() {
            return MeetingDetailFragment.class;
        }

        @Override
        public MeetingDetailFragment build() {
            MeetingDetailFragment fragment = super.build();
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            fragment.meetingId = meetingId;
            return fragment;
        }
    }
}
