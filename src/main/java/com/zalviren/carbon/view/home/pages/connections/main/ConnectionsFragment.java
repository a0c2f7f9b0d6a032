/*
 * Shows the signed-in user's connections as a list that can be searched, filtered by event, swiped
 * to remove and exported by email. It also drives the bell for incoming requests and the home
 * badge. Dagger fills the presenter from a connections subcomponent, which is made once from
 * HomeActivity's component and handed on to the detail and request pages. The presenter pushes
 * data back through fillItemList, fillIncomingConnections and setupToolbar. Every list change then
 * goes through filterList, which runs the adapter's Filter and switches the page between content
 * and no-data. The filter popup counts connections per event on a new thread and is built and
 * shown on the main thread.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.ConnectionDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.adapter.ConnectionAdapter;
import com.zalviren.carbon.view.home.pages.connections.requests.RequestToolbarFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * List fragment typed on Connection rows shown in a RecyclerView through ConnectionAdapter. The
 * fragment is its own ConnectionsView: initBaseView returns this, so the presenter's view calls
 * land on the overrides below.
 */
public class ConnectionsFragment
        extends BaseListFragment<Connection, RecyclerView, ConnectionAdapter, ConnectionsView, ConnectionsPresenter>
        implements ConnectionsView {

    /**
     * Filled by getConnectionsSubComponent().inject(this) in initDagger. initPresenter just
     * returns this field, so it is null until injection has run.
     */
    @Inject
    protected ConnectionsPresenter presenter;
    @BindView(R.id.frame_multi_state)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.recycler_connections)
    protected RecyclerView recyclerView;
    @BindView(R.id.searchView)
    protected SearchView searchView;
    // filter
    @BindView(R.id.image_connection_filter)
    protected ImageView imageFilter;
    @BindView(R.id.view_filter_popup_anchor)
    protected View viewPopupAnchor;
    @BindView(R.id.image_connection_notification)
    protected ImageView imageNotification;
    @BindView(R.id.swipe_refresh_connection_list)
    protected SwipeRefreshLayout swipeRefreshConnectionList;
    @BindView(R.id.image_export)
    protected ImageView imageExport;

    /**
     * Key passed to both FilterHelper calls, updateBadgeListDependsFilter and
     * updateFilterListDependsBadgeList, so reading and writing the badge selection refer to the
     * same filter.
     */
    public static final long CONNECTIONS_COMPONENT_ID = -10;
    /**
     * Delay in milliseconds, used with postDelayed, between filtering the popup adapter and
     * showing the popup.
     */
    public static final int FILTER_DELAY = 150;
    /**
     * Above this many selected badges the filter icon uses the "9_plus" drawable instead of a
     * numbered one.
     */
    public static final int MAX_FILTER_NO_TRACK_IMAGE_COUNT = 9;
    /**
     * Made lazily by getConnectionsSubComponent. The same instance is passed to the detail and
     * request fragments so they share this page's Dagger graph.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    /**
     * Created in initSwipeRemove from onViewCreated. resetItemTouchHelper dereferences it, so that
     * method must not run before the view is created.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Replaced on every filter tap. filterList pushes new counts into it only while it is showing.
     */
    private FilterPopupWindow filterPopupWindow;
    /**
     * Set through the Builder before the fragment is attached. It is read whenever an adapter or
     * child fragment is created, so a value set later does not reach adapters that already exist.
     */
    private String timezone;

    @Override
    protected ConnectionsPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connections;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    /**
     * Builds the list adapter with three listeners: tapping a row opens its detail page, the add
     * action accepts the user, and the dismiss action removes them. The timezone is captured as it
     * is when this runs.
     */
    @Override
    protected ConnectionAdapter initRecyclerAdapter() {
        return new ConnectionAdapter(
                timezone,
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called " +
                                "item with: item = [" + item + "]");
                        // The detail page is stacked in the outer frame, not inside the list, and
                        // gets the connection id, the shared subcomponent and the timezone. The
                        // outer frame id is also passed as the detail page's own parent container.
                        addFragment(
                                R.id.frame_connections_outer,
                                new ConnectionDetailToolbarFragment.Builder()
                                        .parentBaseContainerId(R.id.frame_connections_outer)
                                        .connectionId(item.getId())
                                        .connectionsSubComponent(connectionsSubComponent)
                                        .timezone(timezone)
                                        .build());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called " +
                                "add with: item = [" + item + "]");
                        // The presenter works on the other user's id, not on the connection id.
                        presenter.addConnection(item.getUser().getId());
                    }
                },
                new BaseRecyclerAdapter.ItemClickListener<Connection>() {
                    @Override
                    public void onItemClicked(Connection item) {
                        Logger.d(TAG, "onItemClicked() called "
                                + "dismiss with: item = [" + item + "]");
                        // Same as add: the removal is keyed by the user's id taken from the row.
                        presenter.removeConnection(item.getUser().getId());
                    }
                }
        );
    }

    /**
     * super runs first, then the subcomponent injects this fragment, which sets the presenter
     * field.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getConnectionsSubComponent().inject(this);
    }

    /**
     * Creates the subcomponent at most once per fragment instance, each time with a new
     * ConnectionsModule. Later calls return the cached one.
     */
    private ConnectionsSubComponent getConnectionsSubComponent() {
        if (connectionsSubComponent == null) {
            connectionsSubComponent = getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule());
        }
        return connectionsSubComponent;
    }

    private HomeControllerComponent getHomeControllerComponent() {
        // Reached through a static accessor on HomeActivity, so the subcomponent can be built
        // without holding the activity instance.
        return HomeActivity.getHomeControllerComponent();
    }

    /**
     * Reattaches the swipe helper so that no half-finished swipe carries over into the reloaded
     * list, then asks the presenter to load the data again.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        resetItemTouchHelper();
        presenter.refresh();
    }

    /**
     * A pull-to-refresh takes the same path as a retry after super's handling, so it also resets
     * swiping and reloads.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        onRetry();
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        // The empty state shows the connections-specific text. filterList switches to it whenever
        // a filter or search leaves no items.
        multiStateFrameLayout.setNoDataText(R.string.connections_no_data_text);
        return multiStateFrameLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return swipeRefreshConnectionList;
    }

    /**
     * hasRequest is true only for a non-empty list. It sets both the bell's look and the home
     * badge, so the two always agree.
     */
    @Override
    public void fillIncomingConnections(ArrayList<Connection> incomingConnections) {
        Logger.d(TAG, "fillIncomingConnections() called with: " +
                "incomingConnections = [" + incomingConnections + "]");
        boolean hasRequest = ListUtils.isListNotEmpty(incomingConnections);
        setImageNotificationState(hasRequest, incomingConnections);

        setEnableConnectionsBadge(hasRequest);
    }

    /**
     * With requests the bell is filled, enabled, accent-tinted and fully opaque. Without them it
     * is an outline, disabled, grey-tinted and at half alpha.
     */
    private void setImageNotificationState(boolean hasRequest, final ArrayList<Connection> incomingConnections) {
        Logger.d(TAG, "setImageNotificationState() called with: " +
                "hasRequest = [" + hasRequest + "], incomingConnections = [" + incomingConnections + "]");
        imageNotification.setImageResource(hasRequest ? R.drawable.ic_bell_filled : R.drawable.ic_bell);
        // The listener captures the list passed in this call. Each fillIncomingConnections call
        // replaces it, so the request page always opens with the latest list received.
        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d(TAG, "onClick() called with: v = [" + view + "]");
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                /* open requestList page */
                addFragment(R.id.frame_connections_outer,
                        new RequestToolbarFragment.Builder()
                                .connectionList(incomingConnections)
                                .connectionsSubComponent(connectionsSubComponent)
                                .timezone(timezone)
                                .build());
            }
        });
        imageNotification.setEnabled(hasRequest);
        imageNotification.setImageTintList(ColorStateList.valueOf(
                ResourceHelper.getColorIntById(hasRequest ? R.color.color_accent : R.color.disabled_button_text)));
        imageNotification.setAlpha(hasRequest ? 1f : .5f);
    }

    /**
     * callOnClick calls the listener directly, regardless of the enabled state. It returns false
     * only when no listener is set, which is the case before the first fillIncomingConnections.
     */
    @Override
    public void openRequestListPage() {
        boolean onClick = imageNotification.callOnClick(); // runs the listener set in setImageNotificationState()
        Logger.d(TAG, "openRequestListPage() called and clicked: " + onClick);
    }


    /**
     * Returns true as soon as one badge is selected, meaning isNotSelected is false. An empty list
     * gives false.
     */
    private synchronized boolean isFilterActive(List<Badge> badgeList) {
        for (Badge badge : badgeList) {
            if (!badge.isNotSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes one badge per event, resets them all to unselected, then lets FilterHelper reapply the
     * selection for this page. Example: two events give two badges. If FilterHelper leaves one
     * selected, the filter is active and the icon becomes "ic_filter_1".
     */
    @Override
    public void setupToolbar(final ArrayList<Event> myEventList) {
        Logger.d(TAG, "setupToolbar() called with: myEventList = [" + myEventList + "]");
        final ArrayList<Badge> badgeList = new ArrayList<>();
        if (ListUtils.isListNotEmpty(myEventList)) {
            for (int i = 0, size = myEventList.size(); i < size; i++) {
                badgeList.add(ConnectionHelper.createBadgeFromEvent(myEventList.get(i)));
            }
        }
        // Filtering by event is offered only when at least one event produced a badge. Otherwise
        // the filter icon is hidden and no click listener is set on it here.
        boolean isTrackAvailable = ListUtils.isListNotEmpty(badgeList);

        imageFilter.setVisibility(isTrackAvailable ? View.VISIBLE : View.GONE);
        listadapter.setTrackAvailable(isTrackAvailable);
        if (isTrackAvailable) {
            // to create a filter list every time with a default state, we call  setNotSelected(true);
            // it will assign X state to all items.
            for (Badge badge : badgeList) {
                badge.setNotSelected(true); // set default state
            }
            // Must run after the reset loop above, so the selection FilterHelper applies is not
            // overwritten.
            FilterHelper.updateBadgeListDependsFilter(badgeList, CONNECTIONS_COMPONENT_ID);
            // Read after FilterHelper has updated the badges, so it reflects the applied selection
            // and not the reset defaults.
            boolean isFilterActive = isFilterActive(badgeList);  //initial state

            FilterHelper.initSelectAllActivation(badgeList, listadapter);
            listadapter.setNoTrackActive(false);
            listadapter.setTrackList(badgeList);

            // Receives the same badgeList that the popup's done handler later writes back into.
            updateFilterImage(isFilterActive, badgeList);

            // The onClick of imageFilter on connections page is defined here
            imageFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                    KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                    // Counts the filter items on a new thread, then builds and shows the popup on the
                    // main thread. The per-badge counting below queries Realm once for every connection and
                    // badge pair, so it is kept off the UI thread.
                    final ArrayList<Badge> filterTrackList = ListUtils.cloneListProperties(badgeList, Badge.class);
                    // Reads the list adapter's flags, track list and rows inside subscribe on the
                    // new thread. The popup is built later in onSuccess on the main thread.
                    WorkerDisposableSingleObserver<ConnectionAdapter> disposableSingleObserver = Single.create(new SingleOnSubscribe<ConnectionAdapter>() {
                        @Override
                        public void subscribe(SingleEmitter<ConnectionAdapter> e) throws Exception {
                            boolean isTrackAvailable = listadapter.isTrackAvailable();
                            boolean isNoTrackActive = listadapter.isNoTrackActive();
                            boolean isSelectAllActive = listadapter.isSelectAllActive();

                            ArrayList<Badge> trackList = ListUtils.cloneListProperties(listadapter.getTrackList(), Badge.class);

                            // Rows are copied into a new ArrayList, so the loop below walks a
                            // fixed list even if the adapter's own list changes meanwhile.
                            ArrayList<Connection> wholeItemList = new ArrayList<>(listadapter.getWholeItemList());
                            // calculate item count fields in this point without any UI lock
                            try (Realm realm = Realm.getDefaultInstance()) {
                                for (Connection connection : wholeItemList) {
                                    // Rows whose getListItemType() is 1 are not counted toward any
                                    // badge.
                                    if (connection.getListItemType() == 1) {
                                        continue;
                                    }
                                    // For each badge, the user's attendees are looked up and the
                                    // badge gets at most one count per connection. Example: a user
                                    // attending events A and B adds 1 to badge A and 1 to badge B,
                                    // and badge C stays unchanged.
                                    for (Badge componentBadge : filterTrackList) {
                                        User user = connection.getUser();
                                        // This query repeats for every badge of the same
                                        // connection, so the work grows with connections times
                                        // badges.
                                        RealmResults<Attendee> attendees = realm.where(Attendee.class)
                                                .equalTo("user.id", user.getId()).findAll();
                                        boolean found = false;
                                        if (ListUtils.isListNotEmpty(attendees)) {
                                            for (int i = 0, size = attendees.size(); i < size; i++) {
                                                Attendee attendee = attendees.get(i);
                                                if (attendee != null) {
                                                    Component component = attendee.getComponent(realm);
                                                    if (component != null) {
                                                        Event event = component.getEvent(realm);
                                                        if (event != null) {
                                                            // A match is found by comparing badges built the
                                                            // same way as in setupToolbar, through
                                                            // ConnectionHelper.createBadgeFromEvent. Null
                                                            // attendees, components or events are skipped.
                                                            if (componentBadge.equals(ConnectionHelper.createBadgeFromEvent(event))) {
                                                                found = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (found) {
                                            componentBadge.setCount(componentBadge.getCount() + 1);
                                        }
                                    }
                                }
                            }
                            // A second adapter with no click listeners, used only to filter and
                            // count inside the popup. Changes made in the popup do not touch
                            // listadapter until done is pressed.
                            final ConnectionAdapter filterWindowAdapter = new ConnectionAdapter(timezone, null, null, null);
                            // apply changes for filterWindowAdapter
                            filterWindowAdapter.setTrackAvailable(isTrackAvailable);
                            filterWindowAdapter.setNoTrackActive(isNoTrackActive);
                            filterWindowAdapter.setSelectAllActive(isSelectAllActive);
                            filterWindowAdapter.setTrackList(trackList);
                            // Header selection is turned off for this adapter, unlike listadapter,
                            // where onQueryTextChange controls it.
                            filterWindowAdapter.setHeaderSelectionActive(false);
                            // Takes another copy of the rows, so the popup adapter does not share
                            // its item list with the worker's list.
                            filterWindowAdapter.swapItems(new ArrayList<>(wholeItemList));

                            e.onSuccess(filterWindowAdapter);
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new WorkerDisposableSingleObserver<ConnectionAdapter>(ConnectionsFragment.this, true) {
                                @Override
                                public void onSuccess(final ConnectionAdapter filterWindowAdapter) {
                                    super.onSuccess(filterWindowAdapter);
                                    // the popup is built here, on the main thread
                                    filterPopupWindow = new FilterPopupWindow(
                                            getBaseActivity(),
                                            new ArrayList<FilterPopupItem>(filterTrackList),
                                            ResourceHelper.getStringById(R.string.connections_title),
                                            filterWindowAdapter.getItemCountAsItemType(),
                                            ResourceHelper.getStringById(R.string.your_events_together),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                                                    // Done writes the popup's track list back into
                                                    // badgeList through FilterHelper, then copies the
                                                    // select-all and no-track flags and the tracks into
                                                    // listadapter.
                                                    ArrayList<Badge> trackList = filterWindowAdapter.getTrackList();
                                                    FilterHelper.updateFilterListDependsBadgeList(trackList, badgeList, CONNECTIONS_COMPONENT_ID);

                                                    listadapter.setSelectAllActive(filterWindowAdapter.isSelectAllActive());
                                                    listadapter.setNoTrackActive(filterWindowAdapter.isNoTrackActive());
                                                    listadapter.setTrackList(trackList);

                                                    // Runs the main list again with the text currently
                                                    // in the search box, so the search still applies
                                                    // after the filter change.
                                                    filterList(searchView.getQuery().toString(), listadapter);
                                                    // Whether the filter is active is judged on
                                                    // trackList, while the icon's number is counted from
                                                    // badgeList after the write-back.
                                                    updateFilterImage(isFilterActive(trackList), badgeList);
                                                }
                                            }, new View.OnClickListener() {
                                                // Cancel only logs. Nothing is written back to
                                                // listadapter or badgeList, so the main list keeps
                                                // its previous filter.
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                                                }
                                            }, new FilterPopupWindow.OnCheckStatusCallback() {
                                                @Override
                                                public void onCheckStatusChanged(FilterPopupItem filterPopupItem, int itemPosition, boolean isItemCheckedOn) {
                                                    Logger.d(TAG, "onCheckStatusChanged() called with: " +
                                                            "item = [" + filterPopupItem + "], position = [" + itemPosition + "], status = [" + isItemCheckedOn + "]");
                                                    // After FilterHelper changes the check state, the
                                                    // popup adapter is filtered again with an empty
                                                    // query. filterList then sends the new count to the
                                                    // open popup.
                                                    FilterHelper.onCheckStatusChanged(filterPopupItem, itemPosition, isItemCheckedOn, filterWindowAdapter, filterTrackList, filterPopupWindow);
                                                    filterList(filterWindowAdapter);
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Logger.d(TAG, "onSelectAllToggleClick() called with: v = [" + v + "]");
                                                    // The select-all toggle goes through FilterHelper
                                                    // and then refilters the popup adapter the same way
                                                    // as a single check change.
                                                    FilterHelper.checkSelectAll(filterTrackList, filterWindowAdapter, filterPopupWindow);
                                                    filterList(filterWindowAdapter);
                                                }
                                            });
                                    /* the adapter is filtered first because its item count
                                    is shown in the popup */
                                    filterList(filterWindowAdapter);
                                    // Filtering finishes asynchronously, so the count is read
                                    // again when the popup is shown after FILTER_DELAY. Once it is
                                    // showing, later filter results reach it through filterList.
                                    viewPopupAnchor.postDelayed(() -> {
                                        filterPopupWindow.setItemCount(filterWindowAdapter.getItemCountAsItemType());
                                        filterPopupWindow.showAsDropDown(viewPopupAnchor);
                                    }, FILTER_DELAY);
                                }
                            });
                    // The observer is registered through addDisposable, the fragment's disposal
                    // mechanism.
                    addDisposable(disposableSingleObserver);
                }
            });
        }

        /* query listener for search view in the toolbar */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                /* hide keyboard */
                KeyboardUtils.hideSoftKeyboard(getBaseActivity());
                // Returning false leaves SearchView's default submit handling in place after
                // filtering.
                filterList(query, listadapter);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                /* header selection is only active while the query is empty */
                listadapter.setHeaderSelectionActive(!TextUtilsFrame.isNotEmpty(newText));

                filterList(newText, listadapter);
                return false;
            }
        });
    }

    /**
     * Only a HomeActivity host gets the badge. Any other host makes this a no-op.
     */
    @Override
    public void setEnableConnectionsBadge(boolean enabled) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) baseActivity;
            int homePageItemId = homeActivity.getHomePageItemId();
            if (1 != homePageItemId /* no badge while the connections page is the current page */) {
                // The same item id 1 is used for the current-page check and for the badge.
                homeActivity.enableBadge(1, enabled);
            }
        }
    }


    /**
     * Reapplies the current search text to new data, so a reload keeps the user's query. Export is
     * shown whenever the received list is non-empty, whatever the search shows.
     */
    @Override
    public void fillItemList(ArrayList<Connection> items) {
        super.fillItemList(items);
        filterList(searchView.getQuery().toString(), listadapter);
        updateExportVisibility(ListUtils.isListNotEmpty(items));
    }

    private void updateExportVisibility(boolean visible) {
        imageExport.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.image_export)
    protected void onImageExportClick() {
        Logger.d(TAG, "onImageExportClick() called");
        checkAlertDialog();
    }

    private void checkAlertDialog() {
        // The dialog starts with the current user's email filled in.
        checkAlertDialog(SessionManager.getCurrentUser().getEmail());
    }

    /**
     * The email field has an empty check. A valid address starts the export. An invalid one shows
     * a toast and opens the dialog again with the original prefilled text, not the text the user
     * typed, until the input is valid or the user cancels.
     */
    private void checkAlertDialog(final String preFilledText) {
        dialogManager.showDialog(
                new AlertDialogBuilder()
                        .title(R.string.export_connections_title)
                        .editTextPreFilledText(preFilledText)
                        .editTextEmptyErrorText(ResourceHelper.getStringById(R.string.valid_email_error))
                        .inputTypeEditText(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .hasEditText(true).editTextHint(ResourceHelper.getStringById(R.string.export_connections_hint))
                        .hasEmptyCheck(true)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                if (EmailChecker.isValidEmail(input)) {
                                    presenter.exportConnections(input);
                                } else {
                                    showToast(R.string.valid_email_error);
                                    checkAlertDialog(preFilledText);
                                }
                            }
                        })
                        .onPositiveText(R.string.send).neutralTextColorRes(R.color.light_grey).onNeutralText(R.string.cancel));
    }


    /**
     * Picks the drawable by name from the number of selected badges in badgeList. Example: 3
     * selected gives "ic_filter_3", and 12 gives "ic_filter_9_plus". Active with 0 counted gives
     * "ic_filter_0".
     */
    private void updateFilterImage(boolean isFilterActive, ArrayList<Badge> badgeList) {
        try {
            if (isFilterActive) {
                int count = 0;
                for (int i = 0, size = badgeList.size(); i < size; i++) {
                    if (!badgeList.get(i).isNotSelected()) {
                        count++;
                    }
                }
                String postfix = (count > MAX_FILTER_NO_TRACK_IMAGE_COUNT) ? "9_plus" : String.valueOf(count);
                String filterImageName = "ic_filter_" + postfix;
                imageFilter.setImageResource(ResourceHelper.getDrawableResByString(filterImageName));

            } else {
                imageFilter.setImageResource(R.drawable.ic_filter_0);
            }
        } catch (Exception e) {
            BreadcrumbHelper.w(TAG, "updateFilterImage: ", e);
            imageFilter.setImageResource(R.drawable.ic_filter_0);
        }
    }

    /**
     * Filters the given adapter with an empty query.
     */
    private synchronized void filterList(final ConnectionAdapter inputAdapter) {
        filterList("", inputAdapter);
    }

    /**
     * Filters the given adapter with the query and updates the page state when it is the list adapter.
     *
     * @param query        search text, blank is treated as empty
     * @param inputAdapter adapter to filter
     */
    private synchronized void filterList(String query, final ConnectionAdapter inputAdapter) {
        Logger.d(TAG, "filterList() called with: " +
                "query = [" + query + "], inputAdapter = [" + inputAdapter + "]");
        if (!TextUtilsFrame.isNotEmptyTrimmed(query)) {
            query = "";
        }

        // The result is judged by getItemCountAsItemType() and not by the count the Filter passes
        // in. The second value is only logged.
        inputAdapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    int itemCountAsItemType = inputAdapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + itemCountAsItemType + "] count = [" + count + "]");
                    // Only the main list switches between no-data and content. The popup adapter's
                    // results never change the page state.
                    if (inputAdapter == listadapter) {
                        // A search or filter that leaves nothing hides the filter icon along with
                        // showing no-data. It comes back only when results reappear and events
                        // exist.
                        if (itemCountAsItemType <= 0) {
                            imageFilter.setVisibility(View.GONE);
                            onNoDataState();
                        } else {
                            imageFilter.setVisibility(listadapter.isTrackAvailable() ? View.VISIBLE : View.GONE);
                            onContentState();
                        }
                    }
                    // This also runs after the main list is filtered, so an open popup can receive
                    // the main list's count.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(itemCountAsItemType);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.w(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }

    /**
     * Creates the swipe helper once the view exists, so the later resetItemTouchHelper calls from
     * onRetry and updateItem have a helper to reattach.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // swipe remove logic for listAdapter
        initSwipeRemove();
    }

    @Override
    public void resetItemTouchHelper() {
        Logger.d(TAG, "resetItemTouchHelper() called");
        // Detaching and reattaching the same helper clears its swipe state for the current
        // RecyclerView.
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void initSwipeRemove() {
        // The callback is built on listadapter. It is created here, after super.onViewCreated has
        // returned.
        itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelperCallback(
                        listadapter, false, true
                )
        );
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Resets swiping before the base class updates the row, so a swiped row does not stay in its
     * swiped position.
     */
    @Override
    public boolean updateItem(Connection item, boolean isAlreadyAdded) {
        resetItemTouchHelper();
        return super.updateItem(item, isAlreadyAdded);
    }

    /**
     * Called only from Builder.build. It is not stored in arguments, so only the instance built
     * here gets the value.
     */
    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected ConnectionsView initBaseView() {
        return this;
    }

    /**
     * Extends the base builder with a timezone. build() creates the fragment through the base
     * builder, then sets the timezone on that instance before returning it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionsFragment> {

        private String timezone;

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConnectionsFragment> initClass() {
            return ConnectionsFragment.class;
        }

        @Override
        public ConnectionsFragment build() {
            ConnectionsFragment fragment = super.build();
            fragment.setTimezone(timezone);
            return fragment;
        }
    }
}
