package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;

/**
 * Attendees with letter headers; the search matches name, title, company, place and bio, and a
 * header stays only above a matching attendee.
 */
public class AttendeeAdapter extends BaseAttendeeAdapter<Attendee> {

    public AttendeeAdapter(String timezone, ItemClickListener<Attendee> itemClickListener,
                           ItemClickListener<Attendee> itemAddListener) {
        super(timezone, new ArrayList<>(), itemClickListener, itemAddListener);
    }

    @Override
    protected boolean filterCondition(Attendee attendee, String query) {
        if (attendee.getListItemType() == TYPE_HEADER) {
            return true;
        }
        if (!TextUtilsFrame.isNotEmptyTrimmed(query)) {
            return true;
        }
        User user = attendee.getUser();
        return user != null && (TextUtilsFrame.safeContains(user.getFirstName(), query)
                || TextUtilsFrame.safeContains(user.getLastName(), query)
                || TextUtilsFrame.safeContains(user.getTitle(), query)
                || TextUtilsFrame.safeContains(user.getCompany(), query)
                || TextUtilsFrame.safeContains(user.getPlaceAddress(), query)
                || TextUtilsFrame.safeContains(user.getBio(), query));
    }

    @Override
    protected void checkFilteredList(ArrayList<Attendee> filteredList) {
        super.checkFilteredList(filteredList);
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            boolean header = filteredList.get(i).getListItemType() == TYPE_HEADER;
            boolean followedByRow = i + 1 < filteredList.size() && filteredList.get(i + 1).getListItemType() != TYPE_HEADER;
            if (header && !followedByRow) {
                filteredList.remove(i);
            }
        }
    }
}
