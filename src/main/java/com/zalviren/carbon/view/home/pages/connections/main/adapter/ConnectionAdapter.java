/*
 * Filters connection rows for a recycler list by search text, selected event-track badges and
 * header visibility. filterCondition routes each row: header rows (item type 1) pass only while
 * header selection is active, and other rows must match the text and pass the track check. The
 * track check queries Realm for the user's attendee records, derives a badge from each record's
 * event and looks for it among the selected badges. Swipe dismissal forwards the row to a
 * listener, and filtered lists are post-processed by ListItemHelper.
 */
package com.zalviren.carbon.view.home.pages.connections.main.adapter;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.Exchange;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.BaseAttendeeAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConnectionAdapter extends BaseAttendeeAdapter<Connection> implements TrackFilterAdapterCallback<Connection, Badge> {
    /**
     * Holds only the badges left selected by setTrackList; an empty list turns track filtering
     * off.
     */
    private ArrayList<Badge> badgeList = new ArrayList<>();

    /**
     * Track filtering applies only while this is true; it starts false.
     */
    private boolean isTrackAvailable = false;
    private boolean isNoTrackActive = true;
    /**
     * Starts true, so header rows are shown until it is switched off.
     */
    private boolean isHeaderSelectionActive = true;
    private boolean isSelectAllActive;

    private final BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener;

    public ConnectionAdapter(String searchText, BaseRecyclerAdapter.ItemClickListener<Connection> itemClickListener,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemLongClickListener,
                             BaseRecyclerAdapter.ItemClickListener<Connection> itemDismissListener) {
        super(searchText, new ArrayList<>(), itemClickListener, itemLongClickListener);
        this.itemDismissListener = itemDismissListener;
    }

    @Override
    public void setTrackList(ArrayList<Badge> trackList) {
        // Rebuilds from scratch and keeps badges whose isNotSelected is false; for example [A
        // selected, B not selected] gives [A], and null leaves it empty.
        badgeList.clear();
        if (trackList != null) {
            int size = trackList.size();
            for (int i = 0; i < size; ++i) {
                Badge badge = trackList.get(i);
                if (!badge.isNotSelected()) badgeList.add(badge);
            }
        }
    }

    @Override
    public ArrayList<Badge> getTrackList() {
        // Returns the internal list itself, so changes made by the caller affect later filtering.
        return badgeList;
    }

    @Override
    public boolean isTrackAvailable() {
        return isTrackAvailable;
    }

    @Override
    public void setTrackAvailable(boolean trackAvailable) {
        isTrackAvailable = trackAvailable;
    }

    @Override
    public boolean isNoTrackActive() {
        return isNoTrackActive;
    }

    @Override
    public void setNoTrackActive(boolean noTrackActive) {
        isNoTrackActive = noTrackActive;
    }

    @Override
    public void setSelectAllActive(boolean selectAllActive) {
        isSelectAllActive = selectAllActive;
    }

    @Override
    public boolean isSelectAllActive() {
        return isSelectAllActive;
    }

    @Override
    public boolean checkTrackCondition(Connection connection) {
        // Rows pass when tracks are unavailable or no badge is selected.
        if (isTrackAvailable) {
            if (!ListUtils.isListEmpty(badgeList)) {
                // Each call opens its own Realm instance and closes it through try-with-resources,
                // once per filtered row.
                try (Realm realm = Realm.getDefaultInstance()) {
                    User user = connection.getUser();
                    RealmResults<Attendee> attendeeRealmResults = realm.where(Attendee.class)
                            .equalTo("user.id", user.getId()).findAll();
                    if (ListUtils.isListNotEmpty(attendeeRealmResults)) {
                        int size = attendeeRealmResults.size();
                        for (int i = 0; i < size; ++i) {
                            Attendee attendee = attendeeRealmResults.get(i);
                            if (attendee != null) {
                                Component component = attendee.getComponent(realm);
                                if (component != null) {
                                    Event event = component.getEvent(realm);
                                    if (event != null) {
                                        Badge badge = ConnectionHelper.createBadgeFromEvent(event);
                                        // Matching depends on Badge equality between the
                                        // event-derived badge and the selected ones; the first
                                        // match accepts the row.
                                        if (badgeList.contains(badge)) return true;
                                    }
                                }
                            }
                        }
                    }
                    // Having no attendee record whose event badge is selected excludes the row.
                    return false;
                }
            }
        }
        return true;
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    public boolean isHeaderSelectionActive() {
        return isHeaderSelectionActive;
    }

    private boolean checkTextCondition(Connection connection, @NotNull String charString) {
        User user = connection.getUser();
        List<Exchange> exchangeList = connection.getExchanges();
        // All non-empty exchange notes are joined with spaces so a query can match text in any
        // note.
        StringBuilder fullNoteBuilder = new StringBuilder("");
        if (ListUtils.isListNotEmpty(exchangeList)) {

            final int S = exchangeList.size();
            for (int i = 0; i < S; i++) {
                Exchange exchange = exchangeList.get(i);
                final String note = exchange.getNote();
                if (TextUtilsFrame.isNotEmpty(note)) {
                    fullNoteBuilder.append(note).append(" ");
                }
            }
        }

        // A row matches if any field contains the query, including the formatted full name, so a
        // query like "first last" can match even though neither name holds it alone.
        return TextUtilsFrame.safeContains(user.getFirstName(), charString)
                || TextUtilsFrame.safeContains(user.getLastName(), charString)
                || TextUtilsFrame.safeContains(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()), charString)
                || TextUtilsFrame.safeContains(user.getTitle(), charString)
                || TextUtilsFrame.safeContains(user.getCompany(), charString)
                || TextUtilsFrame.safeContains(user.getPlaceAddress(), charString)
                || TextUtilsFrame.safeContains(user.getBio(), charString)
                || TextUtilsFrame.safeContains(fullNoteBuilder.toString(), charString);
    }

    private boolean checkHeaderCondition(Connection connection) {
        // The connection is ignored; every header row gets the same answer.
        return isHeaderSelectionActive;
    }

    @Override
    protected synchronized boolean filterCondition(Connection connection, @NotNull String charString) {
        int listItemType = connection.getListItemType();
        // 1 marks a header row
        if (listItemType == 1) return checkHeaderCondition(connection);
        // Non-header rows must satisfy both the text and the track condition.
        return checkTextCondition(connection, charString) && checkTrackCondition(connection);
    }


    @Override
    public boolean onItemDismiss(int position) {
        // The row at the position in itemList is passed to the dismiss listener, and the dismissal
        // is always reported as handled.
        ListUtils.makeOnItemClickForList(position, itemDismissListener, itemList);
        return true;
    }

    @Override
    protected void checkFilteredList(ArrayList<Connection> filteredList) {
        super.checkFilteredList(filteredList);
        // ListItemHelper post-processes the filtered list after the base class check.
        ListItemHelper.checkFilteredList(filteredList);
    }
}
