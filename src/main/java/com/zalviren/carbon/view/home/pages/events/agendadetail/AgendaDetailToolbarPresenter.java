/*
 * Contract of the session detail page's presenter: load a session by id, change its join status
 * with an optional reminder, save a note, export it to a calendar, email a watch-on-desktop link,
 * and open live or replay streams.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface AgendaDetailToolbarPresenter extends BaseToolbarFragmentPresenter<AgendaDetailToolbarView> {

    void fetchSession(long sessionId);

    /**
     * A null reminder option is allowed here.
     */
    void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption);

    void updateNote(long eventId, long componentId, long sessionId, String note);

    void exportToCalendar(long eventId, Session session);

    void sendWatchOnDesktopLink(long eventId, long componentId, long sessionId, String email);

    void openLiveData(long eventId, Session session);

    void openReplayData(long eventId, Session session);
}
