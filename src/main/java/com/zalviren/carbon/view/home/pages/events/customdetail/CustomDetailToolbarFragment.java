/*
 * Builds a custom item's detail page from the Item, timezone and event id that its Builder sets on
 * the fragment, so every view method assumes item is non-null. onViewCreated fills the description
 * and buttons and then builds the tab pages. onCreateOptionsFragmentMenu decides the toolbar menu
 * from the item's component and ItemExchange. Menu and button actions go to CustomDetailPresenter,
 * which answers through updateItem; that swaps the held item and redraws only the bookmark and
 * note icons. The CustomItemDetailSubComponent that injects this fragment is also handed to every
 * tab page.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.customdetail.itemlist.ItemListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.locationlist.LocationListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.PropertyListFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.session.SessionListFragment;
import com.zalviren.carbon.view.rating.RatingDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A custom item's page: its name as the title and its description, its contact and meeting link
 * buttons, and below them a tab for each kind of data it has: its sessions (a tab per component),
 * locations, related items and properties. The menu rates the item (when its component takes
 * ratings), bookmarks it and keeps a note on it. Its Builder carries what its callers pass;
 * initDagger injects it from its subcomponent, which its pages share.
 */
public class CustomDetailToolbarFragment extends BaseToolbarFragment<CustomDetailView, CustomDetailPresenter> implements CustomDetailView {

    /**
     * Filled in initDagger; initPresenter returns this field, so it is null until injection has
     * run.
     */
    @Inject
    protected CustomDetailPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    @BindView(R.id.text_item_contact)
    protected TextView textItemContact;
    @BindView(R.id.text_item_meeting_link)
    protected TextView textItemMeetingLink;
    @BindView(R.id.view_tab_container)
    protected View viewTabContainer;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;

    /**
     * Set only by Builder.build; the title, menu, texts, tabs and actions all read it, and
     * updateItem replaces it.
     */
    private Item item;
    /**
     * Only passed on to the session, location and related-item pages.
     */
    private String timezone;
    /**
     * Sent with every presenter call and passed on to the same pages as timezone.
     */
    private long eventId;

    /**
     * Made lazily by getCustomItemDetailSubComponent, so it is null until initDagger runs.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    /**
     * Null until setupViewPager runs; initBackStackCountLimitOnBackPress returns 0 in that case.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_detail_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return item.getName();
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    /**
     * The pages are children too; back goes past them.
     */
    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Example: an item with sessions in two components plus property groups has 3 pages, so
        // this returns 3.
        return viewPagerTabAdapter != null ? viewPagerTabAdapter.getCount() : 0;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_custom_detail;
    }

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        final Component component = item.getComponent();
        // Rating is offered only when the item has a component and that component has ratings
        // enabled; a null component hides it.
        menu.findItem(R.id.action_rate).setVisible(component != null && component.isRatingsEnabled());
        updateExchangeIcons(menu);
    }

    /**
     * The filled icons show a bookmarked item and a kept note.
     */
    private void updateExchangeIcons(Menu menu) {
        final ItemExchange itemExchange = item.getItemExchange();
        // A missing ItemExchange counts as not bookmarked and as having no note, so both outline
        // icons show.
        final boolean isBookmarked = itemExchange != null && itemExchange.isBookmarked();
        final boolean hasNote = itemExchange != null && TextUtilsFrame.isNotEmpty(itemExchange.getNote());
        menu.findItem(R.id.action_bookmark).setIcon(isBookmarked ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark);
        menu.findItem(R.id.action_note).setIcon(hasNote ? R.drawable.ic_note_filled : R.drawable.ic_note);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Read once before the switch; it is the exchange of the item as last set by updateItem.
        final ItemExchange itemExchange = item.getItemExchange();
        switch (menuItem.getItemId()) {
            case R.id.action_rate:
                new RatingDetailActivity.Builder()
                        .itemId(item.getId())
                        .start(getBaseActivity());
                return true;
            case R.id.action_bookmark:
                // Requests the opposite of the current state: no exchange or not bookmarked asks
                // for true, and bookmarked asks for false. The icon changes only when the
                // presenter's answer comes back through updateItem.
                presenter.updateBookmarkStatus(eventId, item, itemExchange == null || !itemExchange.isBookmarked());
                return true;
            case R.id.action_note:
                // The input field starts with the current note, or empty when there is no
                // exchange. Only the positive action saves; cancel just logs which button was
                // pressed.
                dialogManager.showDialog(new AlertDialogBuilder()
                        .titleText(ResourceHelper.getStringById(R.string.item_notes_title, item.getName()))
                        .hasEditText(true)
                        .editTextPreFilledText(itemExchange != null ? itemExchange.getNote() : null)
                        .editTextHint(ResourceHelper.getStringById(R.string.notes))
                        .isSingleLineInput(false)
                        .onPositiveText(R.string.save)
                        // Blank input is saved as an empty note, as a session's note is.
                        .onEditTextInputPostListener(result ->
                                presenter.updateNote(eventId, item, TextUtilsFrame.isNotEmptyTrimmed(result) ? result : ""))
                        .onNegativeText(R.string.cancel)
                        .onNegativeClickListener((dialog, which) -> Logger.d(TAG, "onClick() called with: which = [" + which + "]")));
                return true;
            default:
                return super.onMenuItemClick(menuItem);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_item_overview)).setText(item.getOverview());

        // The contact button shows only when the item has a contact email; its label falls back to
        // the generic contact string when the item gives no title.
        textItemContact.setVisibility(item.isContactEmailExist() ? View.VISIBLE : View.GONE);
        textItemContact.setText(TextUtilsFrame.isNotEmpty(item.getContactEmailButtonTitle())
                ? item.getContactEmailButtonTitle() : getString(R.string.contact));
        // The meeting button shows only for a non-empty link, labelled with its title or, when
        // there is no title, with the link itself.
        textItemMeetingLink.setVisibility(TextUtilsFrame.isNotEmpty(item.getMeetingLink()) ? View.VISIBLE : View.GONE);
        textItemMeetingLink.setText(TextUtilsFrame.isNotEmpty(item.getMeetingLinkButtonTitle())
                ? item.getMeetingLinkButtonTitle() : item.getMeetingLink());

        setupViewPager();
    }

    /**
     * A page for each kind of data the item has: a session page per component of its sessions,
     * titled with the component's name, then its locations, related items and properties. Without
     * any, the tabs are hidden.
     */
    private void setupViewPager() {
        // A new adapter on the child fragment manager; pages are added in the order their tabs
        // will appear.
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

        // The item's session ids are resolved to sessions, and SessionHelper groups them into a
        // map keyed by id; each list in it becomes one session page.
        final Map<Long, List<Session>> sessionMap = SessionHelper.separateSessionListById(SessionHelper.getSessions(item.getSessionIds()));
        for (List<Session> sessionList : sessionMap.values()) {
            // The tab title comes from the first session's component, so each grouped list must
            // hold at least one session. With no component the generic sessions title is used, so
            // two such groups would show the same title.
            final Component component = sessionList.get(0).getComponent();
            // Each page gets frame_custom_detail_outer as parentBaseContainerId, which is where
            // ItemListFragment, for one, adds the detail pages it opens. It also gets the same
            // subcomponent that this fragment was injected from.
            viewPagerTabAdapter.addPage(new SessionListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_custom_detail_outer)
                            .customItemDetailSubComponent(customItemDetailSubComponent)
                            .isAnimationActive(false)
                            .isInsider(true)
                            .sessionList(sessionList)
                            .timezone(timezone)
                            .eventId(eventId)
                            .build(),
                    component != null ? component.getName() : ResourceHelper.getStringById(R.string.sessions));
        }
        // The location, related-item and property pages follow all session pages, and each is
        // added only for a non-empty list.
        if (ListUtils.isListNotEmpty(item.getRegions())) {
            viewPagerTabAdapter.addPage(new LocationListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_custom_detail_outer)
                            .customItemDetailSubComponent(customItemDetailSubComponent)
                            .isAnimationActive(false)
                            .isInsider(true)
                            .regionList(item.getRegions())
                            .timezone(timezone)
                            .eventId(eventId)
                            .build(),
                    ResourceHelper.getStringById(R.string.locations));
        }
        if (ListUtils.isListNotEmpty(item.getItemIds())) {
            viewPagerTabAdapter.addPage(new ItemListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_custom_detail_outer)
                            .customItemDetailSubComponent(customItemDetailSubComponent)
                            .isAnimationActive(false)
                            .isInsider(true)
                            .itemIds(item.getItemIds())
                            .timezone(timezone)
                            .eventId(eventId)
                            .build(),
                    ResourceHelper.getStringById(R.string.items));
        }
        if (ListUtils.isListNotEmpty(item.getPropertyGroups())) {
            // Property pages get neither a timezone nor an event id.
            viewPagerTabAdapter.addPage(new PropertyListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_custom_detail_outer)
                            .customItemDetailSubComponent(customItemDetailSubComponent)
                            .isAnimationActive(false)
                            .isInsider(true)
                            .propertyGroupList(item.getPropertyGroups())
                            .build(),
                    ResourceHelper.getStringById(R.string.properties));
        }

        // The offscreen limit equals the page count, so switching tabs keeps every page alive; for
        // example, four pages keep all four created.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);
        tabLayout.setupWithViewPager(viewPagerTabs);
        viewTabContainer.setVisibility(viewPagerTabAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.text_item_contact)
    protected void onContactClick() {
        // The presenter sends the request; this button is visible only when the item has a contact
        // email.
        presenter.itemContact(eventId, item);
    }

    @OnClick(R.id.text_item_meeting_link)
    protected void onMeetingLinkClick() {
        // Opens the raw link even when the button shows a title instead; this runs only for a
        // non-empty link, because the button is hidden otherwise.
        openUriProvider.openUrl(item.getMeetingLink());
    }

    @Override
    public void updateItem(Item item) {
        // Replacing the field makes the next bookmark toggle and note dialog start from the saved
        // state. Only the menu icons are redrawn; the texts and tabs stay as they were built.
        this.item = item;
        updateExchangeIcons(toolbar.getMenu());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The same subcomponent later goes to every tab page in setupViewPager.
        getCustomItemDetailSubComponent().inject(this);
    }

    /**
     * Built once; the pages built later are given this same instance.
     */
    private CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
        if (customItemDetailSubComponent == null) {
            // Chains from the event landing subcomponent through a custom list subcomponent to the
            // item detail one, each with a new module.
            customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule());
        }
        return customItemDetailSubComponent;
    }

    @Override
    protected CustomDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected CustomDetailView initBaseView() {
        return this;
    }

    /**
     * Copies item, timezone and eventId into the new fragment's fields once CoreBuilder has made
     * it. An unset eventId stays 0, and an unset item leaves item null, which every view method
     * reads.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomDetailToolbarFragment> {

        private Item item;
        private String timezone;
        private long eventId;

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CustomDetailToolbarFragment> initClass() {
            return CustomDetailToolbarFragment.class;
        }

        @Override
        public CustomDetailToolbarFragment build() {
            CustomDetailToolbarFragment fragment = super.build();
            fragment.item = item;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
