/*
 * Shows each event as a row with its name and its start–end range, and hands the tapped row's
 * event to the listener given at construction. initViewHolder inflates a row and wires its click
 * once per holder, while onBindViewHolder refills both texts on every bind; getDates is static and
 * needs no adapter instance.
 */
package com.zalviren.carbon.view.home.pages.events.list.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The user's events by name, with their start and end in the event's time zone; a tap reports the
 * event.
 */
public class EventListAdapter extends BaseRecyclerAdapter<Event, BaseRecyclerViewHolder> {

    private final ItemClickListener<Event> itemClickListener;

    public EventListAdapter(ItemClickListener<Event> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_event));
        // The click is wired once per created holder, not on each bind; the helper receives the
        // holder and the adapter's itemList along with the listener.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // position indexes itemList directly, so it has to lie within the list the adapter
        // currently holds.
        final Event event = itemList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text_event_name)).setText(event.getName());
        ((TextView) holder.itemView.findViewById(R.id.text_event_date)).setText(getDates(event.getEventLocation()));
    }

    /**
     * "start – end" in the event's time zone.
     */
    public static String getDates(EventLocation location) {
        // Both times are numeric strings read with Long.parseLong, so a null or non-numeric value
        // throws NumberFormatException; each end uses EventHelper.DATE_FORMAT and the location's
        // own time zone, and the two are joined by an en dash.
        return DateHelper.getDateAsString(Long.parseLong(location.getStartTime()), EventHelper.DATE_FORMAT, location.getTimezone())
                + " – " + DateHelper.getDateAsString(Long.parseLong(location.getEndTime()), EventHelper.DATE_FORMAT, location.getTimezone());
    }
}
