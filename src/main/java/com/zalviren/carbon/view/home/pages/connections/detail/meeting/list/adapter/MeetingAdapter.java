/*
 * Recycler adapter for meeting rows. Each holder is inflated from the meeting item layout and gets
 * its click hook once. Binding fills the name, time and status text, and MeetingHelper formats the
 * time and status.
 */
package com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.provider.helper.MeetingHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * Meetings by name, time and state; a tap reports the meeting.
 */
public class MeetingAdapter extends BaseRecyclerAdapter<Meeting, BaseRecyclerViewHolder> {

    private final ItemClickListener<Meeting> itemClickListener;

    public MeetingAdapter(ItemClickListener<Meeting> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_meeting));
        // The click hook is set when the holder is created, not on each bind. It is given itemList
        // so it can find the item at the clicked row.
        ListUtils.makeOnItemClickForList(holder.itemView, holder, itemClickListener, itemList);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Views are looked up by id on every bind, and the position must lie within itemList.
        final Meeting meeting = itemList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text_meeting_name)).setText(meeting.getName());
        ((TextView) holder.itemView.findViewById(R.id.text_meeting_time)).setText(MeetingHelper.getTime(meeting));
        ((TextView) holder.itemView.findViewById(R.id.text_meeting_status)).setText(MeetingHelper.getStatus(meeting));
    }
}
