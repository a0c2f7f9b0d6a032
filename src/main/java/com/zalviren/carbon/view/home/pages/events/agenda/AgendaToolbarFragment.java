/*
 * Shows an event's sessions in two tabs, the full agenda and the user's own agenda, with a
 * horizontal day picker and a track filter popup. onViewCreated and onRetry ask the presenter to
 * load with componentId and timezone. The view callbacks setToolbarData, initCalendar and
 * setupViewPager then fill the master track list, the day strip and the tabs. Tapping the filter
 * item builds an adapter off the main thread from the full-agenda tab's state, counts sessions per
 * track and shows a popup. Confirming the popup pushes the chosen tracks into both tabs and
 * redraws the filter icon badge. The two tab fragments are null until setupViewPager has run, and
 * day clicks and filter confirmation both call into them.
 */
package com.zalviren.carbon.view.home.pages.events.agenda;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.CalendarItem;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.provider.widget.HorizontalDateView;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.agenda.adapter.AgendaAdapter;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.Day;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AgendaToolbarFragment
        extends BaseToolbarFragment<AgendaToolbarView, AgendaToolbarPresenter>
        implements AgendaToolbarView {


    /**
     * Filled by getAgendaSubComponent().inject in initDagger, and initPresenter hands this same
     * instance to the base class.
     */
    @Inject
    protected AgendaToolbarPresenter presenter;

    @BindView(R.id.tabLayoutAgenda)
    protected TabLayout tabLayoutAgenda;

    @BindView(R.id.viewPagerTabs)
    protected DynamicViewPager viewPagerTabs;

    @BindView(R.id.horizontalDateView)
    protected HorizontalDateView horizontalDateView;

    @BindView(R.id.viewPopupAnchor)
    protected View viewPopupAnchor;

    /**
     * Replaced by a new popup on each filter click. filterList reads it only to refresh the item
     * count while it is showing.
     */
    private FilterPopupWindow filterPopupWindow;

    @BindView(R.id.multiStateFrameLayout)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * Created lazily by getAgendaSubComponent. setupViewPager passes this field itself to both tab
     * builders, so it relies on initDagger having created it first.
     */
    private AgendaSubComponent agendaSubComponent;

    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;

    private EventLandingSubComponent eventLandingSubComponent;

    /**
     * Set by setupViewPager and by each day tap, then forwarded to both tabs.
     */
    private Day currentDay;

    /**
     * Key for the presenter load, the reminder flag, saved filter settings and analytics. It comes
     * from the Builder and is restored through willSaveVariables.
     */
    private long componentId;

    private String timezone;

    private long eventId;

    /**
     * Master list of the event's tracks, including any no-track entry, kept sorted. The list
     * object is refilled in place rather than replaced, and the filter popup works on clones of
     * it.
     */
    private ArrayList<Track> trackList = new ArrayList<>();

    /**
     * Both tab fragments are created in setupViewPager. Every method that forwards state to them
     * dereferences both without a null check.
     */
    private MyAgendaListFragment myAgendaListFragment;

    private AgendaListFragment agendaListFragment;

    @Override
    protected AgendaToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_toolbar;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        return 2;
    }

    /**
     * Runs the base navigation handling and then performs an activity back press.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    /**
     * The filter item starts hidden. setFilterAvailable shows it once setToolbarData has received
     * a non-empty track list.
     */
    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.action_filter);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_agenda;
    }

    /**
     * Only the filter item is handled here. Every other item falls through to the base class.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_filter) {
            Logger.d(TAG, "onMenuItemClick: action_filter has been clicked");

            // Builds the count-only adapter on a new thread. The result is delivered on the main
            // thread, where the popup is built, filtered and shown.
            final ArrayList<Track> filterTrackList = ListUtils.cloneListProperties(trackList, Track.class);
            // The work inside this Single reads agendaListFragment, so the filter item must not be
            // usable before setupViewPager has created the tabs.
            addDisposable(Single
                    .create(new SingleOnSubscribe<AgendaAdapter>() {
                        @Override
                        public void subscribe(SingleEmitter<AgendaAdapter> emitter) throws Exception {

                            // These flags are copied from the full-agenda tab so the popup opens
                            // with that tab's current filter state.
                            boolean trackAvailable = agendaListFragment.isTrackAvailable();
                            boolean noTrackActive = agendaListFragment.isNoTrackActive();
                            boolean selectAllActive = agendaListFragment.isSelectAllActive();

                            // Only the clone is sorted here. The master trackList was already
                            // sorted in setToolbarData.
                            Collections.sort(filterTrackList);

                            // _trackList is the tab's current selection and goes to the adapter.
                            // filterTrackList is a full copy of trackList, sorted above, and receives
                            // the per-track session counts shown in the popup.
                            ArrayList<Track> _trackList = ListUtils.cloneListProperties(agendaListFragment.getTrackList(), Track.class);

                            // A new list holding the same Session objects, so counting and
                            // swapping items do not touch the fragment's own list.
                            final ArrayList<Session> mList = new ArrayList<>(agendaListFragment.getWholeItemList());
                            for (Session session : mList) {
                                // skip header rows
                                if (session.getListItemType() == 1) {
                                    continue;
                                }

                                List<Track> tracks = session.getTracks();

                                // count the sessions that belong to each track
                                for (Track track : filterTrackList) {
                                    // Matching relies on Track equality. For example, a session
                                    // tagged A and B adds one to both the A and B entries, while a
                                    // session with a null or empty track list adds one only to the
                                    // no-track entry.
                                    final boolean contains = ListUtils.isListNotEmpty(tracks) ? tracks.contains(track) : track.isNoTrack();
                                    if (contains) {
                                        track.setCount(track.getCount() + 1);
                                    }
                                }
                            }

                            boolean isSessionReminderEnabled = ComponentHelper.isSessionReminderEnabled(componentId);
                            // Only the timezone and reminder flag are supplied. In this file the
                            // adapter is never attached to a list; it is used only for its filter,
                            // its selection flags and getItemCountAsItemType.
                            final AgendaAdapter agendaAdapter = new AgendaAdapter(
                                    null,
                                    null,
                                    timezone,
                                    isSessionReminderEnabled,
                                    null,
                                    null
                            );


                            // The adapter's flags and selected tracks are what the popup callbacks
                            // below change through FilterHelper, so they must be set before the
                            // adapter is emitted.
                            agendaAdapter.setTrackAvailable(trackAvailable);
                            agendaAdapter.setNoTrackActive(noTrackActive);
                            agendaAdapter.setSelectAllActive(selectAllActive);
                            agendaAdapter.setTrackList(_trackList);

                            agendaAdapter.setDaySelectionActive(false);
                            agendaAdapter.setHeaderSelectionActive(false);
                            agendaAdapter.swapItems(mList);

                            // The adapter is handed to the main-thread observer, which builds the
                            // popup and runs the first filter pass.
                            emitter.onSuccess(agendaAdapter);
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new WorkerDisposableSingleObserver<AgendaAdapter>(this, true) {
                        @Override
                        public void onSuccess(AgendaAdapter agendaAdapter) {
                            super.onSuccess(agendaAdapter);
                            // The popup lists filterTrackList, which holds the session counts,
                            // with a sessions header showing the adapter's count. It takes four
                            // callbacks in order: done, cancel, per-item check and select-all.
                            filterPopupWindow = new FilterPopupWindow(
                                    getBaseActivity(),
                                    new ArrayList<FilterPopupItem>(filterTrackList),
                                    ResourceHelper.getStringById(R.string.sessions),
                                    agendaAdapter.getItemCountAsItemType(),
                                    ResourceHelper.getStringById(R.string.tracks),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.d(TAG, "onClick() done called with: v = [" + v + "]");
                                            // Starts from the adapter's selected tracks as changed
                                            // by the check callbacks, not from the master list.
                                            final ArrayList<Track> mTracks = new ArrayList<>(agendaAdapter.getTrackList());
                                            // The adapter keeps the tracks only; the no-track
                                            // entry is selected while its sessions show.
                                            for (Track track : filterTrackList) {
                                                if (track.isNoTrack() && agendaAdapter.isNoTrackActive()) {
                                                    mTracks.add(track);
                                                }
                                            }
                                            // The badge below reads isNotSelected on the master
                                            // trackList items, so this update has to run before
                                            // updateFilterImage.
                                            FilterHelper.updateFilterListDependsTrackList(mTracks, trackList);
                                            setSelectAllActive(agendaAdapter.isSelectAllActive());
                                            setNoTrackActive(agendaAdapter.isNoTrackActive());
                                            setTrackList(mTracks);
                                            // The filter counts as active when fewer entries are
                                            // chosen than exist. For example, with four tracks
                                            // plus the no-track entry all chosen, 5 < 5 is false
                                            // and the plain icon is set; with three chosen, 3 < 5
                                            // gives a badge.
                                            updateFilterImage(mTracks.size() < trackList.size(), trackList);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel only logs. The tabs and master list are left
                                            // untouched, and the popup's clones and adapter are
                                            // dropped on the next click.
                                            Logger.d(TAG, "onClick() cancel called with: v = [" + v + "]");
                                        }
                                    },
                                    new FilterPopupWindow.OnCheckStatusCallback() {
                                        @Override
                                        public void onCheckStatusChanged(FilterPopupItem popupItem, int position, boolean status) {
                                            Logger.d(TAG, "onCheckStatusChanged() called with: item = [" + popupItem + "], position = [" + position + "], status = [" + status + "]");
                                            // After the helper applies the toggle to the adapter
                                            // and clone list, a new filter pass refreshes the
                                            // session count shown in the popup.
                                            FilterHelper.onCheckStatusChanged(
                                                    popupItem,
                                                    position,
                                                    status,
                                                    agendaAdapter,
                                                    filterTrackList,
                                                    filterPopupWindow
                                            );
                                            filterList(agendaAdapter);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Logger.d(TAG, "onSelectAllToggleClick() called with: v = [" + v + "]");
                                            // The select-all toggle goes through the same
                                            // helper-then-refilter path as a single check.
                                            FilterHelper.checkSelectAll(
                                                    filterTrackList,
                                                    agendaAdapter,
                                                    filterPopupWindow
                                            );
                                            filterList(agendaAdapter);
                                        }
                                    });
                            // The first pass runs before the popup shows. Its result can land
                            // while isShowing is still false, so filterList would skip the count
                            // update.
                            filterList(agendaAdapter);
                            // That is why the count is set again right before showing, after a 150
                            // ms delay.
                            viewPopupAnchor.postDelayed(() -> {
                                filterPopupWindow.setItemCount(agendaAdapter.getItemCountAsItemType());
                                filterPopupWindow.showAsDropDown(viewPopupAnchor);
                            }, 150);
                        }
                    })
            );
            // Returning true consumes the click.
            return true;
        } else {
            return super.onMenuItemClick(menuItem);
        }
    }

    /**
     * Runs the adapter's Filter with an empty constraint. The filtering itself is asynchronous, so
     * synchronized covers only issuing the request, not the result.
     */
    private synchronized void filterList(AgendaAdapter adapter) {
        adapter.getFilter().filter("", new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                try {
                    int size = adapter.getItemCountAsItemType();
                    Logger.d(TAG, "onFilterComplete() called with: size = [" + size + "] count = [" + count + "]");
                    // The count is pushed only while the popup is visible. A result that arrives
                    // before showing or after dismissal is ignored.
                    if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
                        filterPopupWindow.setItemCount(size);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.w(TAG, "onFilterComplete: ", e);
                }
            }
        });
    }


    /**
     * The base setup runs first, then this fragment's fields are injected from the agenda
     * subcomponent. That call may build the whole component chain on first use.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getAgendaSubComponent().inject(this);
    }

    /**
     * The chain runs from the event landing subcomponent, either given by the Builder or taken
     * from HomeActivity, to the agenda subcomponent. Both levels are created only once per
     * fragment instance.
     */
    private AgendaSubComponent getAgendaSubComponent() {
        if (agendaSubComponent == null) {
            agendaSubComponent = getEventLandingSubComponent().createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    /**
     * Starts the load with the componentId and timezone set by the Builder or restored through
     * willSaveVariables.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executeComponent(componentId, timezone);
    }

    /**
     * Clears and refills the existing list object, sorted with Track's natural order. An empty
     * list hides the filter item.
     */
    @Override
    public void setToolbarData(String title, ArrayList<Track> trackList) {
        setToolbarTitle(title);
        this.trackList.clear();
        this.trackList.addAll(trackList);
        Collections.sort(this.trackList);
        setFilterAvailable(ListUtils.isListNotEmpty(trackList));
    }

    /**
     * When the menu or item is not found, nothing changes.
     */
    private void setFilterAvailable(boolean isFilterAvailable) {
        final Menu menu = toolbar.getMenu();
        if (menu != null) {
            final MenuItem menuItem = menu.findItem(R.id.action_filter);
            if (menuItem != null) {
                menuItem.setVisible(isFilterAvailable);
            }
        }
    }

    /**
     * Each of these three setters writes the same value to both tabs, so both need to exist.
     */
    private void setSelectAllActive(boolean isSelectActive) {
        agendaListFragment.setSelectAllActive(isSelectActive);
        myAgendaListFragment.setSelectAllActive(isSelectActive);
    }

    private void setNoTrackActive(boolean isNoTrackActive) {
        agendaListFragment.setNoTrackActive(isNoTrackActive);
        myAgendaListFragment.setNoTrackActive(isNoTrackActive);
    }

    private void setTrackList(ArrayList<Track> trackList) {
        agendaListFragment.setTrackList(trackList);
        myAgendaListFragment.setTrackList(trackList);
    }

    /**
     * The badge counts unselected master tracks. For example, 3 unselected gives "ic_filter_3" and
     * 12 gives "ic_filter_9_plus". The name is resolved at runtime, and any exception falls back
     * to ic_filter_0, as does a disabled filter.
     */
    private void updateFilterImage(boolean isFilterEnabled, ArrayList<Track> trackList) {
        final Menu menu = toolbar.getMenu();
        if (menu != null) {
            final MenuItem menuItem = menu.findItem(R.id.action_filter);
            if (menuItem != null) {
                try {
                    if (isFilterEnabled) {
                        int size = trackList.size();
                        int diffCount = 0;
                        for (int i = 0; i < size; i++) {
                            if (trackList.get(i).isNotSelected()) {
                                diffCount++;
                            }
                        }
                        final String filterName = diffCount > 9 ? "ic_filter_" + "9_plus" : "ic_filter_" + diffCount;
                        menuItem.setIcon(ResourceHelper.getDrawableResByString(filterName));
                    } else {
                        menuItem.setIcon(R.drawable.ic_filter_0);
                    }
                } catch (Exception e) {
                    BreadcrumbHelper.w(TAG, "updateFilterImage: ", e);
                    menuItem.setIcon(R.drawable.ic_filter_0);
                }
            }
        }
    }

    /**
     * A day tap is forwarded to both tabs through setCurrentDay. init receives the index of the
     * day selected first.
     */
    @Override
    public void initCalendar(ArrayList<CalendarItem> calendar, int selectedDayIndex) {
        horizontalDateView.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<CalendarItem>() {
            @Override
            public void onItemClicked(CalendarItem item) {
                Logger.d(TAG, "onItemClicked() day called with: item = [" + item + "]");
                setCurrentDay(item.getDay());
            }
        }).setCalendarList(calendar).init(selectedDayIndex);
    }

    /**
     * eventId and the day are stored at once, but nothing else happens until the returned
     * Completable is subscribed. The first step runs on the subscribing thread and builds both
     * tabs.
     */
    @Override
    public Completable setupViewPager(long eventId, boolean isSessionReminderEnabled, Day selectedDate) {
        this.eventId = eventId;
        this.currentDay = selectedDate;
        return Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

                        // Without a usable track list, the tabs start with the no-track entry
                        // active and select-all off.
                        boolean isFilterAvailable = FilterHelper.isFilterAvailable(trackList);
                        boolean noTrackActive = true;
                        boolean selectAllActive = false;
                        if (isFilterAvailable) {
                            // The helper works on componentId and the master trackList. Its result
                            // chooses between the numbered badge and the plain icon below.
                            boolean isFilterEnabled = FilterHelper.updateTrackListDependsFilter(trackList, componentId);
                            selectAllActive = FilterHelper.isSelectAllActiveBetweenTrackList(trackList);

                            // The no-track entry's selection decides noTrackActive. If the holder
                            // or the entry is missing, the default of true stays.
                            FilterHelper.FilterHolder filterHolder = FilterHelper.getFilterHolder(trackList, componentId, Track.class, 1);
                            if (filterHolder != null) {
                                final Track noTrackItem = (Track) filterHolder.getNoTrackItem();
                                if (noTrackItem != null) {
                                    noTrackActive = !noTrackItem.isNotSelected();
                                }
                            }

                            updateFilterImage(isFilterEnabled, trackList);
                        }

                        // Both tabs get identical settings and differ only in fragment type and
                        // title. The agenda tab is added first, which sets the tab order.
                        agendaListFragment = new AgendaListFragment.Builder()
                                .agendaSubComponent(agendaSubComponent)
                                .eventId(eventId)
                                .timezone(timezone)
                                .componentId(componentId)
                                .trackAvailable(isFilterAvailable)
                                .selectedDay(selectedDate)
                                .noTrackActive(noTrackActive)
                                .selectAllActive(selectAllActive)
                                .trackList(trackList)
                                .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                                .isSessionReminderEnabled(isSessionReminderEnabled)
                                .build();
                        viewPagerTabAdapter.addPage(agendaListFragment, ResourceHelper.getStringById(R.string.agenda));

                        myAgendaListFragment = new MyAgendaListFragment.Builder()
                                .agendaSubComponent(agendaSubComponent)
                                .eventId(eventId)
                                .timezone(timezone)
                                .componentId(componentId)
                                .trackAvailable(isFilterAvailable)
                                .selectedDay(selectedDate)
                                .noTrackActive(noTrackActive)
                                .selectAllActive(selectAllActive)
                                .trackList(trackList)
                                .parentBaseContainerId(R.id.frame_agenda_toolbar_outer)
                                .isSessionReminderEnabled(isSessionReminderEnabled)
                                .build();
                        viewPagerTabAdapter.addPage(myAgendaListFragment, ResourceHelper.getStringById(R.string.my_agenda));
                        emitter.onComplete();
                    }
                })
                .concatWith(Completable.timer(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                .concatWith(Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {
                        // The offscreen limit equals the page count, currently two, so both tab
                        // fragments stay alive while the user switches tabs.
                        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
                        viewPagerTabs.setAdapter(viewPagerTabAdapter);
                        setupTabLayout();
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Tab titles come from the pager adapter's page titles, which setupViewPager added with the
     * pages. Smooth scrolling is turned off.
     */
    private void setupTabLayout() {
        tabLayoutAgenda.setSmoothScrollingEnabled(false);
        tabLayoutAgenda.setupWithViewPager(viewPagerTabs);
    }

    /**
     * Requires both tabs to exist, because a day tap before setupViewPager would dereference null
     * fragments.
     */
    private void setCurrentDay(Day day) {
        this.currentDay = day;
        agendaListFragment.setCurrentDay(currentDay);
        myAgendaListFragment.setCurrentDay(currentDay);
    }

    /**
     * Retry repeats the same load that onViewCreated started.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        presenter.executeComponent(componentId, timezone);
    }

    /**
     * The analytics screen is set on every resume and again when returning to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        setScreenName();
    }

    @Override
    protected void onResumeOnReturn() {
        super.onResumeOnReturn();
        setScreenName();
    }

    private void setScreenName() {
        analyticsManager.setComponentScreen(this, componentId, "AgendaToolbarFragment");
    }

    /**
     * Appends componentId, timezone and eventId after the base class's holders. Each setter casts
     * the restored object back to the type saved here.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> variableHolders = super.willSaveVariables();
        variableHolders.add(new VariableHolder(componentId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object objects) {
                componentId = (long) objects;
            }
        }));

        variableHolders.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object objects) {
                timezone = (String) objects;
            }
        }));

        variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object objects) {
                eventId = (long) objects;
            }
        }));
        return variableHolders;
    }

    /**
     * The Builder's value may be null. In that case getEventLandingSubComponent builds one from
     * HomeActivity.
     */
    protected void setEventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
        this.eventLandingSubComponent = eventLandingSubComponent;
    }

    private EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            eventLandingSubComponent = HomeActivity
                    .getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }
        return eventLandingSubComponent;
    }

    protected void setComponentId(long componentId) {
        this.componentId = componentId;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    protected AgendaToolbarView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        return "";
    }

    /**
     * Unset Builder values stay at their defaults: componentId 0 and a null timezone and
     * subcomponent.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AgendaToolbarFragment> {

        private EventLandingSubComponent eventLandingSubComponent;

        private String timezone;

        private long componentId;

        public AgendaToolbarFragment.Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Class<AgendaToolbarFragment> initClass() {
            return AgendaToolbarFragment.class;
        }

        @Override
        public AgendaToolbarFragment build() {
            // The values are set as fields on the built instance. componentId and timezone are
            // also listed in willSaveVariables, but the subcomponent is not, and its getter
            // rebuilds it when null.
            final AgendaToolbarFragment fragment = super.build();
            fragment.setEventLandingSubComponent(eventLandingSubComponent);
            fragment.setTimezone(timezone);
            fragment.setComponentId(componentId);
            return fragment;
        }
    }
}
