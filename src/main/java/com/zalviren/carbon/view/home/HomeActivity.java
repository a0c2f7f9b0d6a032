package com.zalviren.carbon.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.DaggerHomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.core.AppComponent;
import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.event.ClearSessionEvent;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.connections.main.ConnectionsFragment;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.me.MeFragment;
import com.zalviren.carbon.view.home.pages.shake.ShakeFragment;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The home screen: five tabs, each holding its page in its own container, 0 events (the event
 * landing of the event the user is inside, or the events home), 1 connections, 2 shake, 3 chat
 * and 4 Me. The presenter lays out the tabs, handles the push or reminder extras the screen was
 * started with, and moves between tabs on the bus events of the pages.
 */
public class HomeActivity extends BaseToolbarActivity<HomeActivityView, HomeActivityPresenter>
        implements HomeActivityView, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for a speech recognizer started from a home page; its first result is searched
     * for.
     */
    public static final int REQUEST_CODE_VOICE_SEARCH = 7001;

    private static final int[] TAB_ITEM_IDS = {R.id.action_home_events, R.id.action_home_connections,
            R.id.action_home_shake, R.id.action_home_chat, R.id.action_home_me};
    private static final int[] TAB_CONTAINER_IDS = {R.id.frame_home_events, R.id.frame_home_connections,
            R.id.frame_home_shake, R.id.frame_home_chat, R.id.frame_home_me};
    private static final String STATE_HOME_PAGE_ITEM_ID = "home_page_item_id";

    private static HomeControllerComponent homeControllerComponent;
    private static AppComponent homeAppComponent;
    private static HomeActivity instance;

    @Inject
    protected HomeActivityPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonReviewManager reviewManager;

    @BindView(R.id.msfl_home)
    protected MultiStateFrameLayout msflHome;
    @BindView(R.id.bottom_navigation_home)
    protected BottomNavigationView bottomNavigationHome;

    private int homePageItemId;
    private boolean isLaidOut;

    /**
     * The device clock or time zone changed, so the chat clock has to be corrected again.
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.setTimeNotValid();
        }
    };

    /**
     * Sign-out clears the session, whose realtime listeners it removes, and the home graph with it.
     */
    private static final Object SESSION_CLEAR_SUBSCRIBER = new Object() {
        @Subscribe
        public void handleClearSessionEvent(ClearSessionEvent clearSessionEvent) {
            synchronized (HomeActivity.class) {
                homeControllerComponent = null;
            }
        }
    };

    /**
     * The home graph of the session, built from the app component (again when the app component
     * is a new one or a sign-out cleared the session, so the interactors add their realtime
     * listeners for the user signed in now). Pages reach it also when no HomeActivity is alive.
     */
    public static synchronized HomeControllerComponent getHomeControllerComponent() {
        final AppComponent appComponent = CarbonApp.getInstance().getAppComponent();
        if (homeControllerComponent == null || homeAppComponent != appComponent) {
            homeControllerComponent = DaggerHomeControllerComponent.builder()
                    .appComponent(appComponent)
                    .build();
            homeAppComponent = appComponent;
            BasePresenterImpl.getEventBusManager().register(SESSION_CLEAR_SUBSCRIBER);
        }
        return homeControllerComponent;
    }

    /**
     * The home screen alive at the moment, or null.
     */
    @Nullable
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs before the base class asks for the presenter.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getHomeControllerComponent().inject(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomeActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected HomeActivityView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return msflHome;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bottomNavigationHome.setOnNavigationItemSelectedListener(this);
        // Only system broadcasts are received, which reach a receiver that is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(timeChangeReceiver, getTimeChangeFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(timeChangeReceiver, getTimeChangeFilter());
        }
        // Extras are handled on the first creation only, not again when the screen is recreated.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            presenter.handleExtras(extras != null ? extras : new Bundle());
        } else {
            showTab(savedInstanceState.getInt(STATE_HOME_PAGE_ITEM_ID, 0));
            onContentState();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_HOME_PAGE_ITEM_ID, homePageItemId);
    }

    private static IntentFilter getTimeChangeFilter() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return intentFilter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.correctServerDiff();
        presenter.updateChatUserOnlineStatusSync(true);
    }

    @Override
    protected void onPause() {
        presenter.updateChatUserOnlineStatusSync(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timeChangeReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VOICE_SEARCH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                presenter.searchByVoice(results.get(0));
            }
        }
        // A page that starts a request through this activity (Facebook's login from settings)
        // gets its result here; requests a page started itself have reached it already.
        if (requestCode >> 16 == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void setupLayout(long eventId) {
        setupPages(new EventLandingFragment.Builder().eventId(eventId).build());
    }

    @Override
    public void setupLayout() {
        setupPages(new EventsFragment.Builder().build());
    }

    /**
     * Every tab gets its page at once, so the connections and chat pages can show their badges
     * while another tab is selected. The pages show from then on, also while a push or reminder
     * tap is still being handled.
     */
    private void setupPages(Fragment eventsPage) {
        Logger.d(TAG, "setupPages() called with: eventsPage = [" + eventsPage + "]");
        replaceFragment(R.id.frame_home_events, eventsPage);
        if (!isLaidOut) {
            isLaidOut = true;
            replaceFragment(R.id.frame_home_connections, new ConnectionsFragment.Builder()
                    .timezone(DateHelper.getCurrentTimezoneId())
                    .build());
            replaceFragment(R.id.frame_home_shake, new ShakeFragment.Builder().build());
            replaceFragment(R.id.frame_home_chat, new ConversationListToolbarFragment.Builder().build());
            replaceFragment(R.id.frame_home_me, new MeFragment.Builder().build());
            showTab(homePageItemId);
        }
        onContentState();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        for (int tab = 0; tab < TAB_ITEM_IDS.length; tab++) {
            if (TAB_ITEM_IDS[tab] == item.getItemId()) {
                showTab(tab);
                return true;
            }
        }
        return false;
    }

    private void showTab(int tab) {
        homePageItemId = tab;
        for (int i = 0; i < TAB_CONTAINER_IDS.length; i++) {
            findViewById(TAB_CONTAINER_IDS[i]).setVisibility(i == tab ? View.VISIBLE : View.GONE);
        }
        // The user sees the page now, so its badge is no longer needed.
        enableBadge(tab, false);
        // The shake page feels the phone's shakes only while its tab shows.
        final Fragment shakePage = getSupportFragmentManager().findFragmentById(R.id.frame_home_shake);
        if (shakePage instanceof ShakeFragment) {
            ((ShakeFragment) shakePage).setTabShown(tab == 2);
        }
    }

    /**
     * The newest page of the tab shown takes the back press first, e.g. to close a page opened in
     * it; a page opened over the tab's own page (openOnEventsTab) is closed next.
     */
    @Override
    public void onBackPressed() {
        final int containerId = TAB_CONTAINER_IDS[homePageItemId];
        final List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId) {
                pages.add(fragment);
            }
        }
        final Fragment page = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (page instanceof BaseFragment && FragmentHelper.checkBackPressed((BaseFragment) page))
            return;
        if (pages.size() > 1) {
            getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void goToSelectedTab(int tab) {
        bottomNavigationHome.setSelectedItemId(TAB_ITEM_IDS[tab]);
    }

    /**
     * The tab shown at the moment.
     */
    public int getHomePageItemId() {
        return homePageItemId;
    }

    public void enableBadge(int tab, boolean enabled) {
        if (enabled) {
            bottomNavigationHome.getOrCreateBadge(TAB_ITEM_IDS[tab]).setVisible(true);
        } else {
            bottomNavigationHome.removeBadge(TAB_ITEM_IDS[tab]);
        }
    }

    @Override
    public void openEventLanding(long eventId) {
        goToSelectedTab(0);
        replaceFragment(R.id.frame_home_events, new EventLandingFragment.Builder().eventId(eventId).build());
    }

    @Override
    public void openEventsHome() {
        goToSelectedTab(0);
        replaceFragment(R.id.frame_home_events, new EventsFragment.Builder().build());
    }

    @Override
    public void openAnnouncementToolbar(long componentId, String timezone) {
        goToSelectedTab(0);
        addFragment(R.id.frame_home_events, new AnnouncementsToolbarFragment.Builder()
                .componentId(componentId)
                .timezone(timezone)
                .build(), getSupportFragmentManager());
    }

    @Override
    public boolean openAnnouncementLink(Announcement announcement) {
        // As in the announcement list: one without a target, or an external one without a URL,
        // has nothing to open.
        final String targetType = announcement.getTargetType();
        if (OpenUrlItemHelper.TARGET_NO_TARGET.equals(targetType)
                || (OpenUrlItemHelper.TARGET_EXTERNAL.equals(targetType) && !TextUtilsFrame.isNotEmpty(announcement.getUrl()))) {
            return false;
        }
        OpenUrlItemHelper.openInternalLinkItem(this, openUriProvider, announcement,
                new OnAsyncSetter<CustomDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(CustomDetailToolbarFragment fragment) {
                        openOnEventsTab(fragment);
                    }
                }, new OnAsyncSetter<AgendaDetailToolbarFragment>() {
                    @Override
                    public void onObjectResult(AgendaDetailToolbarFragment fragment) {
                        openOnEventsTab(fragment);
                    }
                });
        return true;
    }

    @Override
    public void openWall(long componentId, long eventId, String timezone) {
        new WallActivity.Builder()
                .componentId(componentId)
                .timezone(timezone)
                .eventId(eventId)
                .start(this);
    }

    @Override
    public void openAgendaDetailToolbar(long sessionId) {
        openOnEventsTab(SessionHelper.prepareAgendaDetailFragment(sessionId));
    }

    private void openOnEventsTab(@Nullable Fragment fragment) {
        if (fragment != null) {
            goToSelectedTab(0);
            addFragment(R.id.frame_home_events, fragment, getSupportFragmentManager());
        }
    }

    @Override
    public void showTermsOfServiceUpdate(final long termsVersion) {
        new AlertDialogBuilder()
                .title(R.string.terms_of_service_updated_title)
                .message(R.string.terms_of_service_updated_message)
                .onPositiveText(R.string.terms_of_service_accept)
                .cancelable(false)
                .onPositiveClickListener((dialog, which) -> presenter.sendTermsSeen(termsVersion))
                .show(this);
    }

    @Override
    public void goToSplash() {
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(this);
        finishActivity();
    }

    public static class Builder extends BaseActivity.CoreBuilder<Builder, HomeActivity> {

        @Override
        protected Class<HomeActivity> initClass() {
            return HomeActivity.class;
        }
    }
}
