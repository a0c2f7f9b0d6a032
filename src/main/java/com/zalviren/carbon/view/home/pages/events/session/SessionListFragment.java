/*
 * Shows a fixed list of sessions that a caller hands in through the Builder, laid out by the
 * agenda's adapter. build copies the sessions, timezone, event id and an optional injection
 * subcomponent straight into the fragment's fields. initDagger then injects the presenter, and
 * onViewCreated passes the sessions to it; the presenter orders them asynchronously and fills the
 * list through the view interface.
 */
package com.zalviren.carbon.view.home.pages.events.session;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The session list page: the given sessions with their times, as the agenda lists them; a tap
 * opens the session's detail in the parent's container, as the agenda does. Its Builder carries
 * what its callers pass; initDagger injects it from its subcomponent.
 */
public class SessionListFragment extends BaseListFragment<Session, RecyclerView, AgendaAdapter, SessionListView, SessionListPresenter> implements SessionListView {

    @Inject
    protected SessionListPresenter presenter;
    @BindView(R.id.multi_state_session_list)
    protected MultiStateFrameLayout multiStateSessionList;
    @BindView(R.id.recycler_session_list)
    protected RecyclerView recyclerSessionList;

    private CustomItemDetailSubComponent customItemDetailSubComponent;
    /**
     * Starts empty so the presenter always gets a non-null list, even when the fragment was
     * created without going through the Builder.
     */
    private ArrayList<Session> sessionList = new ArrayList<>();
    /**
     * Passed to the adapter and to each detail page that a tap opens.
     */
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_session_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateSessionList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerSessionList;
    }

    @Override
    protected AgendaAdapter initRecyclerAdapter() {
        // The tap handler reads timezone and eventId from the fields when the tap happens, then
        // opens the detail with addFragmentToParent in parentBaseContainerId; the timezone
        // argument, by contrast, is the value at adapter creation.
        return new AgendaAdapter(
                session -> addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                        .session(session)
                        .timezone(timezone)
                        .eventId(eventId)
                        .build()),
                null,
                timezone,
                false,
                null,
                null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has set up the view; the presenter orders the sessions
        // asynchronously and hands the result to fillItemList.
        presenter.executeSessionList(sessionList);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A subcomponent given to the Builder wins. Otherwise one is built from the event landing
        // page's subcomponent through the custom list and custom item detail modules. Either way,
        // it injects the presenter here.
        CustomItemDetailSubComponent subComponent = customItemDetailSubComponent != null ? customItemDetailSubComponent
                : EventLandingFragment.getEventLandingSubComponent()
                .createCustomListSubComponent(new CustomListModule())
                .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        subComponent.inject(this);
    }

    @Override
    protected SessionListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SessionListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, SessionListFragment> {

        /**
         * Optional; when it is left null, initDagger builds its own subcomponent.
         */
        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private List<Session> sessionList;
        private String timezone;
        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder sessionList(List<Session> sessionList) {
            this.sessionList = sessionList;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<SessionListFragment> initClass() {
            return SessionListFragment.class;
        }

        @Override
        public SessionListFragment build() {
            SessionListFragment fragment = super.build();
            fragment.customItemDetailSubComponent = customItemDetailSubComponent;
            // The caller's list is copied, so later changes to it do not reach this page; a
            // missing list becomes an empty one.
            fragment.sessionList = sessionList != null ? new ArrayList<>(sessionList) : new ArrayList<>();
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
