package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class MeetingDetailPresenterImpl extends BaseFragmentPresenterImpl<MeetingDetailView> implements MeetingDetailPresenter {

    private final MeetingInteractor meetingInteractor;

    public MeetingDetailPresenterImpl(MeetingInteractor meetingInteractor) {
        this.meetingInteractor = meetingInteractor;
    }
}
