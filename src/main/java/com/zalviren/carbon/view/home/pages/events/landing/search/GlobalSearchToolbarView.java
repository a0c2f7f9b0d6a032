/*
 * Declares what the search presenter can call on its page beyond the base list. It sets the
 * timezone and the feature list, shows join-error and session-conflict dialogs, and opens a
 * connection detail, a user dialog, an attendee action check or a map detail. The map detail
 * receives the chosen component, region, map, event and timezone together.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Track;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

public interface GlobalSearchToolbarView extends BaseListFragmentView<GlobalSearchItem> {

    void setTimezone(String timezone);

    void setTrackList(ArrayList<Track> list);

    void showSessionJoinErrorDialog(String title, String message);

    void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> sessionList);

    void openConnectionDetail(long connectionId);

    void openUserDialog(Attendee item, long source);

    void checkAction(Attendee attendee);

    void openMapDetail(long selectedComponentId, Region region, Map selectedMap, long eventId, String timezone);
}
