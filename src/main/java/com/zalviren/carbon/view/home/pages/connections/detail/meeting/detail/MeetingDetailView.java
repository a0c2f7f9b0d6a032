/*
 * The two calls the meeting detail presenter makes on its page: show a meeting with its other
 * participant, and close the page.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.detail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the MeetingDetail presenter calls on its page.
 */
public interface MeetingDetailView extends BaseToolbarFragmentView {

    /**
     * otherUser may be null, so the page must handle a missing participant.
     */
    void setupMeeting(Meeting meeting, @Nullable User otherUser);

    void closePage();
}
