package com.zalviren.carbon.view.home.pages.events.attendeelist.base;

import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogAction;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeAdapter;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

/**
 * Base of the attendee list pages: the list with letter headers and its search; a row opens the
 * attendee's user card, whose button runs the card's shared action.
 */
public abstract class BaseAttendeeListFragment<V extends BaseAttendeeListView<Attendee>,
        P extends BaseAttendeeListPresenter<Attendee, V>>
        extends BaseListFragment<Attendee, RecyclerView, AttendeeAdapter, V, P> implements BaseAttendeeListView<Attendee> {

    protected String timezone;
    protected long eventId;

    @Override
    protected AttendeeAdapter initRecyclerAdapter() {
        return new AttendeeAdapter(timezone, attendee -> new UserDialogFragment.Builder()
                .user(attendee.getUser())
                .attendeeId(attendee.getId())
                .itemClickListener(new UserDialogAction(this, attendee, eventId))
                .show(), null);
    }

    protected void filterList(String query) {
        if (listadapter != null) {
            listadapter.getFilter().filter(query);
        }
    }
}
