package com.zalviren.carbon.model.base;

import java.util.ArrayList;

/**
 * An adapter whose rows (T) can be filtered by tracks (F): the tracks to filter by, whether any
 * tracks exist, whether rows in no track are shown, and whether every track is selected.
 */
public interface TrackFilterAdapterCallback<T, F> {
    void setTrackList(ArrayList<F> trackList);

    ArrayList<F> getTrackList();

    boolean isTrackAvailable();

    void setTrackAvailable(boolean trackAvailable);

    boolean isNoTrackActive();

    void setNoTrackActive(boolean noTrackActive);

    boolean isSelectAllActive();

    void setSelectAllActive(boolean selectAllActive);

    boolean checkTrackCondition(T item);
}
