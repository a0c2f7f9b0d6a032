/*
 * Shows in-event search results as one flat list in which Track items act as section headers, each
 * followed by its results. swapItems keeps every row in wholeItemList. The Filter rebuilds
 * itemList from that list, dropping results whose component is not among the selected tracks and
 * any header left with nothing after it. The view type picks the header or result layout. Binding
 * sets a title, a start time for sessions, and an add button for sessions not yet joined and
 * attendees not yet friends.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;

import java.util.ArrayList;

/**
 * The results of a search inside an event, grouped under their feature (a Track row). The filter
 * keeps the results of the selected features; a feature row stays while a result of it stays.
 */
public class GlobalSearchAdapter extends BaseRecyclerAdapter<GlobalSearchItem, GlobalSearchAdapter.SearchViewHolder>
        implements Filterable, TrackFilterAdapterCallback<GlobalSearchItem, Track> {

    /**
     * Formats a session start as weekday name, day of month, short month name, then 24-hour hours
     * and minutes, in the adapter's timezone.
     */
    private static final String TIME_PATTERN = "EEE d MMM, HH:mm";

    private final String timezone;
    private final ItemClickListener<GlobalSearchItem> itemClickListener;
    private final ItemClickListener<GlobalSearchItem> itemAddListener;
    /**
     * Every row from the last swapItems, headers included. The filter reads from here and writes
     * only to itemList, so hidden rows come back when the selection changes.
     */
    private final ArrayList<GlobalSearchItem> wholeItemList = new ArrayList<>();
    private final ArrayList<Track> trackList = new ArrayList<>();
    // Every result belongs to a feature (component) of the event, so the feature filter applies.
    private boolean isTrackAvailable = true;
    /**
     * Read and written only through the callback methods below.
     */
    private boolean isNoTrackActive = true;
    private boolean isSelectAllActive;
    /**
     * Stored for callers; the filter ignores both this and its own constraint argument, so its
     * output depends only on the track selection.
     */
    private String query;

    public GlobalSearchAdapter(String timezone, @Nullable ItemClickListener<GlobalSearchItem> itemClickListener,
                               @Nullable ItemClickListener<GlobalSearchItem> itemAddListener) {
        this.timezone = timezone;
        this.itemClickListener = itemClickListener;
        this.itemAddListener = itemAddListener;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public synchronized void swapItems(ArrayList<GlobalSearchItem> items) {
        wholeItemList.clear();
        // A null list only empties wholeItemList, and super.swapItems still receives the null.
        if (items != null) {
            wholeItemList.addAll(items);
        }
        // super receives the unfiltered list, headers included, and this method does not run the
        // filter.
        super.swapItems(items);
    }

    public ArrayList<GlobalSearchItem> getWholeItemList() {
        return wholeItemList;
    }

    /**
     * The results shown, feature rows not counted.
     */
    public int getItemCountAsItemType() {
        // Example: itemList [Track A, s1, s2, Track B, r1] gives 3.
        int count = 0;
        for (GlobalSearchItem item : itemList) {
            if (!(item instanceof Track)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void setTrackList(ArrayList<Track> trackList) {
        // Features taken off stay in the list, so the filter popup can put them back on.
        this.trackList.clear();
        // A null list leaves the track list empty.
        if (trackList != null) {
            this.trackList.addAll(trackList);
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
    public boolean checkTrackCondition(GlobalSearchItem item) {
        // With the feature filter switched off, every result passes, whatever the track list
        // holds.
        if (!isTrackAvailable) {
            return true;
        }
        // A result passes when a selected track has its component id. Example: with track 7
        // selected and track 9 not selected, results of component 9 or 12 are dropped and results
        // of component 7 kept. With the filter on and an empty track list, no result passes.
        for (Track track : trackList) {
            if (!track.isNotSelected() && track.getComponentId() == item.getComponentId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<GlobalSearchItem> filteredList = new ArrayList<>();
                // A header waits here until a kept result follows it. A later header replaces it,
                // so a header whose results are all dropped is never added.
                GlobalSearchItem pendingHeader = null;
                // performFiltering runs on a worker thread, so the loop works on a copy of
                // wholeItemList taken when it starts.
                for (GlobalSearchItem item : new ArrayList<>(wholeItemList)) {
                    // Example: [A, a1, B, b1, C, c1], with only a1 and c1 passing, yields [A, a1,
                    // C, c1]; B goes because b1 is dropped. A result before the first header is
                    // kept with no header.
                    if (item instanceof Track) {
                        pendingHeader = item;
                    } else if (checkTrackCondition(item)) {
                        if (pendingHeader != null) {
                            filteredList.add(pendingHeader);
                            pendingHeader = null;
                        }
                        filteredList.add(item);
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
                // publishResults runs on the main thread, so itemList only changes there; a null
                // values field leaves the list empty.
                itemList.clear();
                if (results.values != null) {
                    itemList.addAll((ArrayList<GlobalSearchItem>) results.values);
                }
                // A full refresh, because rows can vanish or reappear between filter runs.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get TYPE_HEADER and every other item gives its own type; any type other than
        // TYPE_HEADER gets the result layout in initViewHolder.
        return itemList.get(position) instanceof Track ? GlobalSearchItem.TYPE_HEADER : itemList.get(position).getSearchItemType();
    }

    @Override
    protected SearchViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(inflateHolderView(parent,
                viewType == GlobalSearchItem.TYPE_HEADER ? R.layout.item_global_search_header : R.layout.item_global_search));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        final GlobalSearchItem item = itemList.get(position);
        // A header row only sets its title and gets no click or add handling.
        if (item instanceof Track) {
            holder.textTitle.setText(((Track) item).getName());
            return;
        }
        holder.textTitle.setText(getTitle(item));
        // Results other than sessions set the detail to null, so a recycled holder never keeps an
        // earlier session's time.
        holder.textDetail.setText(item instanceof Session
                ? DateHelper.getDateAsString(((Session) item).getStartTime(), TIME_PATTERN, timezone) : null);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(item);
            }
        });
        // Example: a joined session or an attendee who is already a friend hides the button, and
        // without an add listener the button is hidden for every row.
        boolean canAdd = itemAddListener != null && (item instanceof Session && !SessionHelper.isJoined((Session) item)
                || item instanceof Attendee && !((Attendee) item).isFriend());
        holder.textAdd.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden; the button is only visible when
        // itemAddListener is non-null.
        holder.textAdd.setOnClickListener(v -> itemAddListener.onItemClicked(item));
    }

    private static String getTitle(GlobalSearchItem item) {
        if (item instanceof Session) {
            return ((Session) item).getName();
        } else if (item instanceof Announcement) {
            return ((Announcement) item).getTitle();
        } else if (item instanceof Attendee) {
            User user = ((Attendee) item).getUser();
            // Null name parts are passed to the format as empty strings and the result is trimmed;
            // a null user gives a null title.
            return user == null ? null : ResourceHelper.getStringById(R.string.name_surname_holder,
                    user.getFirstName() != null ? user.getFirstName() : "",
                    user.getLastName() != null ? user.getLastName() : "").trim();
        } else if (item instanceof Item) {
            return ((Item) item).getName();
        } else if (item instanceof SocialAccount) {
            return ((SocialAccount) item).getDetail();
        } else if (item instanceof Region) {
            return ((Region) item).getName();
        }
        // Any other result type gets a null title.
        return null;
    }

    public static class SearchViewHolder extends BaseRecyclerViewHolder {

        protected final TextView textTitle;
        protected final TextView textDetail;
        protected final TextView textAdd;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // An id missing from the inflated layout leaves its field null; header rows only use
            // textTitle.
            textTitle = itemView.findViewById(R.id.text_search_title);
            textDetail = itemView.findViewById(R.id.text_search_detail);
            textAdd = itemView.findViewById(R.id.text_search_add);
        }
    }
}
