package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;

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

    /**
     * The meeting's day, start and end in the time zone it was proposed in.
     */
    public static String getTime(Meeting meeting) {
        final String timezone = meeting.getTimezone();
        final long startTime = meeting.getStartTime();
        return ResourceHelper.getStringById(R.string.meeting_time,
                DateHelper.getDateAsString(startTime, EventHelper.DATE_FORMAT_MEETING_DETAIL, timezone),
                DateHelper.getDateAsString(startTime, EventHelper.DATE_FORMAT_SESSION, timezone),
                DateHelper.getDateAsString(startTime + meeting.getDuration(), EventHelper.DATE_FORMAT_SESSION, timezone));
    }

    /**
     * Accepted or declined once answered; until then waiting for an answer.
     */
    public static String getStatus(Meeting meeting) {
        if ("accepted".equals(meeting.getStatus())) {
            return ResourceHelper.getStringById(R.string.meeting_status_accepted);
        } else if ("declined".equals(meeting.getStatus())) {
            return ResourceHelper.getStringById(R.string.meeting_status_declined);
        }
        return ResourceHelper.getStringById(R.string.meeting_status_pending);
    }
}
