package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The agenda tab with the sessions the user joined and their meetings.
 */
public class MyAgendaListFragment extends BaseAgendaListFragment<MyAgendaListView, MyAgendaListPresenter>
        implements MyAgendaListView {

    @Inject
    protected MyAgendaListPresenter presenter;

    @Override
    protected void injectFrom(AgendaSubComponent agendaSubComponent) {
        agendaSubComponent.inject(this);
    }

    /**
     * The tab lists only joined sessions under their time headers: a newly joined session comes
     * in, a left one goes, and the headers are built again.
     */
    @Override
    public synchronized boolean updateItem(Session session, boolean removeItem) {
        if (listadapter == null) {
            return false;
        }
        ArrayList<Session> sessions = new ArrayList<>(listadapter.getWholeItemList());
        sessions.remove(session);
        if (!removeItem) {
            session.setListItemType(2);
            sessions.add(session);
        }
        presenter.insertSession(sessions);
        return true;
    }

    @Override
    protected MyAgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected MyAgendaListView initBaseView() {
        return this;
    }

    public static class Builder extends AgendaListBuilder<Builder, MyAgendaListFragment> {

        @Override
        protected Class<MyAgendaListFragment> initClass() {
            return MyAgendaListFragment.class;
        }
    }
}
