/*
 * Shared base for the agenda tabs: a list fragment of sessions whose settings come from
 * AgendaListBuilder, which writes them into the protected fields. Once the views exist, the
 * presenter is asked for the component's sessions, and every list handed to fillItemList is
 * filtered at once. The filter result chooses between the content and no-data states. The track,
 * day and select settings live both in the fields and in the adapter. The setters always update
 * the field, and update the adapter only once it exists. initRecyclerAdapter copies the fields
 * into each new adapter, so settings made before the view was built are kept.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

/**
 * A tab of the agenda page: the sessions of the selected day and tracks. A tap opens the session
 * detail on the agenda page; the live and replay buttons open the stream.
 */
public abstract class BaseAgendaListFragment<V extends BaseAgendaListView, P extends BaseAgendaListPresenter<V>>
        extends BaseListFragment<Session, RecyclerView, AgendaAdapter, V, P> implements BaseAgendaListView {

    protected MultiStateFrameLayout multiStateAgendaList;
    protected RecyclerView recyclerAgendaList;

    /**
     * Either given by the builder or created lazily in getAgendaSubComponent; the same instance is
     * handed to every detail page opened from this tab.
     */
    protected AgendaSubComponent agendaSubComponent;
    protected long eventId;
    protected String timezone;
    protected long componentId;
    protected boolean trackAvailable;
    protected Day selectedDay;
    /**
     * Defaults to true here and in the builder, so a fragment built without this setting starts
     * with no track active.
     */
    protected boolean noTrackActive = true;
    protected boolean selectAllActive;
    /**
     * Never null: it starts empty, the setter turns null into an empty list, and build passes a
     * copy or an empty list.
     */
    protected ArrayList<Track> trackList = new ArrayList<>();
    protected boolean isSessionReminderEnabled;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateAgendaList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerAgendaList;
    }

    @Override
    protected AgendaAdapter initRecyclerAdapter() {
        // A tap on a session adds its detail page to the parent container, passing on this tab's
        // sub-component, time zone and event id; the live and replay callbacks send the event id
        // and the session to the presenter.
        AgendaAdapter adapter = new AgendaAdapter(
                session -> addFragmentToParent(parentBaseContainerId, new AgendaDetailToolbarFragment.Builder()
                        .agendaSubComponent(getAgendaSubComponent())
                        .session(session)
                        .timezone(timezone)
                        .eventId(eventId)
                        .build()),
                null,
                timezone,
                isSessionReminderEnabled,
                session -> presenter.openLiveData(eventId, session),
                session -> presenter.openReplayData(eventId, session));
        // The stored settings are copied into the fresh adapter, because while no adapter existed
        // the setters could keep them only in the fields.
        adapter.setTrackAvailable(trackAvailable);
        adapter.setNoTrackActive(noTrackActive);
        adapter.setSelectAllActive(selectAllActive);
        adapter.setTrackList(trackList);
        adapter.setCurrentDay(selectedDay);
        return adapter;
    }

    @Override
    protected void initDagger() {
        // Base injection runs first, then the concrete tab injects itself; MyAgendaListFragment,
        // for instance, calls inject(this) on the sub-component.
        super.initDagger();
        injectFrom(getAgendaSubComponent());
    }

    protected abstract void injectFrom(AgendaSubComponent agendaSubComponent);

    protected AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            // Created at most once per fragment and then cached; it is built from the event
            // landing page's sub-component with a new AgendaModule.
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executeFetchingSessionList(componentId, timezone);
    }

    @Override
    public synchronized void fillItemList(ArrayList<Session> list, boolean animate) {
        // The base fills the adapter first, so the filter then runs over the new items and the
        // list is shown already filtered with the adapter's current settings.
        super.fillItemList(list, animate);
        filterList();
    }

    private void filterList() {
        if (listadapter != null) {
            // Runs the adapter's filter with an empty query; when the filter reports back, one or
            // more items of item type means content, and none means the no-data state, as with an
            // empty session list.
            listadapter.getFilter().filter("", count -> {
                if (listadapter.getItemCountAsItemType() > 0) {
                    onContentState();
                } else {
                    onNoDataState();
                }
            });
        }
    }

    /**
     * This setter and setNoTrackActive only pass the flag on; the list is filtered again on the
     * next setTrackList, setCurrentDay or fillItemList call.
     */
    public void setSelectAllActive(boolean selectAllActive) {
        this.selectAllActive = selectAllActive;
        if (listadapter != null) {
            listadapter.setSelectAllActive(selectAllActive);
        }
    }

    public void setNoTrackActive(boolean noTrackActive) {
        this.noTrackActive = noTrackActive;
        if (listadapter != null) {
            listadapter.setNoTrackActive(noTrackActive);
        }
    }

    public void setTrackList(ArrayList<Track> trackList) {
        // A null list becomes an empty one; a non-null list is stored as given, not copied, and
        // the adapter gets the same list.
        this.trackList = trackList != null ? trackList : new ArrayList<>();
        if (listadapter != null) {
            listadapter.setTrackList(this.trackList);
            // The adapter receives the new tracks before the filter runs, so the filter works with
            // them.
            filterList();
        }
    }

    public void setCurrentDay(Day day) {
        this.selectedDay = day;
        if (listadapter != null) {
            listadapter.setCurrentDay(day);
            filterList();
        }
    }

    /**
     * The Builder of both agenda tabs.
     */
    @SuppressWarnings("unchecked")
    public abstract static class AgendaListBuilder<B extends AgendaListBuilder, F extends BaseAgendaListFragment>
            extends BaseFragment.CoreBuilder<B, F> {

        /**
         * Each field mirrors the fragment field of the same name and is copied over in build;
         * unset values keep their Java defaults, except noTrackActive, which starts true.
         */
        private AgendaSubComponent agendaSubComponent;
        private long eventId;
        private String timezone;
        private long componentId;
        private boolean trackAvailable;
        private Day selectedDay;
        private boolean noTrackActive = true;
        private boolean selectAllActive;
        private ArrayList<Track> trackList;
        private boolean isSessionReminderEnabled;

        public B agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            // The unchecked cast to B keeps the concrete builder type, such as
            // MyAgendaListFragment.Builder, through chained calls.
            return (B) this;
        }

        public B eventId(long eventId) {
            this.eventId = eventId;
            return (B) this;
        }

        public B timezone(String timezone) {
            this.timezone = timezone;
            return (B) this;
        }

        public B componentId(long componentId) {
            this.componentId = componentId;
            return (B) this;
        }

        public B trackAvailable(boolean trackAvailable) {
            this.trackAvailable = trackAvailable;
            return (B) this;
        }

        public B selectedDay(Day selectedDay) {
            this.selectedDay = selectedDay;
            return (B) this;
        }

        public B noTrackActive(boolean noTrackActive) {
            this.noTrackActive = noTrackActive;
            return (B) this;
        }

        public B selectAllActive(boolean selectAllActive) {
            this.selectAllActive = selectAllActive;
            return (B) this;
        }

        public B trackList(ArrayList<Track> trackList) {
            this.trackList = trackList;
            return (B) this;
        }

        public B isSessionReminderEnabled(boolean isSessionReminderEnabled) {
            this.isSessionReminderEnabled = isSessionReminderEnabled;
            return (B) this;
        }

        @Override
        public F build() {
            F fragment = super.build();
            fragment.agendaSubComponent = agendaSubComponent;
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            fragment.componentId = componentId;
            fragment.trackAvailable = trackAvailable;
            fragment.selectedDay = selectedDay;
            fragment.noTrackActive = noTrackActive;
            fragment.selectAllActive = selectAllActive;
            // The track list is copied, so later changes to the caller's list do not reach the
            // fragment; a null list gives an empty one.
            fragment.trackList = trackList != null ? new ArrayList<>(trackList) : new ArrayList<>();
            fragment.isSessionReminderEnabled = isSessionReminderEnabled;
            return fragment;
        }
    }
}
