/*
 * Shows the attendees of one event component in a list that can be searched, sorted by name and
 * narrowed by badge. Dagger injection takes the subcomponent given to the Builder, or else the
 * landing page's static one, and supplies the presenter and the analytics manager. onViewCreated
 * links the search box to the adapter filter and hands the component id to the presenter, which
 * answers through setupTitle and fillItemList. Each change of data, search text or badge selection
 * runs filterList again with the current query, so the shown rows always reflect all three. The
 * badge popup edits a preview adapter, and only its Done button copies that selection into the
 * list adapter and the stored filter.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.attendeelist.AttendeeListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.FilterPopupItem;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.FilterHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.widget.FilterPopupWindow;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.BaseAttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.AttendeeAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The attendee list of an event component (landing component type 3): title, search, sort by
 * first or last name.
 */
public class AttendeeListFragment extends BaseAttendeeListFragment<AttendeeListView, AttendeeListPresenter>
        implements AttendeeListView {

    @Inject
    protected AttendeeListPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    protected MultiStateFrameLayout multiStateFrameLayout;
    protected MultiStateFrameLayout multiStateFrameLayoutInner;
    protected RecyclerView recyclerView;
    protected TextView textTitle;
    protected ImageView imageSort;
    protected ImageView imageFilter;
    protected SearchView searchView;
    protected View viewPopupAnchor;

    /**
     * Set only through the Builder; when it is null, initDagger uses the landing page's static
     * subcomponent instead.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * Set only through the Builder; it keys the presenter load, the analytics screen, the stored
     * badge filter and the sort order.
     */
    private long componentId;
    /**
     * The event's badges as last passed to setUpFilter, where null becomes an empty list;
     * showBadgeFilter builds its popup list from it.
     */
    private ArrayList<Badge> badgeList = new ArrayList<>();
    /**
     * Held in a field so the popup's check and select-all listeners can reach the window they
     * belong to.
     */
    private FilterPopupWindow filterPopupWindow;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_attendee_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // When no subcomponent was given, the landing page's static one must exist by now, or the
        // call below fails with a NullPointerException.
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        subComponent.createAttendeeListSubComponent(new AttendeeListModule()).inject(this);
    }

    @Override
    protected AttendeeListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AttendeeListView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Submitting and typing both filter at once with the same text; returning false leaves
        // SearchView's own default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return false;
            }
        });
        // The presenter keeps this id, and BaseAttendeeListPresenterImpl also uses it to choose
        // which attendee update events to redraw.
        presenter.executeAttendeeList(componentId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume under a fixed screen name, together with this component.
        analyticsManager.setComponentScreen(this, componentId, "AttendeeListFragment");
    }

    @Override
    public void setupTitle(String title, ArrayList<Badge> badges) {
        textTitle.setText(title);
        // The title is also passed on, because the badge popup uses it as its heading.
        setUpFilter(title, badges);
    }

    /**
     * The badge filter of the list: the stored selection applies at once, and the filter icon
     * opens the popup of the event's badges with their attendee counts.
     */
    @Override
    public void setUpFilter(String title, ArrayList<Badge> badges) {
        badgeList = badges != null ? badges : new ArrayList<>();
        final boolean isFilterAvailable = FilterHelper.isFilterAvailable(badgeList);
        imageFilter.setVisibility(isFilterAvailable ? View.VISIBLE : View.GONE);
        // While this is false, the adapter's checkTrackCondition passes every attendee, so a
        // hidden filter icon means nothing is narrowed by badge.
        listadapter.setTrackAvailable(isFilterAvailable);
        if (isFilterAvailable) {
            // Order matters: setTrackList below keeps only badges not marked unselected, so the
            // marks and the select-all state must be in place before it runs.
            FilterHelper.updateBadgeListDependsFilter(badgeList, componentId);
            FilterHelper.initSelectAllActivation(badgeList, listadapter);
            listadapter.setTrackList(badgeList);
            // The listener is set only when filtering is available; otherwise the icon is hidden.
            imageFilter.setOnClickListener(v -> showBadgeFilter(title));
        }
        // Reapplies the current search so the new badge selection takes effect on the rows already
        // loaded.
        filterList(searchView.getQuery().toString());
    }

    private void showBadgeFilter(String title) {
        final ArrayList<Badge> badges = ListUtils.cloneListProperties(badgeList, Badge.class);
        // The counts come from the whole list, not the filtered one, so the current search and
        // badge choice do not lower them.
        final ArrayList<Attendee> attendees = new ArrayList<>(listadapter.getWholeItemList());
        // An attendee holding badges A and B adds one to A and one to B, so the counts can add up
        // to more than the number of attendees; matching uses Badge equality through contains.
        for (Badge badge : badges) {
            int count = 0;
            for (Attendee attendee : attendees) {
                if (attendee.getBadges() != null && attendee.getBadges().contains(badge)) {
                    count++;
                }
            }
            badge.setCount(count);
        }
        // The popup works on a preview of the selection; Done hands it to the list.
        final AttendeeAdapter preview = new AttendeeAdapter(timezone, null, null);
        preview.setTrackAvailable(true);
        preview.setNoTrackActive(listadapter.isNoTrackActive());
        preview.setSelectAllActive(listadapter.isSelectAllActive());
        preview.setTrackList(badges);
        // The starting item count is the number of non-header attendees that pass the preview's
        // badge test.
        filterPopupWindow = new FilterPopupWindow(getBaseActivity(), new ArrayList<FilterPopupItem>(badges), title,
                countMatching(preview, attendees), ResourceHelper.getStringById(R.string.badges),
                v -> {
                    // Done stores the preview selection for this component, copies both flags and
                    // the selected badges into the list adapter, and then filters again with the
                    // current query.
                    FilterHelper.updateFilterListDependsBadgeList(preview.getTrackList(), badgeList, componentId);
                    listadapter.setSelectAllActive(preview.isSelectAllActive());
                    listadapter.setNoTrackActive(preview.isNoTrackActive());
                    listadapter.setTrackList(preview.getTrackList());
                    filterList(searchView.getQuery().toString());
                },
                v -> Logger.d(TAG, "onClick() cancel called"),
                (item, position, isChecked) -> {
                    // After each check change the popup shows again how many attendees the new
                    // selection would keep.
                    FilterHelper.onCheckStatusChanged(item, position, isChecked, preview, badges, filterPopupWindow);
                    filterPopupWindow.setItemCount(countMatching(preview, attendees));
                },
                v -> {
                    // Select-all goes through the same recount as a single check change.
                    FilterHelper.checkSelectAll(badges, preview, filterPopupWindow);
                    filterPopupWindow.setItemCount(countMatching(preview, attendees));
                });
        // The popup drops down under viewPopupAnchor.
        filterPopupWindow.showAsDropDown(viewPopupAnchor);
    }

    /**
     * Counts attendees whose list item type is not 1 (the header type) and that pass the adapter's
     * badge test, ignoring search text. Example: with badge A selected and "no badge" on,
     * attendees holding [A], [] and [B] give 2.
     */
    private static int countMatching(AttendeeAdapter adapter, ArrayList<Attendee> attendees) {
        int count = 0;
        for (Attendee attendee : attendees) {
            if (attendee.getListItemType() != 1 && adapter.checkTrackCondition(attendee)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized void fillItemList(ArrayList<Attendee> list, boolean animate) {
        super.fillItemList(list, animate);
        filterList(searchView.getQuery().toString());
    }

    @Override
    public void onContentStateInner() {
        // The inner state layout is separate from the outer one returned by initMultiStateLayout.
        multiStateFrameLayoutInner.setViewState(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    public void onNoDataStateInner() {
        multiStateFrameLayoutInner.setViewState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Override
    public void scrollTop() {
        scrollToTop();
    }

    /**
     * Switches between first-name and last-name order.
     */
    protected void onImageSortClick() {
        // Any stored value other than first-name order becomes first-name order, and first-name
        // order becomes last-name order.
        int orderType = AttendeeHelper.getOrderType(componentId) == AttendeeHelper.ORDER_BY_FIRST_NAME
                ? AttendeeHelper.ORDER_BY_LAST_NAME : AttendeeHelper.ORDER_BY_FIRST_NAME;
        // Passes a copy of the whole unfiltered list, headers included, so the presenter does not
        // work on the adapter's own list.
        presenter.updateOrder(new ArrayList<>(listadapter.getWholeItemList()), orderType);
    }

    protected void onImageBackClick() {
        onBackPressed();
    }

    /**
     * build() takes the fragment made by CoreBuilder and sets the collected values straight on its
     * fields; ids left unset stay 0 and the timezone stays null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AttendeeListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private long eventId;
        private String timezone;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<AttendeeListFragment> initClass() {
            return AttendeeListFragment.class;
        }

        @Override
        public AttendeeListFragment build() {
            AttendeeListFragment fragment = super.build();
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            fragment.eventId = eventId;
            // eventId and timezone are fields of BaseAttendeeListFragment; the timezone goes into
            // the adapter built by initRecyclerAdapter.
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
