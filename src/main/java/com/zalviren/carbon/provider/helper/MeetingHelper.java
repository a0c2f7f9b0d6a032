package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;

public class MeetingHelper {

    /**
     * A session standing for a meeting in the agenda lists: the meeting's name and times (start
     * and start plus duration, in seconds), carrying the meeting so that it counts as a meeting
     * (joined). Its id is the meeting id negated, apart from real session ids.
     */
    public static Session createSession(Meeting meeting) {
        Session session = new Session(-meeting.getId());
        session.setName(meeting.getName());
        session.setStartTime((int) meeting.getStartTime());
        session.setEndTime((int) (meeting.getStartTime() + meeting.getDuration()));
        session.setMeeting(meeting);
        session.setListItemType(2);
        return session;
    }
}
