/*
 * View contract of the attendee list page: the presenter sets the title and badge filter, switches
 * the inner content or no-data state, and asks for a scroll to the top.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListView;

import java.util.ArrayList;

public interface AttendeeListView extends BaseAttendeeListView<Attendee> {

    void setupTitle(String title, ArrayList<Badge> badges);

    void setUpFilter(String title, ArrayList<Badge> badges);

    void onContentStateInner();

    void onNoDataStateInner();

    void scrollTop();
}
