/*
 * Loads a component's sessions through EventInteractor and turns them into an Agenda off the UI
 * thread. On the main thread it then gives the view the title and tracks, then the calendar with
 * its selected index, and last the view pager, whose Completable ends the chain. The subscription
 * is added to the presenter's disposables, and its completion or error goes to a
 * WorkerDisposableCompletableObserver built with the view. Agenda is a private holder computed in
 * full by its constructor.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sets up the agenda page of a component: its title and tracks, the day strip of the days with
 * sessions (today selected when it is one of them, else the first), and the two tabs.
 */
public class AgendaToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<AgendaToolbarView>
        implements AgendaToolbarPresenter {

    /**
     * Day key for grouping: two sessions share a calendar day when their start times format to the
     * same string in the given timezone.
     */
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private final EventInteractor eventInteractor;

    public AgendaToolbarPresenterImpl(EventInteractor eventInteractor) {
        this.eventInteractor = eventInteractor;
    }

    @Override
    public void executeComponent(long componentId, String timezone) {
        // subscribeOn requests the source on a new thread. observeOn moves everything after it,
        // meaning the three view calls, to the main thread, so the views are only touched there.
        addDisposable(eventInteractor.getComponentSessionsCopy(componentId)
                .map(sessions -> new Agenda(componentId, timezone, sessions))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(agenda -> {
                    view.setToolbarData(agenda.title, agenda.tracks);
                    view.initCalendar(agenda.calendar, agenda.selectedDayIndex);
                    // The chain completes when this Completable completes; an error from loading,
                    // building the Agenda or setting up the pager reaches the observer.
                    return view.setupViewPager(agenda.eventId, agenda.isSessionReminderEnabled, agenda.selectedDay);
                })
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true)));
    }

    /**
     * Built once per load. When the component lookup returns null, title stays null, eventId stays
     * 0 and reminders stay off, but tracks and days are still built from the sessions.
     */
    private static class Agenda {
        private String title;
        private long eventId;
        private boolean isSessionReminderEnabled;
        private final ArrayList<Track> tracks = new ArrayList<>();
        private final ArrayList<CalendarItem> calendar = new ArrayList<>();
        private int selectedDayIndex;
        private Day selectedDay;

        Agenda(long componentId, String timezone, List<Session> sessions) {
            Component component = ComponentHelper.getComponent(componentId);
            if (component != null) {
                title = component.getName();
                eventId = component.getEventId();
                isSessionReminderEnabled = ComponentHelper.isSessionReminderEnabled(component);
            }
            boolean hasSessionWithoutTrack = false;
            ArrayList<String> days = new ArrayList<>();
            // Only a copy is sorted, so the list passed in keeps its order. Ascending start time
            // makes tracks and days appear in order of first occurrence.
            List<Session> sortedSessions = new ArrayList<>(sessions);
            Collections.sort(sortedSessions, (s1, s2) -> Integer.compare(s1.getStartTime(), s2.getStartTime()));
            for (Session session : sortedSessions) {
                if (ListUtils.isListEmpty(session.getTracks())) {
                    hasSessionWithoutTrack = true;
                } else {
                    for (Track track : session.getTracks()) {
                        // contains uses Track.equals, so a track that appears in several sessions
                        // is added once, at its first appearance.
                        if (!tracks.contains(track)) {
                            tracks.add(track);
                        }
                    }
                }
                // getDateAsString takes seconds here, while Day below takes milliseconds, hence
                // the * 1000L. For example, a start of 1,700,000,000 s becomes a Day of
                // 1,700,000,000,000 ms.
                String day = DateHelper.getDateAsString(session.getStartTime(), DAY_PATTERN, timezone);
                // days and calendar only grow together, so index i in days is index i in calendar;
                // the selection below relies on this.
                if (!days.contains(day)) {
                    days.add(day);
                    calendar.add(new CalendarItem(new Day(session.getStartTime() * 1000L, timezone), true));
                }
            }
            // Sessions outside every track are filtered through the "no track" entry.
            if (!tracks.isEmpty() && hasSessionWithoutTrack) {
                // The no-track entry is made only when at least one real track exists, so a
                // component whose sessions all lack tracks gets an empty track list. The entry
                // goes after every real track.
                Track noTrack = new Track();
                noTrack.setId(-1L);
                noTrack.setComponentId(componentId);
                noTrack.setNoTrack(true);
                noTrack.setName(ResourceHelper.getStringById(R.string.agenda_no_track));
                tracks.add(noTrack);
            }
            // Today is formatted like the session days, from now in seconds, so it matches a key
            // only when today has a session.
            String today = DateHelper.getDateAsString(DateHelper.getNowMillis() / 1000L, DAY_PATTERN, timezone);
            // indexOf returns -1 when today has no session, and max turns that into 0, the
            // earliest day. With days [d1, d2, d3], today d2 gives 1 and an absent today gives 0.
            selectedDayIndex = Math.max(0, days.indexOf(today));
            // With no sessions, calendar is empty and selectedDay stays null, so index 0 is never
            // read.
            selectedDay = calendar.isEmpty() ? null : calendar.get(selectedDayIndex).getDay();
            if (!calendar.isEmpty()) {
                calendar.get(selectedDayIndex).setSelected(true);
            }
        }
    }
}
