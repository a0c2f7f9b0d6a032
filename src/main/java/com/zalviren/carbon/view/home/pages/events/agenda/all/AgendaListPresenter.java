/*
 * Presenter of the all-sessions agenda tab; it adds no calls to BaseAgendaListPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

public interface AgendaListPresenter extends BaseAgendaListPresenter<AgendaListView> {
}
