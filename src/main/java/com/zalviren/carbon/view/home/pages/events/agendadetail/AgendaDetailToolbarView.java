/*
 * What the session detail page's presenter can ask of its view: set it up for a session, swap in
 * an updated session with a flag saying whether the id is unchanged, show a join error or conflict
 * dialog, and return the current session.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

public interface AgendaDetailToolbarView extends BaseToolbarFragmentView {

    void setupView(Session session);

    void updateSession(Session newSession, boolean isForTheSameSessionId);

    void showSessionJoinErrorDialog(String errorMessage);

    void showSessionConflictDialog(String title, String message, ArrayList<ConflictedSession> conflictedSessionList);

    Session getSession();
}
