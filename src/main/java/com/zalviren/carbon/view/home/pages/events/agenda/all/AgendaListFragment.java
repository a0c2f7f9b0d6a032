/*
 * The agenda tab that shows every session of the component. injectFrom fills presenter from the
 * agenda subcomponent, and initPresenter returns that field, so it has a value only after
 * injectFrom has run. The getters expose the base class's track settings and the adapter's
 * unfiltered list.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The agenda tab with every session of the component.
 */
public class AgendaListFragment extends BaseAgendaListFragment<AgendaListView, AgendaListPresenter>
        implements AgendaListView {

    @Inject
    protected AgendaListPresenter presenter;

    @Override
    protected void injectFrom(AgendaSubComponent agendaSubComponent) {
        agendaSubComponent.inject(this);
    }

    @Override
    protected AgendaListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AgendaListView initBaseView() {
        return this;
    }

    public boolean isTrackAvailable() {
        return trackAvailable;
    }

    public boolean isNoTrackActive() {
        return noTrackActive;
    }

    public boolean isSelectAllActive() {
        return selectAllActive;
    }

    public ArrayList<Track> getTrackList() {
        return trackList;
    }

    public ArrayList<Session> getWholeItemList() {
        // Before the adapter exists, each call returns a new empty list, so changes made to it are
        // lost. Afterwards it returns the adapter's live list.
        return listadapter != null ? listadapter.getWholeItemList() : new ArrayList<>();
    }

    /**
     * Supplies only the fragment class; AgendaListBuilder builds the instance.
     */
    public static class Builder extends AgendaListBuilder<Builder, AgendaListFragment> {

        @Override
        protected Class<AgendaListFragment> initClass() {
            return AgendaListFragment.class;
        }
    }
}
