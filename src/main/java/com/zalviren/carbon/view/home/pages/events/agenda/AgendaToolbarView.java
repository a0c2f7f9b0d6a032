/*
 * The three calls the agenda toolbar presenter makes on its page, in this order: title and tracks,
 * then the calendar with the selected index, then the view pager, whose Completable ends the
 * presenter's load.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import io.reactivex.Completable;

import java.util.ArrayList;

public interface AgendaToolbarView extends BaseToolbarFragmentView {

    void setToolbarData(String title, ArrayList<Track> trackList);

    void initCalendar(ArrayList<CalendarItem> calendar, int selectedDayIndex);

    Completable setupViewPager(long eventId, boolean isSessionReminderEnabled, Day selectedDate);
}
