/*
 * Lists the sessions that clash with the one being joined, showing each one's name and its start
 * and end time. Both times are formatted by DateHelper in the time zone given to the constructor.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.DateHelper;

/**
 * The sessions that overlap the one being joined, with their times in the event's time zone.
 */
public class SessionConflictAdapter extends BaseRecyclerAdapter<ConflictedSession, SessionConflictViewHolder> {

    /**
     * Short weekday, day of month, short month name, then 24-hour hours and minutes, with no year.
     */
    private static final String TIME_PATTERN = "EEE d MMM, HH:mm";

    /**
     * Passed unchanged to DateHelper, so how a null zone is handled is up to DateHelper.
     */
    @Nullable
    private final String timezone;

    public SessionConflictAdapter(@Nullable String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected SessionConflictViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SessionConflictViewHolder(inflateHolderView(parent, R.layout.item_session_conflict));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionConflictViewHolder holder, int position) {
        ConflictedSession session = itemList.get(position);
        holder.textName.setText(session.getName());
        // Both ends use the same full pattern, so a session within one day shows its date on both
        // sides of the dash.
        holder.textTime.setText(DateHelper.getDateAsString(session.getStartTime(), TIME_PATTERN, timezone)
                + " - " + DateHelper.getDateAsString(session.getEndTime(), TIME_PATTERN, timezone));
    }
}
