/*
 * Shows one session's Details tab from values that the Builder writes into its fields. Injection
 * uses the given agenda detail sub-component or a chain created from the event landing page.
 * onViewCreated fills in the time, overview, rating link and reminder button, then hosts up to
 * three nested lists. A reminder choice goes to the presenter, which calls showReminder with the
 * saved session. showReminder stores that session in the field, and the click handlers read the
 * field at tap time, so they act on the newest session.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.widget.ReminderButton;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.Collections;

import javax.inject.Inject;

/**
 * The Details tab of a session: its time in the event's time zone and its overview; a joined
 * session of a component with reminders shows its reminder, which a tap changes. Below come its
 * place, related items and properties.
 */
public class SessionDetailFragment extends BaseFragment<SessionDetailView, SessionDetailPresenter>
        implements SessionDetailView {

    /**
     * Start time format: weekday, day of month, short month name, then 24-hour hour and minute,
     * rendered in the event's time zone.
     */
    private static final String TIME_PATTERN = "EEE d MMM, HH:mm";

    @Inject
    protected SessionDetailPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;

    /**
     * May be given by the builder; if not, initDagger creates one, and the same one is handed to
     * every nested list.
     */
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Replaced by showReminder with each saved version, so the click handlers below see the latest
     * reminder data.
     */
    private Session session;
    private String timezone;
    private long eventId;
    /**
     * Defaults to false, which keeps the reminder button hidden even for joined sessions.
     */
    private boolean isSessionReminderEnabled;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_session_detail;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds the chain event landing, agenda, agenda detail only when none was given, and
        // stores it so the nested lists share it.
        if (agendaDetailSubComponent == null) {
            agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule())
                    .createAgendaDetailSubComponent(new AgendaDetailModule());
        }
        // initPresenter returns the injected field, so it is null unless this injection has
        // already run.
        agendaDetailSubComponent.inject(this);
    }

    @Override
    protected SessionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SessionDetailView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a session, nothing is filled in, and no listener or nested list is set up.
        if (session != null) {
            ((TextView) view.findViewById(R.id.text_session_time)).setText(
                    DateHelper.getDateAsString(session.getStartTime(), TIME_PATTERN, timezone));
            ((TextView) view.findViewById(R.id.text_session_overview)).setText(session.getOverview());
            // Sessions of a component with ratings can be rated on the rating screen.
            final Component component = session.getComponent();
            final View textRate = view.findViewById(R.id.text_session_rate);
            textRate.setVisibility(component != null && component.isRatingsEnabled() ? View.VISIBLE : View.GONE);
            // The listener is set even when the link is gone; it reads the session field at tap
            // time and opens the rating screen for that id.
            textRate.setOnClickListener(v -> new RatingDetailActivity.Builder()
                    .sessionId(session.getId())
                    .start(getBaseActivity()));
            // The button's visibility, checked state and label are set before its click listener
            // is attached.
            showReminder(session);
            // A tap offers the options ReminderHelper gives for the start time, with the current
            // option preselected; a choice is saved through the presenter, and its success comes
            // back through showReminder.
            view.findViewById(R.id.reminder_button).setOnClickListener(v -> ReminderHelper.showReminderDialog(
                    ReminderHelper.getReminderOptions(session.getStartTime()),
                    getReminderOption(session),
                    reminderOption -> presenter.updateReminder(eventId, session, reminderOption)));
            setupLists(view);
        }
    }

    /**
     * The session's place, related items and properties, each under its title where the session
     * has them, built as an item's page builds its tabs; their rows open pages over the session's.
     */
    private void setupLists(View view) {
        // Each section appears only when the session has data for it; the single region is wrapped
        // in a one-element list for the location list.
        if (session.getRegion() != null) {
            showList(view, R.id.text_session_locations, R.id.frame_session_locations, new LocationListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                    .agendaDetailSubComponent(agendaDetailSubComponent)
                    .isAnimationActive(false)
                    .isInsider(true)
                    .regionList(Collections.singletonList(session.getRegion()))
                    .timezone(timezone)
                    .eventId(eventId)
                    .build());
        }
        if (ListUtils.isListNotEmpty(session.getItemIds())) {
            showList(view, R.id.text_session_items, R.id.frame_session_items, new ItemListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                    .agendaDetailSubComponent(agendaDetailSubComponent)
                    .isAnimationActive(false)
                    .isInsider(true)
                    .itemIds(session.getItemIds())
                    .timezone(timezone)
                    .eventId(eventId)
                    .build());
        }
        // Unlike the other two lists, the property list gets no time zone or event id.
        if (ListUtils.isListNotEmpty(session.getPropertyGroups())) {
            showList(view, R.id.text_session_properties, R.id.frame_session_properties, new PropertyListFragment.Builder()
                    .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                    .agendaDetailSubComponent(agendaDetailSubComponent)
                    .isAnimationActive(false)
                    .isInsider(true)
                    .propertyGroupList(session.getPropertyGroups())
                    .build());
        }
    }

    /**
     * A section title is made visible only here; replaceFragment puts the list into its frame in
     * place of whatever the frame held.
     */
    private void showList(View view, int titleId, int frameId, BaseFragment<?, ?> list) {
        view.findViewById(titleId).setVisibility(View.VISIBLE);
        replaceFragment(frameId, list);
    }

    /**
     * The button shows the chosen option, checked unless it is no reminder.
     */
    @Override
    public void showReminder(Session session) {
        // Stores the saved session so that later taps and the rating link use it.
        this.session = session;
        final ReminderOption reminderOption = getReminderOption(session);
        // requireView throws IllegalStateException when there is no view, so this must run only
        // while the view exists, including when the presenter calls back.
        final ReminderButton reminderButton = requireView().findViewById(R.id.reminder_button);
        // Visible only when reminders are enabled for this page and the session is joined; the
        // checked state and label are set either way.
        reminderButton.setVisibility(isSessionReminderEnabled && SessionHelper.isJoined(session) ? View.VISIBLE : View.GONE);
        reminderButton.setChecked(reminderOption != ReminderOption.NO_REMINDER);
        ((TextView) reminderButton.findViewById(R.id.label)).setText(ReminderHelper.getTitle(reminderOption));
    }

    /**
     * The stored reminder time is in seconds, the options in minutes.
     */
    private static ReminderOption getReminderOption(Session session) {
        final SessionExchange sessionExchange = session.getSessionExchange();
        // A missing exchange counts as zero minutes. Integer division drops leftover seconds: 900
        // seconds gives 15 and 90 gives 1, and fromInt then maps the minutes to an option.
        return ReminderOption.fromInt(sessionExchange != null ? sessionExchange.getReminderTime() / 60 : 0);
    }

    /**
     * Each setter only stores its value; build writes them all onto the created fragment, and
     * unset values keep Java defaults, such as a null session.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SessionDetailFragment> {

        private AgendaDetailSubComponent agendaDetailSubComponent;
        private Session session;
        private String timezone;
        private long eventId;
        private boolean isSessionReminderEnabled;

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder session(Session session) {
            this.session = session;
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

        public Builder setIsSessionReminderEnabled(boolean isSessionReminderEnabled) {
            this.isSessionReminderEnabled = isSessionReminderEnabled;
            return this;
        }

        @Override
        protected Class<SessionDetailFragment> initClass() {
            return SessionDetailFragment.class;
        }

        @Override
        public SessionDetailFragment build() {
            SessionDetailFragment fragment = super.build();
            fragment.agendaDetailSubComponent = agendaDetailSubComponent;
            // The session object is shared with the caller, not copied; showReminder later
            // replaces the field with the saved session.
            fragment.session = session;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            fragment.isSessionReminderEnabled = isSessionReminderEnabled;
            return fragment;
        }
    }
}
