/*
 * Shows a session's attendees as an attendee list, filled from a list handed in by the builder
 * rather than loaded by the presenter. The builder copies its values onto the new fragment, and
 * initDagger injects the presenter through the agenda detail graph. onViewCreated then hands the
 * attendees, ordered by first name with headers, to the base list. The base class reads the
 * layout, multi-state frame, recycler and presenter through the init methods, whose fields the
 * view binding and injection fill.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.people;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListPresenter;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The People tab of a session's detail: the session's attendees with letter headers.
 */
public class PeopleFragment extends BaseAttendeeListFragment<BaseAttendeeListView<Attendee>,
        BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>>> {

    /**
     * Filled by PeopleFragment_MembersInjector when initDagger injects. initPresenter hands it to
     * the base class, so it is null until that injection has run.
     */
    @Inject
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> presenter;

    /**
     * Set by PeopleFragment_ViewBinding from the inflated layout and set back to null on unbind.
     */
    protected MultiStateFrameLayout multiStatePeople;
    protected RecyclerView recyclerPeople;

    /**
     * Set only by the builder; when it is null, initDagger builds the graph itself.
     */
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Starts empty, so a fragment made without the builder shows an empty list; build replaces it.
     */
    private ArrayList<Attendee> attendeeList = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_people;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStatePeople;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerPeople;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A graph handed in through the builder is reused. Otherwise a fresh agenda subcomponent
        // and agenda detail subcomponent are built from the static event landing graph, each with
        // a new module.
        AgendaDetailSubComponent subComponent = agendaDetailSubComponent != null ? agendaDetailSubComponent
                : EventLandingFragment.getEventLandingSubComponent()
                .createAgendaSubComponent(new AgendaModule())
                .createAgendaDetailSubComponent(new AgendaDetailModule());
        subComponent.inject(this);
    }

    @Override
    protected BaseAttendeeListPresenter<Attendee, BaseAttendeeListView<Attendee>> initPresenter() {
        return presenter;
    }

    @Override
    protected BaseAttendeeListView<Attendee> initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Groups and orders the handed-in attendees by first name, with header rows, and gives
        // them to the base list; nothing is loaded through the presenter here.
        fillItemList(AttendeeHelper.getAttendeeListWithHeader(attendeeList, AttendeeHelper.ORDER_BY_FIRST_NAME));
    }

    /**
     * Collects the fragment's values as plain fields and copies them onto the instance in build.
     * eventId and timezone are copied as given, so an unset one is zero or null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, PeopleFragment> {

        private AgendaDetailSubComponent agendaDetailSubComponent;
        private ArrayList<Attendee> attendeeList;
        private long eventId;
        private String timezone;

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder attendeeList(ArrayList<Attendee> attendeeList) {
            this.attendeeList = attendeeList;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<PeopleFragment> initClass() {
            return PeopleFragment.class;
        }

        @Override
        public PeopleFragment build() {
            PeopleFragment fragment = super.build();
            fragment.agendaDetailSubComponent = agendaDetailSubComponent;
            // A null list becomes an empty one, so onViewCreated never passes null to
            // AttendeeHelper.
            fragment.attendeeList = attendeeList != null ? attendeeList : new ArrayList<>();
            fragment.eventId = eventId;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
