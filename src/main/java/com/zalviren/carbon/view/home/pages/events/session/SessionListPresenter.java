/*
 * Declares the session list presenter: the list presenter's operations plus one entry point that
 * takes the sessions to show.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

import java.util.List;

/**
 * Presenter of the SessionListFragment page.
 */
public interface SessionListPresenter extends BaseListFragmentPresenter<Session, SessionListView> {

    void executeSessionList(List<Session> sessionList);
}
