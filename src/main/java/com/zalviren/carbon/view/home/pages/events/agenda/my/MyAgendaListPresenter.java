package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

import java.util.ArrayList;

public interface MyAgendaListPresenter extends BaseAgendaListPresenter<MyAgendaListView> {

    /**
     * Shows the joined sessions of the given list, with time headers.
     */
    void insertSession(ArrayList<Session> list);
}
