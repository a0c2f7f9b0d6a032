/*
 * Declares the presenter contract for the in-event search page, whose rows are GlobalSearchItems.
 * It prepares search for an event, runs a query and optionally saves it, and clears history. It
 * also joins a session with an optional reminder, finds an attendee's connection or action, and
 * fetches a region's map detail.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface GlobalSearchToolbarPresenter extends BaseListFragmentPresenter<GlobalSearchItem, GlobalSearchToolbarView> {

    void prepareSearchEnvironment(long eventId);

    void search(long eventId, String query, boolean saveQuery);

    void saveSearchQuery(String query);

    void updateJoinStatus(long eventId, Session session, @Nullable ReminderOption reminderOption);

    void findConnectionForDetail(Attendee item);

    void findItemForAction(Attendee attendee, long eventId, boolean hasEventPassAndHasSelfCon);

    void clearSearchHistory();

    void fetchMapDetail(long eventId, Region region);
}
