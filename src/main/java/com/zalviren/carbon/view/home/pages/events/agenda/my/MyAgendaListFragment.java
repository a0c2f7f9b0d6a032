package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;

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
