/*
 * Contract a session detail page offers its presenter: showing the reminder for a session.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.BaseFragmentView;

public interface SessionDetailView extends BaseFragmentView {

    void showReminder(Session session);
}
