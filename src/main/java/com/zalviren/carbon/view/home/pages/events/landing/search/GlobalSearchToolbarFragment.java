/*
 * Runs the in-event global search screen. Query text from the SearchView goes to the presenter,
 * and results come back through the GlobalSearchToolbarView overrides into a GlobalSearchAdapter.
 * Each new result list is re-filtered against the current track selection. Tapping a row routes it
 * by its search item type to a detail fragment, a URL, a dialog or a map screen; the row's add
 * action joins sessions or acts on attendees. The filter button builds a preview adapter off the
 * main thread from cloned tracks, and only its Done button writes the selection back through
 * setTrackList(list, false). eventId and timezone come from the Builder before the view is
 * created, and the search history child fragment covers the results whenever the query is empty.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchModule;
import com.zalviren.carbon.dagger.controller.home.events.globalsearch.GlobalSearchSubComponent;
import com.zalviren.carbon.model.base.GlobalSearchItem;
import com.zalviren.carbon.model.base.TrackFilterAdapterCallback;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogAction;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.adapter.GlobalSearchAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.search.history.GlobalSearchHistoryFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapListToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.PopUpMenuHelper;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GlobalSearchToolbarFragment
        extends BaseListFragment<GlobalSearchItem, RecyclerView, GlobalSearchAdapter,
        GlobalSearchToolbarView, GlobalSearchToolbarPresenter>
        implements GlobalSearchToolbarView {


    /**
     * Milliseconds that onImageFilterClick waits before setting the popup's item count and
     * dropping it below viewPopupAnchor.
     */
    public static final int FILTER_DELAY = 150; // ms
    /**
     * Cap on the number put into the filter icon's drawable name; updateFilterImage switches to
     * the "_plus" variant above it.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;

    @BindView(R.id.text_title)
    protected TextView textTitle;

    @BindView(R.id.recycler_global_search_list)
    protected RecyclerView recyclerGlobalSearchList;

    @BindView(R.id.multi_state_frame_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @BindView(R.id.multi_state_frame_layout_global)
    protected MultiStateFrameLayout multiStateFrameLayoutGlobal;

    @BindView(R.id.image_filter)
    protected ImageView imageFilter;

    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;

    @BindView(R.id.view_options_anchor)
    protected View viewOptionsAnchor;

    @BindView(R.id.search_view)
    protected SearchView searchView;

    @BindView(R.id.frame_search_history)
    protected FrameLayout frameSearchHistory;

    @Inject
    protected OpenUriProvider openUriProvider;

    @Inject
    protected GlobalSearchToolbarPresenter presenter;
    /**
     * Built lazily on the first getGlobalSearchSubComponent call and then reused for the
     * fragment's lifetime.
     */
    private GlobalSearchSubComponent globalSearchSubComponent;
    /**
     * The most recent popup built by onImageFilterClick, null until the first filter tap;
     * filterList only pushes counts into it while it is showing.
     */
    private FilterPopupWindow filterPopupWindow;

    /**
     * Set by Builder.build; eventId is passed to every presenter call and detail builder here,
     * while timezone is read whenever an adapter, dialog or builder is created.
     */
    private long eventId;
    private String timezone;
    /**
     * Remembered track selection: Done in the filter popup appends clones here, and
     * setTrackList(list) later copies these notSelected flags onto a freshly delivered track list.
     */
    private final List<Track> lastTrackList = new ArrayList<>();

    @Override
    protected GlobalSearchToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerGlobalSearchList;
    }

    /**
     * Creates the adapter with two listeners, one for a row tap and one for the row's add action.
     * Each branch requires both the numeric item type and the matching class, so an item whose
     * code and class disagree matches no branch and the tap does nothing.
     */
    @Override
    protected GlobalSearchAdapter initRecyclerAdapter() {
        return new GlobalSearchAdapter(timezone,
                new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
                    @Override
                    public void onItemClicked(GlobalSearchItem item) {
                        Logger.d(TAG, "onItemClicked() called with: item = [" + item + "]");
                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                        // Every row tap stores the query the adapter last received from search(),
                        // before the item is opened.
                        presenter.saveSearchQuery(listadapter.getQuery());
                        if (item.getSearchItemType() == 1 && item instanceof Session) {
                            addFragmentToParent(parentBaseContainerId,
                                    new AgendaDetailToolbarFragment.Builder()
                                            .session((Session) item)
                                            .timezone(timezone)
                                            .eventId(eventId)
                                            .build());
                        } else if (item.getSearchItemType() == 2 && item instanceof Announcement) {
                            // The helper reports back through one of two callbacks, a custom
                            // detail or an agenda detail fragment, and either one is pushed onto
                            // the parent container.
                            OpenUrlItemHelper.openInternalLinkItem(getBaseActivity(), openUriProvider, (Announcement) item,
                                    new OnAsyncSetter<CustomDetailToolbarFragment>() {
                                        @Override
                                        public void onObjectResult(CustomDetailToolbarFragment fragment) {
                                            addFragmentToParent(parentBaseContainerId, fragment);
                                        }
                                    }, new OnAsyncSetter<AgendaDetailToolbarFragment>() {
                                        @Override
                                        public void onObjectResult(AgendaDetailToolbarFragment fragment) {
                                            addFragmentToParent(parentBaseContainerId, fragment);
                                        }
                                    });
                        } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                            Attendee attendee = (Attendee) item;
                            // Friends go through the presenter's connection lookup; anyone else
                            // goes to findItemForAction with true, the same call the add action
                            // uses.
                            if (attendee.isFriend()) {
                                presenter.findConnectionForDetail(attendee);
                            } else {
                                presenter.findItemForAction(attendee, eventId, true);
                            }
                        } else if (item.getSearchItemType() == 4 && item instanceof Item) {
                            Item i = (Item) item;
                            ListItemHelper.openItem(getBaseActivity(), openUriProvider, i,
                                    new OnAsyncSetter<Item>() {
                                        @Override
                                        public void onObjectResult(Item item) {
                                            addFragmentToParent(parentBaseContainerId,
                                                    new CustomDetailToolbarFragment.Builder()
                                                            .item(item)
                                                            .timezone(timezone)
                                                            .eventId(eventId)
                                                            .build());
                                        }
                                    });
                        } else if (item.getSearchItemType() == 5 && item instanceof SocialAccount) {
                            SocialAccount account = (SocialAccount) item;
                            OpenUriProvider.openActionView(getBaseActivity(),
                                    AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail(), true));
                        } else if (item.getSearchItemType() == 6 && item instanceof Region) {
                            Region region = (Region) item;
                            // A region with maps asks the presenter for map detail (the answer can
                            // arrive at openMapDetail), while a region without maps opens its list
                            // screen directly.
                            if (ListUtils.isListNotEmpty(region.getMapList())) {
                                presenter.fetchMapDetail(eventId, region);
                            } else {
                                openMapList(region);
                            }
                        }
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<GlobalSearchItem>() {
                    @Override
                    public void onItemClicked(GlobalSearchItem item) {
                        Logger.d(TAG, "onItemAddClicked() called with: item = [" + item + "]");
                        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                        if (item.getSearchItemType() == 1 && item instanceof Session) {
                            Session session = (Session) item;
                            // When SessionHelper asks for a reminder, the join waits for the
                            // user's choice in the reminder dialog; otherwise it goes ahead with
                            // no reminder option.
                            if (SessionHelper.shouldShowReminderDialog(session)) {
                                ReminderHelper.showReminderDialog(ReminderHelper.getReminderOptions(session.getStartTime()),
                                        null, reminderOption -> updateJoinStatus(session, reminderOption));
                            } else {
                                updateJoinStatus(session, null);
                            }
                        } else if (item.getSearchItemType() == 3 && item instanceof Attendee) {
                            presenter.findItemForAction((Attendee) item, eventId, true);
                        }
                    }
                });
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // No icon for the empty state, only the search-specific no-data text.
        multiStateFrameLayout.setNoDataIcon(View.NO_ID);
        multiStateFrameLayout.setNoDataText(ResourceHelper.getStringById(R.string.search_global_no_data));
        return multiStateFrameLayout;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_global;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getGlobalSearchSubComponent().inject(this);
    }

    /**
     * The first call depends on EventLandingFragment's subcomponent already being available;
     * initDagger is the caller here.
     */
    private GlobalSearchSubComponent getGlobalSearchSubComponent() {
        if (globalSearchSubComponent == null) {
            globalSearchSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createGlobalSearchSubComponent(new GlobalSearchModule());
        }
        return globalSearchSubComponent;
    }

    @Override
    protected View postCreateView(View view) {
        View view2 = super.postCreateView(view);
        textTitle.setText(ResourceHelper.getStringById(R.string.search_title));
        return view2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search environment is prepared for the event before the listener below can start the
        // first search.
        presenter.prepareSearchEnvironment(eventId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing searches on each change without saving, so only submits (including
                // history taps) add to the saved queries.
                search(newText, false);
                return false;
            }
        });
        // The history overlay and the global state layout are set up even before any query exists,
        // so the screen opens on history.
        openSearchHistory();
        onContentState();
    }

    private synchronized void search(String query) {
        search(query, true);
    }

    /**
     * The presenter gets the query first, then the adapter stores it for later save and refresh
     * calls. Results later hide the history in fillItemList, so only an empty query brings it back
     * here, along with hiding the filter icon.
     */
    private synchronized void search(String query, boolean saveSearchQuery) {
        Logger.d(TAG, "search() called with: query = [" + query + "], saveQuery = [" + saveSearchQuery + "]");
        presenter.search(eventId, query, saveSearchQuery);
        listadapter.setQuery(query);
        if (!TextUtilsFrame.isNotEmpty(query)) {
            frameSearchHistory.setVisibility(View.VISIBLE);
            imageFilter.setVisibility(View.GONE);
        }
    }

    /**
     * History runs as a child fragment in frame_search_history. Tapping an entry calls setQuery
     * with submit true, so it follows the submit path and the query is searched and saved again.
     */
    private void openSearchHistory() {
        replaceFragment(R.id.frame_search_history, new GlobalSearchHistoryFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventId(eventId)
                .itemItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SearchHistory>() {
                    @Override
                    public void onItemClicked(SearchHistory item) {
                        GlobalSearchToolbarFragment.this.searchView.setQuery(item.getQuery(), true);
                    }
                })
                .build());
    }

    @Override
    public synchronized void fillItemList(ArrayList<GlobalSearchItem> list) {
        // Results replace the history overlay. The filter icon shows only when the list has items,
        // and the base fill is followed by filterList so new results respect the current track
        // selection at once.
        frameSearchHistory.setVisibility(View.GONE);
        imageFilter.setVisibility(ListUtils.isListNotEmpty(list) ? View.VISIBLE : View.GONE);
        super.fillItemList(list);
        filterList(listadapter);
    }

    @OnClick(R.id.image_back)
    protected void onImageBackClick() {
        Logger.d(TAG, "onImageBackClick() called");
        activityBackPress();
    }


    /**
     * Load states go only to the global overlay layout; unlike onContentState these do not call
     * super, so the base list layout keeps its state.
     */
    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutStateGlobal(3);
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutStateGlobal(2);
    }

    @Override
    public void onContentState() {
        super.onContentState();
        setMultiStateFrameLayoutStateGlobal(0);
    }

    private void setMultiStateFrameLayoutStateGlobal(int viewState) {
        Logger.d(TAG, "setMultiStateFrameLayoutStateGlobal() called with: viewState = [" + viewState + "]");
        // If the global layout is not bound, the state change is dropped with an error log instead
        // of throwing.
        if (multiStateFrameLayoutGlobal != null) {
            multiStateFrameLayoutGlobal.setViewState(viewState);
        } else {
            Logger.e(TAG, "multiStateFrameLayoutGlobal is null");
        }
    }

    @Override
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public void setTrackList(ArrayList<Track> list) {
        // Lists arriving through the view interface take the remembered flags (resetFilter true);
        // only the popup's Done path passes false.
        setTrackList(list, true);
    }

    /**
     * With resetFilter true, each incoming track equal to one in lastTrackList takes its
     * notSelected flag, and unmatched tracks keep their own. For example, if A was deselected
     * earlier and the list brings A and B, A arrives deselected and B is unchanged. With false,
     * clones of the list are appended to lastTrackList and deduplicated. Every remembered track
     * equal to one in the list then takes the list's flag, so any duplicate left by distinctList
     * also ends up with the new value.
     */
    private void setTrackList(ArrayList<Track> list, boolean resetFilter) {
        if (resetFilter) {
            if (ListUtils.isListNotEmpty(list) && ListUtils.isListNotEmpty(lastTrackList)) {
                for (Track t : list) {
                    for (Track lt : lastTrackList) {
                        if (lt.equals(t)) {
                            t.setNotSelected(lt.isNotSelected());
                            break;
                        }
                    }
                }
            }
        } else {
            if (ListUtils.isListNotEmpty(list)) {
                lastTrackList.addAll(ListUtils.cloneListProperties(list, Track.class));
                ListUtils.distinctList(lastTrackList);
                if (ListUtils.isListNotEmpty(lastTrackList)) {
                    for (Track t : lastTrackList) {
                        for (Track lt : list) {
                            if (lt.equals(t)) {
                                t.setNotSelected(lt.isNotSelected());
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The adapter must implement TrackFilterAdapterCallback or this cast throws; both branches
        // end with select-all state, the adapter's track list and the icon being refreshed.
        FilterHelper.initSelectAllActivation(list, (TrackFilterAdapterCallback) listadapter);
        ((GlobalSearchAdapter) listadapter).setTrackList(list);
        updateFilterImage(list);
    }

    /**
     * Runs the adapter's Filter with an empty constraint and reads the result size from
     * getItemCountAsItemType, not from the callback's count. It serves both the main adapter and
     * the popup's preview adapter; the open popup's count is updated from whichever adapter was
     * filtered.
     */
    private synchronized void filterList(GlobalSearchAdapter adapter) {
        adapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    int size = adapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (Exception e) {
                    // Failures while reading counts are only recorded as breadcrumbs, so filtering
                    // never crashes the screen.
                    BreadcrumbHelper.w(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    @OnClick(R.id.image_options)
    protected void onImageOptionsClick() {
        Logger.d(TAG, "onImageOptionsClick() called");

        // The options menu handles only the clear-history item; any other id returns false so the
        // menu can treat it as unhandled.
        PopUpMenuHelper.showPopUpMenu(viewOptionsAnchor, R.menu.menu_clear_search_history,
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.action_clear) {
                            presenter.clearSearchHistory();
                        } else
                            return false;
                        return true;
                    }
                });
    }

    @OnClick(R.id.image_filter)
    protected void onImageFilterClick() {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // Counts the filter items on a new thread from a snapshot of the adapter's flags and
        // tracks. Three separate clones are used. baseTrackList collects the final selection on
        // Done. cloneBaseTrackList feeds the preview adapter. trackList carries the per-track
        // counts shown in the popup. Edits in the popup therefore don't touch the main adapter's
        // tracks until Done. The popup itself is built and shown on the main thread.
        final ArrayList<Track> baseTrackList = ListUtils.cloneListProperties(listadapter.getTrackList(), Track.class);
        final ArrayList<Track> trackList = ListUtils.cloneListProperties(listadapter.getTrackList(), Track.class);
        // Runs on a fresh thread and reads the main adapter's flags and tracks at subscribe time,
        // so the preview reflects the state at that moment.
        addDisposable(Single.create(new SingleOnSubscribe<GlobalSearchAdapter>() {
            @Override
            public void subscribe(SingleEmitter<GlobalSearchAdapter> emitter) throws Exception {
                final boolean trackAvailable = listadapter.isTrackAvailable();
                final boolean noTrackActive = listadapter.isNoTrackActive();
                final boolean selectAllActive = listadapter.isSelectAllActive();

                final ArrayList<Track> cloneBaseTrackList = ListUtils.cloneListProperties(listadapter.getTrackList(), Track.class);

                // Copies the whole unfiltered item list so the counting and the preview adapter
                // don't iterate the main adapter's own list.
                ArrayList<GlobalSearchItem> wholeItemList = new ArrayList<>(((GlobalSearchAdapter) listadapter).getWholeItemList());
                // count matching items per track
                for (GlobalSearchItem item : wholeItemList) {
                    // Items with type -1 are skipped. Every other item adds one to each track
                    // whose componentId matches, so two items with componentId 7 raise a matching
                    // track's count by 2 over the cloned value.
                    if (item.getSearchItemType() == -1) continue;
                    for (Track t : trackList) {
                        if (item.getComponentId() == t.getComponentId()) {
                            t.setCount(t.getCount() + 1);
                        }
                    }
                }
                // The preview adapter has no click listeners and copies the main adapter's three
                // flags, tracks and items, so it filters the same way without touching what the
                // screen shows.
                final GlobalSearchAdapter filterAdapter = new GlobalSearchAdapter(timezone, null, null);
                filterAdapter.setTrackAvailable(trackAvailable);
                filterAdapter.setSelectAllActive(selectAllActive);
                filterAdapter.setNoTrackActive(noTrackActive);
                filterAdapter.setTrackList(cloneBaseTrackList);
                filterAdapter.swapItems(wholeItemList);
                emitter.onSuccess(filterAdapter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<GlobalSearchAdapter>(this, true) {
                    @Override
                    public void onSuccess(GlobalSearchAdapter filterAdapter) {
                        super.onSuccess(filterAdapter);
                        filterPopupWindow = new FilterPopupWindow(getBaseActivity(),
                                new ArrayList<FilterPopupItem>(trackList),
                                ResourceHelper.getStringById(R.string.items), filterAdapter.getItemCountAsItemType(),
                                ResourceHelper.getStringById(R.string.features),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                                        // Done merges the preview's tracks into baseTrackList. A
                                        // base track no longer in the preview list becomes not
                                        // selected; otherwise it copies the preview's flag. For
                                        // example, with base A and B and a preview holding only A
                                        // (selected), A ends selected and B not selected.
                                        ArrayList<Track> tracksFromFiltered = new ArrayList<>(filterAdapter.getTrackList());
                                        for (Track t : baseTrackList) {
                                            if (!tracksFromFiltered.contains(t)) {
                                                t.setNotSelected(true);
                                            } else {
                                                for (Track tf : tracksFromFiltered) {
                                                    if (tf.equals(t)) {
                                                        t.setNotSelected(tf.isNotSelected());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The false flag records this selection in lastTrackList;
                                        // the main list is then re-filtered and scrolled back to
                                        // the top.
                                        setTrackList(new ArrayList<Track>(baseTrackList), false);
                                        filterList((GlobalSearchAdapter) listadapter);
                                        scrollToTop();
                                    }
                                }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                            }
                        }, new FilterPopupWindow.OnCheckStatusCallback() {
                            @Override
                            public void onCheckStatusChanged(FilterPopupItem item, int position, boolean status) {
                                Logger.d(TAG, "onCheckStatusChanged() called with: item = [" + item + "], position = [" + position
                                        + "], status = [" + status + "]");
                                // Each checkbox change updates the preview adapter and trackList
                                // through FilterHelper, and re-filtering the preview refreshes the
                                // popup's item count.
                                FilterHelper.onCheckStatusChanged(item, position, status, filterAdapter, trackList, filterPopupWindow);
                                filterList(filterAdapter);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.d(TAG, "onSelectAllToggleClick() called with: v = [" + v + "]");
                                // Select-all toggles through FilterHelper on the same trackList
                                // and preview adapter, then re-filters so the count follows.
                                FilterHelper.checkSelectAll(trackList, filterAdapter, filterPopupWindow);
                                filterList(filterAdapter);
                            }
                        });
                        // The popup isn't showing yet when this filter completes, so filterList
                        // won't set its count. The delayed task therefore sets the count
                        // explicitly just before showing the popup.
                        filterList(filterAdapter);
                        filterPopupWindow.setTagDrawableVisible(false);
                        viewPopupAnchor.postDelayed(() -> {
                            filterPopupWindow.setItemCount(filterAdapter.getItemCountAsItemType());
                            filterPopupWindow.showAsDropDown(viewPopupAnchor);
                        }, FILTER_DELAY);
                    }
                }));

    }

    /**
     * Counts not-selected tracks to choose a drawable by name. For example, 3 gives "ic_filter_3"
     * and 12 exceeds the cap and gives "ic_filter_9_plus". Any exception, such as a null list,
     * falls back to ic_filter_0.
     */
    private void updateFilterImage(ArrayList<Track> trackList) {
        try {
            int uncheckedC = 0;
            for (int i = 0, size = trackList.size(); i < size; i++) {
                Track hl = trackList.get(i);
                if (hl.isNotSelected()) {
                    uncheckedC++;
                }
            }
            String icn = "ic_filter_";
            icn += uncheckedC > MAX_FILTER_NO_TRACK_IMAGE_COUNT ? MAX_FILTER_NO_TRACK_IMAGE_COUNT + "_plus" : uncheckedC;
            imageFilter.setImageResource(ResourceHelper.getDrawableResByString(icn));
        } catch (Exception e) {
            BreadcrumbHelper.w(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    @Override
    public void showSessionJoinErrorDialog(String title, String message) {
        // An empty title falls back to the generic join-error string; the OK button only logs.
        dialogManager.showDialog(new AlertDialogBuilder()
                .titleText(!TextUtilsFrame.isNotEmpty(title) ? ResourceHelper.getStringById(R.string.session_join_error) : title)
                .messageText(message)
                .onPositiveText(R.string.ok)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));
    }

    @Override
    public void showSessionConflictDialog(String title, String description, ArrayList<ConflictedSession> sessionList) {
        new SessionConflictDialogFragment.Builder()
                .setTitle(title)
                .setDescription(description)
                .setSessionList(sessionList)
                .setTimezone(timezone)
                .show();
    }

    @Override
    public void openConnectionDetail(long connectionId) {
        // The connection screen gets the parent container id too, so it can push further screens
        // into the same container.
        addFragmentToParent(parentBaseContainerId,
                new ConnectionDetailToolbarFragment.Builder()
                        .parentBaseContainerId(parentBaseContainerId)
                        .connectionId(connectionId)
                        .timezone(timezone)
                        .build());
    }

    @Override
    public void openUserDialog(final Attendee item, long source) {
        new UserDialogFragment.Builder()
                .user(item.getUser())
                .attendeeId(source)
                .itemClickListener(new BaseRecyclerAdapter.ItemClickListener<User>() {
                    @Override
                    public void onItemClicked(User item1) {
                        Logger.d(TAG, "onItemClicked() called with: user = [" + item1 + "]");
                        presenter.findItemForAction(item, eventId, false);
                    }
                })
                .show();
    }

    /**
     * The user card's action, shared with the other pages that open the card.
     */
    @Override
    public void checkAction(Attendee attendee) {
        Logger.d(TAG, "checkAction() called with: attendee = [" + attendee + "]");
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        // Hides the keyboard, then hands the attendee's user to a UserDialogAction built for this
        // fragment and the current event.
        new UserDialogAction(this, attendee, eventId).onItemClicked(attendee.getUser());
    }

    @Override
    public void openMapDetail(long selectedComponentId, Region region, Map selectedMap, long eventId, String timezone) {
        addFragmentToParent(parentBaseContainerId,
                new MapToolbarFragment.Builder()
                        .eventLandingSubComponent(EventLandingFragment.getEventLandingSubComponent())
                        .componentId(selectedComponentId)
                        .eventId(eventId)
                        .timezone(timezone)
                        .selectedMapId(selectedMap.getId())
                        .selectedRegionId(region.getId())
                        .build());
    }

    /**
     * The region's list screen, for a region without a map.
     */
    private void openMapList(final Region region) {
        addFragmentToParent(parentBaseContainerId,
                new MapListToolbarFragment.Builder()
                        .eventId(eventId)
                        .timezone(timezone)
                        .region(region)
                        .build());
    }

    /**
     * Marks the session as joining and redraws its row before asking the presenter, if the session
     * is among the adapter's current items. A failure while redrawing is only logged, and the
     * presenter call still runs. The joining flag is what updateItem later checks to decide
     * whether to rerun the search.
     */
    private void updateJoinStatus(final Session session, @Nullable final ReminderOption reminderOption) {
        try {
            session.setJoining(true);
            if (listadapter != null) {
                final int pos = ListUtils.findItemPosition(listadapter.getItemList(), session);
                if (pos != -1) {
                    listadapter.postNotifyItemChanged(pos);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "onItemClicked: ", e);
        }
        presenter.updateJoinStatus(eventId, session, reminderOption);
    }

    /**
     * Scans the whole unfiltered list for the first item with the same type that is equal to
     * updateItem, replaces it through the adapter and returns true. If the stored item was a
     * session marked joining, only that row changes. Any other match resubmits a non-empty current
     * query, which goes through onQueryTextSubmit and so also saves it. It returns false when
     * nothing matches or an exception is logged.
     */
    @Override
    public synchronized boolean updateItem(GlobalSearchItem updateItem, boolean isLeave) {
        try {
            List<GlobalSearchItem> wholeItemList = ((GlobalSearchAdapter) listadapter).getWholeItemList();
            for (int i = 0, size = wholeItemList.size(); i < size; i++) {
                GlobalSearchItem snapshot = wholeItemList.get(i);
                if (snapshot.getSearchItemType() != updateItem.getSearchItemType()) {
                    continue;
                }
                if (snapshot.equals(updateItem)) {
                    boolean isJoinSession = !(updateItem instanceof Session && snapshot instanceof Session && ((Session) snapshot).isJoining());
                    listadapter.updateItem(updateItem);
                    if (isJoinSession) {
                        String query = listadapter.getQuery();
                        if (TextUtilsFrame.isNotEmpty(query)) {
                            searchView.setQuery(query, true);
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "updateItem: ", e);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard before the base teardown, so it doesn't stay open after leaving the
        // screen.
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        super.onDestroyView();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 1;
    }

    @Override
    protected GlobalSearchToolbarView initBaseView() {
        return this;
    }

    /**
     * Carries eventId and timezone onto the fragment after the base build; if they are not set
     * they stay at 0 and null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchToolbarFragment> {

        private long eventId;
        private String timezone;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<GlobalSearchToolbarFragment> initClass() {
            return GlobalSearchToolbarFragment.class;
        }

        @Override
        public GlobalSearchToolbarFragment build() {
            GlobalSearchToolbarFragment f = super.build();
            f.eventId = eventId;
            f.timezone = timezone;
            return f;
        }
    }

}
