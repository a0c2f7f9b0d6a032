/*
 * Contract of an agenda tab's presenter: fetch a component's sessions in a time zone, run the list
 * task, and open a session's live or replay stream.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface BaseAgendaListPresenter<V extends BaseAgendaListView> extends BaseListFragmentPresenter<Session, V> {

    void executeFetchingSessionList(long componentId, String timezone);

    void executeListTask();

    void openLiveData(long eventId, Session session);

    void openReplayData(long eventId, Session session);
}
