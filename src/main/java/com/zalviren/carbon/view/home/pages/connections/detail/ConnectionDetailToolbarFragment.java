/*
 * Loads the connection by id through the presenter, which calls setupConnection once at view
 * creation and again after each successful note or bookmark save. setupConnection is the only
 * place the connection field is set, so until it runs, menu clicks fall to the base class and Save
 * is ignored. The tab pages are built on the first setupConnection only. They share one
 * ConnectionDetailSubComponent, which initDagger builds lazily: from the Builder's
 * ConnectionsSubComponent when one is given, and from the home component otherwise.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.connections.detail.accountlist.UserAccountListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.eventlist.TogetherEventListFragment;
import com.zalviren.carbon.view.home.pages.connections.detail.meeting.list.MeetingListFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The connection detail toolbar page: the connection's user (name as the title, then title,
 * company, address and bio) and the note kept on them, saved with Save; below, a tab each for the
 * user's social accounts, the events the two share and their meetings, whose detail opens over the
 * page. The menu bookmarks the connection, opens the chat with the user (to message them or to
 * request a meeting) and saves the user to the phone's contacts. Its Builder carries what its
 * callers pass; initDagger injects it from its subcomponent, which its pages share.
 */
public class ConnectionDetailToolbarFragment extends BaseToolbarFragment<ConnectionDetailView, ConnectionDetailPresenter> implements ConnectionDetailView {

    @Inject
    protected ConnectionDetailPresenter presenter;
    @BindView(R.id.text_connection_title)
    protected TextView textTitle;
    @BindView(R.id.text_connection_company)
    protected TextView textCompany;
    @BindView(R.id.text_connection_address)
    protected TextView textAddress;
    @BindView(R.id.text_connection_bio)
    protected TextView textBio;
    @BindView(R.id.edit_connection_note)
    protected EditText editNote;
    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs)
    protected DynamicViewPager viewPagerTabs;

    /**
     * Null until the first setupConnection, then replaced by each backend reply.
     */
    private Connection connection;
    /**
     * Set only by the Builder; it is 0 when the caller gave none.
     */
    private long connectionId;
    /**
     * Optional parent from the caller; when it is null, a new one is made from the home component.
     */
    private ConnectionsSubComponent connectionsSubComponent;
    /**
     * Made once in getConnectionDetailSubComponent and handed to every tab page.
     */
    private ConnectionDetailSubComponent connectionDetailSubComponent;
    /**
     * Null until the first setupConnection; once it is set, the pages have been built.
     */
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_connection_detail;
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
        // Returns 0 before the adapter exists, then the adapter's page count once setupViewPager
        // has added its three pages.
        return viewPagerTabAdapter != null ? viewPagerTabAdapter.getCount() : 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Before the connection loads, every item goes to the base handler.
        if (connection == null) {
            return super.onMenuItemClick(menuItem);
        }
        final User user = connection.getUser();
        switch (menuItem.getItemId()) {
            case R.id.action_bookmark:
                // Sends the opposite of the current state, so a bookmarked first exchange sends
                // false; the icon changes only when the reply reaches setupConnection.
                presenter.updateBookmarkStatus(user.getId(), !isBookmarked());
                return true;
            case R.id.action_message:
                presenter.openChat(user.getId());
                return true;
            case R.id.action_request_meeting:
                presenter.openMeetingRequest(user.getId());
                return true;
            case R.id.action_save_contact:
                ConnectionHelper.openExportConnection(getBaseActivity(), user);
                return true;
            default:
                return super.onMenuItemClick(menuItem);
        }
    }

    private boolean isBookmarked() {
        // Only the first exchange counts; with no exchanges, the connection reads as not
        // bookmarked.
        return ListUtils.isListNotEmpty(connection.getExchanges()) && connection.getExchanges().get(0).isBookmarked();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the connection is stored, setupConnection runs within this call.
        presenter.fetchConnection(connectionId);
    }

    @Override
    public void setupConnection(Connection connection) {
        this.connection = connection;
        User user = connection.getUser();
        setToolbarTitle(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
        textTitle.setText(user.getTitle());
        textCompany.setText(user.getCompany());
        textAddress.setText(user.getPlaceAddress());
        textBio.setText(user.getBio());
        // The note field is rewritten on every call, including after a bookmark save, and it is
        // cleared when there are no exchanges.
        editNote.setText(ListUtils.isListNotEmpty(connection.getExchanges()) ? connection.getExchanges().get(0).getNote() : null);
        // The toolbar menu must already hold action_bookmark here.
        updateBookmarkIcon(toolbar.getMenu());
        // Pages are built once, from the first connection; later updates do not rebuild them, so
        // the accounts page keeps its first list.
        if (viewPagerTabAdapter == null) {
            setupViewPager();
        }
    }

    /**
     * The filled icon shows a bookmarked connection.
     */
    private void updateBookmarkIcon(Menu menu) {
        // A bookmarked first exchange gives ic_bookmark_filled; no exchanges gives ic_bookmark.
        menu.findItem(R.id.action_bookmark).setIcon(isBookmarked() ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark);
    }

    /**
     * A page each for the user's accounts, the events the two share and their meetings.
     */
    private void setupViewPager() {
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());
        // Every page gets the same subcomponent, read straight from the field, so initDagger must
        // have built it before this runs.
        viewPagerTabAdapter.addPage(new UserAccountListFragment.Builder()
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .isAnimationActive(false)
                        .isInsider(true)
                        .accountList(connection.getUser().getAccounts())
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_accounts));
        viewPagerTabAdapter.addPage(new TogetherEventListFragment.Builder()
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .isAnimationActive(false)
                        .isInsider(true)
                        .userId(connection.getUser().getId())
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_events));
        // Only the meeting page is given a parent container id, frame_connection_detail_outer.
        viewPagerTabAdapter.addPage(new MeetingListFragment.Builder()
                        .parentBaseContainerId(R.id.frame_connection_detail_outer)
                        .connectionDetailSubComponent(connectionDetailSubComponent)
                        .isAnimationActive(false)
                        .isInsider(true)
                        .connectionId(connection.getId())
                        .build(),
                ResourceHelper.getStringById(R.string.connection_detail_meetings));

        // A limit equal to the page count keeps all three pages alive when the tab changes, since
        // ViewPager retains that many pages on each side of the current one.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);
        // Linked after the adapter is set, so the tabs take their count and titles from it.
        tabLayout.setupWithViewPager(viewPagerTabs);
    }

    @OnClick(R.id.text_connection_note_save)
    protected void onSaveNoteClick() {
        if (connection != null) {
            // The note is sent as typed, without trimming, and nothing is sent before the
            // connection loads.
            presenter.updateNote(connection.getUser().getId(), editNote.getText().toString());
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Sets presenter; initPresenter returns that field, so injection must run before it.
        getConnectionDetailSubComponent().inject(this);
    }

    /**
     * Built once; the pages built later are given this same instance.
     */
    private ConnectionDetailSubComponent getConnectionDetailSubComponent() {
        if (connectionDetailSubComponent == null) {
            // Uses the caller's ConnectionsSubComponent when one is given; otherwise it makes a
            // fresh one from the home controller component with a new ConnectionsModule.
            ConnectionsSubComponent subComponent = connectionsSubComponent != null ? connectionsSubComponent
                    : HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
            connectionDetailSubComponent = subComponent.createConnectionDetailSubComponent(new ConnectionDetailModule());
        }
        return connectionDetailSubComponent;
    }

    @Override
    protected ConnectionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConnectionDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionDetailToolbarFragment> {

        /**
         * Stays 0 unless set, and is passed straight to the fragment in build.
         */
        private long connectionId;
        private ConnectionsSubComponent connectionsSubComponent;
        private String timezone;

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<ConnectionDetailToolbarFragment> initClass() {
            return ConnectionDetailToolbarFragment.class;
        }

        @Override
        public ConnectionDetailToolbarFragment build() {
            // The values are assigned onto the built fragment directly rather than put into an
            // extras bundle.
            ConnectionDetailToolbarFragment fragment = super.build();
            fragment.connectionId = connectionId;
            // May be null; getConnectionDetailSubComponent then builds its own parent.
            fragment.connectionsSubComponent = connectionsSubComponent;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
