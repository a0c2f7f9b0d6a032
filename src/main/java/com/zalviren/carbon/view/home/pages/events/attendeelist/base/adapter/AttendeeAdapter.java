/*
 * Attendee list adapter that adds a badge filter to the base search. filterCondition keeps
 * headers, then applies the badge test, then matches the lower-cased query against six user
 * fields; checkFilteredList afterwards drops headers with no row under them. The badge state is
 * three flags plus the selected badges set through setTrackList, which the fragment copies between
 * its list adapter and the popup preview.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

/**
 * Attendees with letter headers; the search matches name, title, company, place and bio, the
 * badge filter keeps those with a selected badge, and a header stays only above a matching
 * attendee.
 */
public class AttendeeAdapter extends BaseAttendeeAdapter<Attendee> implements TrackFilterAdapterCallback<Attendee, Badge> {

    /**
     * Holds only selected badges; getTrackList hands out this same list, so a caller's changes
     * show up here.
     */
    private final ArrayList<Badge> badgeList = new ArrayList<>();
    private boolean isTrackAvailable;
    /**
     * Starts on, so attendees without badges pass until "no badge" is turned off.
     */
    private boolean isNoTrackActive = true;
    private boolean isSelectAllActive;

    public AttendeeAdapter(String timezone, ItemClickListener<Attendee> itemClickListener,
                           ItemClickListener<Attendee> itemAddListener) {
        super(timezone, new ArrayList<>(), itemClickListener, itemAddListener);
    }

    @Override
    protected boolean filterCondition(Attendee attendee, String query) {
        // Headers always pass here; checkFilteredList removes the ones left without rows.
        if (attendee.getListItemType() == TYPE_HEADER) {
            return true;
        }
        if (!checkTrackCondition(attendee)) {
            return false;
        }
        // Without query text, every attendee that passed the badge test stays.
        if (!TextUtilsFrame.isNotEmptyTrimmed(query)) {
            return true;
        }
        User user = attendee.getUser();
        // An attendee without a user never matches a non-empty query.
        return user != null && (TextUtilsFrame.safeContains(user.getFirstName(), query)
                || TextUtilsFrame.safeContains(user.getLastName(), query)
                || TextUtilsFrame.safeContains(user.getTitle(), query)
                || TextUtilsFrame.safeContains(user.getCompany(), query)
                || TextUtilsFrame.safeContains(user.getPlaceAddress(), query)
                || TextUtilsFrame.safeContains(user.getBio(), query));
    }

    /**
     * Passes without a badge filter or with every badge selected; otherwise the attendee needs a
     * selected badge, and one without badges passes only while "no badge" is on.
     */
    @Override
    public boolean checkTrackCondition(Attendee attendee) {
        if (!isTrackAvailable || isSelectAllActive) {
            return true;
        }
        if (attendee.getBadges() == null || attendee.getBadges().isEmpty()) {
            return isNoTrackActive;
        }
        // Example: with [A] selected, an attendee with [B, A] passes on A and one with [B] fails;
        // matching uses Badge equality through contains.
        for (Badge badge : attendee.getBadges()) {
            if (badgeList.contains(badge)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the selected badges of the list.
     */
    @Override
    public void setTrackList(ArrayList<Badge> trackList) {
        // Cleared first, so a null list leaves no badge selected.
        badgeList.clear();
        if (trackList != null) {
            for (Badge badge : trackList) {
                if (!badge.isNotSelected()) {
                    badgeList.add(badge);
                }
            }
        }
    }

    @Override
    public ArrayList<Badge> getTrackList() {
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
    public boolean isSelectAllActive() {
        return isSelectAllActive;
    }

    @Override
    public void setSelectAllActive(boolean selectAllActive) {
        isSelectAllActive = selectAllActive;
    }

    @Override
    protected void checkFilteredList(ArrayList<Attendee> filteredList) {
        super.checkFilteredList(filteredList);
        // Walks backwards so a removal does not shift entries still to be checked. Example: [Ha,
        // row, Hb, Hc, row] loses only Hb, because Hb is followed by another header; a header at
        // the end is always removed.
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            boolean header = filteredList.get(i).getListItemType() == TYPE_HEADER;
            boolean followedByRow = i + 1 < filteredList.size() && filteredList.get(i + 1).getListItemType() != TYPE_HEADER;
            if (header && !followedByRow) {
                filteredList.remove(i);
            }
        }
    }
}
