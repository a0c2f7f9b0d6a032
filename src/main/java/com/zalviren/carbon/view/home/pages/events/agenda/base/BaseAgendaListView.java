package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * A tab of the agenda: a list of sessions with time headers.
 */
public interface BaseAgendaListView extends BaseListFragmentView<Session> {
}
