package com.zalviren.carbon.provider.helper;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The track and badge filters of the lists: which entries the user left out, kept per component
 * (entry id and whether it is selected), and the selection an adapter filters by (the selected
 * entries, whether rows in no track are shown, whether everything is selected).
 */
public class FilterHelper {
    private static final String KEY_FILTER = "filter_";

    /**
     * The stored filter of a list: its entries and its "no track" entry, if it has one.
     */
    public static class FilterHolder {
        private final List<? extends FilterPopupItem> items;
        private final FilterPopupItem noTrackItem;

        FilterHolder(List<? extends FilterPopupItem> items, @Nullable FilterPopupItem noTrackItem) {
            this.items = items;
            this.noTrackItem = noTrackItem;
        }

        public List<? extends FilterPopupItem> getItems() {
            return items;
        }

        @Nullable
        public FilterPopupItem getNoTrackItem() {
            return noTrackItem;
        }
    }

    public static boolean isFilterAvailable(List<? extends FilterPopupItem> list) {
        return ListUtils.isListNotEmpty(list);
    }

    public static boolean isSelectAllActiveBetweenTrackList(List<? extends FilterPopupItem> list) {
        for (FilterPopupItem item : list) {
            if (item.isNotSelected()) {
                return false;
            }
        }
        return true;
    }

    public static void initSelectAllActivation(List<? extends FilterPopupItem> list, TrackFilterAdapterCallback adapter) {
        adapter.setSelectAllActive(ListUtils.isListNotEmpty(list) && isSelectAllActiveBetweenTrackList(list));
    }

    /**
     * Applies the filter stored for the component to the tracks.
     *
     * @return true when some track is left out
     */
    public static boolean updateTrackListDependsFilter(List<Track> trackList, long componentId) {
        applyStored(trackList, componentId);
        return !isSelectAllActiveBetweenTrackList(trackList);
    }

    public static void updateBadgeListDependsFilter(List<Badge> badgeList, long componentId) {
        applyStored(badgeList, componentId);
    }

    /**
     * The tracks of the full list that are in the selection are selected, the others left out; the
     * result is stored for their component.
     */
    public static void updateFilterListDependsTrackList(List<Track> selectedTracks, List<Track> trackList) {
        for (Track track : trackList) {
            track.setNotSelected(!selectedTracks.contains(track));
        }
        if (ListUtils.isListNotEmpty(trackList)) {
            store(trackList, trackList.get(0).getComponentId());
        }
    }

    public static void updateFilterListDependsBadgeList(List<Badge> selectedBadges, List<Badge> badgeList, long componentId) {
        for (Badge badge : badgeList) {
            badge.setNotSelected(!selectedBadges.contains(badge));
        }
        store(badgeList, componentId);
    }

    /**
     * The stored filter of the component applied to the list.
     */
    public static <T extends FilterPopupItem> FilterHolder getFilterHolder(List<T> list, long componentId, Class<T> itemClass, int minItems) {
        if (list == null || list.size() < minItems) {
            return null;
        }
        applyStored(list, componentId);
        FilterPopupItem noTrackItem = null;
        for (T item : list) {
            if (itemClass.isInstance(item) && item.isNoTrack()) {
                noTrackItem = item;
            }
        }
        return new FilterHolder(list, noTrackItem);
    }

    /**
     * An entry of the popup was checked or unchecked: the adapter gets the new selection and the
     * popup shows whether everything is selected.
     */
    @SuppressWarnings("unchecked")
    public static void onCheckStatusChanged(FilterPopupItem item, int position, boolean isChecked,
                                            TrackFilterAdapterCallback adapter, List<? extends FilterPopupItem> filterList,
                                            FilterPopupWindow filterPopupWindow) {
        item.setNotSelected(!isChecked);
        updateAdapter(adapter, filterList);
        if (filterPopupWindow != null) {
            filterPopupWindow.setSelectAllChecked(adapter.isSelectAllActive());
        }
    }

    /**
     * Select-all was toggled: everything is left out when everything was selected, otherwise
     * everything is selected.
     */
    public static void checkSelectAll(List<? extends FilterPopupItem> filterList, TrackFilterAdapterCallback adapter,
                                      FilterPopupWindow filterPopupWindow) {
        boolean selectAll = !isSelectAllActiveBetweenTrackList(filterList);
        for (FilterPopupItem item : filterList) {
            item.setNotSelected(!selectAll);
        }
        updateAdapter(adapter, filterList);
        if (filterPopupWindow != null) {
            filterPopupWindow.setSelectAllChecked(selectAll);
            filterPopupWindow.notifyItemsChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private static void updateAdapter(TrackFilterAdapterCallback adapter, List<? extends FilterPopupItem> filterList) {
        ArrayList<FilterPopupItem> selected = new ArrayList<>();
        boolean noTrackActive = false;
        for (FilterPopupItem entry : filterList) {
            if (entry.isNoTrack()) {
                noTrackActive = !entry.isNotSelected();
            } else if (!entry.isNotSelected()) {
                selected.add(entry);
            }
        }
        adapter.setTrackList(selected);
        adapter.setNoTrackActive(noTrackActive);
        adapter.setSelectAllActive(isSelectAllActiveBetweenTrackList(filterList));
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(FrameApp.getInstance());
    }

    private static void applyStored(List<? extends FilterPopupItem> list, long componentId) {
        Set<String> stored = getPreferences().getStringSet(KEY_FILTER + componentId, null);
        if (stored == null) {
            return;
        }
        for (FilterPopupItem item : list) {
            if (stored.contains(item.getId() + ":1")) {
                item.setNotSelected(false);
            } else if (stored.contains(item.getId() + ":0")) {
                item.setNotSelected(true);
            }
        }
    }

    private static void store(List<? extends FilterPopupItem> list, long componentId) {
        Set<String> states = new HashSet<>();
        for (FilterPopupItem item : list) {
            states.add(item.getId() + (item.isNotSelected() ? ":0" : ":1"));
        }
        getPreferences().edit().putStringSet(KEY_FILTER + componentId, states).apply();
    }
}
