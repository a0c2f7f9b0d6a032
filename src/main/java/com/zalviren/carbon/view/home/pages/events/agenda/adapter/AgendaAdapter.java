/*
 * Keeps two lists. wholeItemList holds every session and header given to swapItems; the base
 * class's itemList holds the rows shown. swapItems, updateItem and removeItem change both lists.
 * getFilter rebuilds itemList from a copy of wholeItemList using the day and track settings the
 * screen sets before filtering. Each row binds to one of two layouts by its list item type, and
 * every click goes to an optional listener.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of an agenda tab with their time headers (list item type 1). The filter keeps the
 * sessions of the selected day and tracks; a header stays while a session of its group stays.
 */
public class AgendaAdapter extends BaseRecyclerAdapter<Session, AgendaAdapter.SessionViewHolder>
        implements Filterable, TrackFilterAdapterCallback<Session, Track> {

    /**
     * getItemViewType maps every non-header value to TYPE_SESSION, so session items need no
     * particular type value.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SESSION = 2;
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";

    private final ItemClickListener<Session> itemClickListener;
    private final ItemClickListener<Session> itemJoinListener;
    private final String timezone;
    private final boolean isSessionReminderEnabled;
    private final ItemClickListener<Session> liveListener;
    private final ItemClickListener<Session> replayListener;

    /**
     * Everything swapped in, headers included. The filter always starts from this list, so the
     * shown list can be narrowed and widened again without reloading.
     */
    private final ArrayList<Session> wholeItemList = new ArrayList<>();
    private final ArrayList<Track> trackList = new ArrayList<>();
    private boolean isTrackAvailable;
    /**
     * By default, sessions without tracks pass and the day check is on, until the setters change
     * these flags.
     */
    private boolean isNoTrackActive = true;
    private boolean isSelectAllActive;
    private boolean isDaySelectionActive = true;
    private boolean isHeaderSelectionActive = true;
    private Day currentDay;

    public AgendaAdapter(@Nullable ItemClickListener<Session> itemClickListener,
                         @Nullable ItemClickListener<Session> itemJoinListener,
                         String timezone,
                         boolean isSessionReminderEnabled,
                         @Nullable ItemClickListener<Session> liveListener,
                         @Nullable ItemClickListener<Session> replayListener) {
        this.itemClickListener = itemClickListener;
        this.itemJoinListener = itemJoinListener;
        this.timezone = timezone;
        this.isSessionReminderEnabled = isSessionReminderEnabled;
        this.liveListener = liveListener;
        this.replayListener = replayListener;
    }

    @Override
    public synchronized void swapItems(ArrayList<Session> items) {
        wholeItemList.clear();
        if (items != null) {
            wholeItemList.addAll(items);
        }
        super.swapItems(items);
    }

    /**
     * The whole list takes the change too, so the next filter (another day, other tracks) shows it.
     */
    @Override
    public synchronized boolean updateItem(Session item) {
        // When the item is not in the whole list, only the base class's updateItem handles it, and
        // its result is what is returned.
        int position = ListUtils.findItemPosition(wholeItemList, item);
        if (position != RecyclerView.NO_POSITION) {
            wholeItemList.set(position, item);
        }
        return super.updateItem(item);
    }

    @Override
    public synchronized boolean removeItem(Session item) {
        // remove uses Session.equals and takes out only the first match.
        wholeItemList.remove(item);
        return super.removeItem(item);
    }

    /**
     * Returns the live list itself, so callers see later changes and their own changes reach the
     * next filter.
     */
    public ArrayList<Session> getWholeItemList() {
        return wholeItemList;
    }

    /**
     * A null day turns the day check off, just as setDaySelectionActive(false) does.
     */
    public void setCurrentDay(Day currentDay) {
        this.currentDay = currentDay;
    }

    public void setDaySelectionActive(boolean daySelectionActive) {
        isDaySelectionActive = daySelectionActive;
    }

    public void setHeaderSelectionActive(boolean headerSelectionActive) {
        isHeaderSelectionActive = headerSelectionActive;
    }

    public boolean isSessionReminderEnabled() {
        return isSessionReminderEnabled;
    }

    /**
     * The sessions shown, headers not counted.
     */
    public int getItemCountAsItemType() {
        // Counts over the shown list, so the number reflects the last published filter.
        int count = 0;
        for (Session session : itemList) {
            if (session.getListItemType() != TYPE_HEADER) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        // Keeps only the tracks whose isNotSelected is false. A null list leaves no tracks, so
        // while tracks are available, only trackless sessions can pass, and only when
        // isNoTrackActive is set.
        this.trackList.clear();
        if (trackList != null) {
            for (Track track : trackList) {
                if (!track.isNotSelected()) {
                    this.trackList.add(track);
                }
            }
        }
    }

    @Override
    public ArrayList<Track> getTrackList() {
        return trackList;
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
    public boolean checkTrackCondition(Session session) {
        // Checks run in this order: with tracks unavailable, every session passes; a trackless
        // session follows isNoTrackActive; otherwise a session passes when any of its tracks is in
        // trackList by equals. With trackList [A], session tracks [B, A] pass and [B] fails.
        if (!isTrackAvailable) {
            return true;
        }
        List<Track> tracks = session.getTracks();
        if (ListUtils.isListEmpty(tracks)) {
            return isNoTrackActive;
        }
        for (Track track : tracks) {
            if (trackList.contains(track)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkDayCondition(Session session) {
        if (!isDaySelectionActive || currentDay == null) {
            return true;
        }
        // Both sides use the same seconds-based formatter in the adapter's timezone, so a session
        // passes only when its local day string equals the selected day's.
        String sessionDay = DateHelper.getDateAsString(session.getStartTime(), DAY_PATTERN, timezone);
        String selectedDay = DateHelper.getDateAsString(currentDay.getTimeMillis() / 1000L, DAY_PATTERN, timezone);
        return sessionDay.equals(selectedDay);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<Session> filteredList = new ArrayList<>();
                Session pendingHeader = null;
                // performFiltering runs on a worker thread, so it walks a copy of wholeItemList
                // rather than the list itself.
                for (Session session : new ArrayList<>(wholeItemList)) {
                    if (session.getListItemType() == TYPE_HEADER) {
                        // A header is held until a later session passes, and the next header
                        // replaces it, so a group with no passing session leaves no header. With
                        // header selection off, no header is kept. For example, [H1, s1 fails, H2,
                        // s2 passes] gives [H2, s2].
                        pendingHeader = isHeaderSelectionActive ? session : null;
                    } else if (checkDayCondition(session) && checkTrackCondition(session)) {
                        // The header is cleared after it is added, so each group's header appears
                        // once, before its first passing session.
                        if (pendingHeader != null) {
                            filteredList.add(pendingHeader);
                            pendingHeader = null;
                        }
                        filteredList.add(session);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread. It replaces itemList in place and redraws
                // every row, since no finer change is reported.
                itemList.clear();
                if (results.values != null) {
                    itemList.addAll((ArrayList<Session>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_HEADER counts as a session, so only two view types ever exist.
        return itemList.get(position).getListItemType() == TYPE_HEADER ? TYPE_HEADER : TYPE_SESSION;
    }

    @Override
    protected SessionViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SessionViewHolder(inflateHolderView(parent,
                viewType == TYPE_HEADER ? R.layout.item_agenda_header : R.layout.item_agenda_session));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionViewHolder holder, int position) {
        final Session session = itemList.get(position);
        // Headers show only the start time. Sessions show start and end, both as HH:mm in the
        // adapter's timezone, for example 09:00 - 10:30.
        String startTime = DateHelper.getDateAsString(session.getStartTime(), TIME_PATTERN, timezone);
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.textTime.setText(startTime);
            return;
        }
        holder.textTime.setText(startTime + " - "
                + DateHelper.getDateAsString(session.getEndTime(), TIME_PATTERN, timezone));
        holder.textName.setText(session.getName());
        // Click listeners are set on every bind because holders are reused; each lambda captures
        // this row's session.
        holder.textJoined.setVisibility(SessionHelper.isJoined(session) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClicked(itemClickListener, session));
        holder.textJoined.setOnClickListener(v -> onItemClicked(itemJoinListener, session));
        SessionHelper.handleStreamButtons(session, holder.textLive, holder.textReplay);
        holder.textLive.setOnClickListener(v -> onItemClicked(liveListener, session));
        holder.textReplay.setOnClickListener(v -> onItemClicked(replayListener, session));
    }

    /**
     * Listeners may be null, as the constructor allows, and a click then does nothing.
     */
    private static void onItemClicked(@Nullable ItemClickListener<Session> listener, Session session) {
        if (listener != null) {
            listener.onItemClicked(session);
        }
    }

    /**
     * One holder type serves both layouts. Header rows bind only textTime, so the other four
     * fields are never touched for them.
     */
    public static class SessionViewHolder extends BaseRecyclerViewHolder {

        protected final TextView textTime;
        protected final TextView textName;
        protected final TextView textJoined;
        protected final TextView textLive;
        protected final TextView textReplay;

        public SessionViewHolder(View itemView) {
            super(itemView);
            textTime = itemView.findViewById(R.id.text_agenda_time);
            textName = itemView.findViewById(R.id.text_agenda_name);
            textJoined = itemView.findViewById(R.id.text_agenda_joined);
            textLive = itemView.findViewById(R.id.text_agenda_live);
            textReplay = itemView.findViewById(R.id.text_agenda_replay);
        }
    }
}
