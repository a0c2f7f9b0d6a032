/*
 * Contract of the Details tab presenter, which saves a reminder option for one session of an
 * event.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface SessionDetailPresenter extends BaseFragmentPresenter<SessionDetailView> {

    void updateReminder(long eventId, Session session, ReminderOption reminderOption);
}
