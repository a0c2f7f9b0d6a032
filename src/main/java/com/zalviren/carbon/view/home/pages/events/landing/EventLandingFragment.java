/*
 * Shows the home screen of a single event: a header image, title and start date, then either a
 * feed, a banner list or nothing, above a grid of event components whose row count depends on
 * which of those layouts was chosen. onViewCreated asks the presenter to set up the stored event
 * id, and setupEvent takes an Event and rebuilds the child fragments from the event's
 * "home-layout" preference. Taps on components go through openComponentDetail, which stacks a
 * detail screen on the outer container, starts an activity, opens a URL or hands the fetch to the
 * presenter. One static dependency subcomponent is shared with the child screens; it is created
 * lazily and cleared when a Builder prepares a new instance or the view is destroyed. Back and
 * navigation presses end in an exit confirmation when the base class does not consume them, and an
 * optional app-review prompt is checked on creation and on return.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.Preference;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.helper.GamificationHelper;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.EventsFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.announcements.AnnouncementsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.attendeelist.AttendeeListFragment;
import com.zalviren.carbon.view.home.pages.events.banner.BannersFragment;
import com.zalviren.carbon.view.home.pages.events.components.ComponentsFragment;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.CustomComponentListFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.followus.FollowUsToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.search.GlobalSearchToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.map.MapToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment;
import com.zalviren.carbon.view.home.pages.events.qr.fragment.QrToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.wall.WallActivity;
import com.zalviren.carbon.view.home.pages.events.whatsup.WhatsUpFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class EventLandingFragment extends BaseToolbarFragment<EventLandingView, EventLandingPresenter> implements EventLandingView {
    /**
     * Static, so every instance and every child screen built from here shares one graph. It is set
     * to null in onDestroyView and in Builder.initClass, so the next getEventLandingSubComponent
     * call builds a fresh one.
     */
    private static EventLandingSubComponent eventLandingSubComponent;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;
    @Inject
    protected EventLandingPresenter presenter;
    @BindView(R.id.frame_whats_up)
    protected FrameLayout frameWhatsUp;
    @BindView(R.id.image_header)
    protected ImageView imageHeader;
    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.text_date)
    protected TextView textDate;
    @BindView(R.id.multi_state_layout)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.multi_state_layout_inner)
    protected MultiStateFrameLayout multiStateFrameLayoutInner;
    @BindView(R.id.frame_banner)
    protected FrameLayout frameBanner;
    @BindView(R.id.image_small)
    protected ImageView imageSmall;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.view_popup_anchor)
    protected View viewPopupAnchor;
    @Inject
    protected CarbonReviewManager reviewManager;

    /**
     * Set only by setupPrimaryViews and handed whole to the overview screen.
     */
    private Event event;
    /**
     * May be null, and many navigation paths check it because they need its timezone; it is
     * refreshed from every non-null event.
     */
    private EventLocation eventLocation;
    /**
     * Starts from the Builder or from restored state, then is overwritten with the id of each
     * event shown.
     */
    private long eventId;
    private WhatsUpFragment whatsUpFragment;
    private BannersFragment bannersFragment;
    private ComponentsFragment componentsFragment;
    /**
     * Takes one of 2, 3 or 4 in setupEvent: 2 with the feed, 3 with banners, 4 when the grid
     * stands alone.
     */
    private int componentsRowCount;
    private EventLoadingPopupWindow eventLoadingPopupWindow;
    /**
     * Makes the badge check in setupEvent run only for the first event set on this instance.
     */
    private boolean isFirst = true;

    @Override
    protected EventLandingPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_event_landing;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // The retry listener goes on the inner layout too, so a retry from the inner error view
        // also reaches onRetry.
        multiStateFrameLayoutInner.setRetryListener(this);
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.event_home_title);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_event_landing;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                Logger.d(TAG, "onMenuItemClick: action_refresh has been clicked");
                onRetry();
                return true;
            case R.id.action_search:
                Logger.d(TAG, "onMenuItemClick: action_search has been clicked");
                // Search needs the event's timezone; with no location the tap does nothing, but it
                // still counts as handled.
                if (eventLocation != null) {
                    replaceFragment(R.id.frame_event_landing_outer, new GlobalSearchToolbarFragment.Builder()
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .parentBaseContainerId(R.id.frame_event_landing_outer)
                            .build());
                }
                return true;
            default:
                return super.onMenuItemClick(item);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Runs after the base retry handling and reloads the whole event, which reaches setupEvent
        // again.
        presenter.refreshEventCompletely(eventId);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_logout;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // The navigation icon is a logout drawable and takes the same path as back, so it also
        // ends in the exit dialog.
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Only when the base class does not handle back is the exit confirmation shown; a positive
        // answer asks the presenter to leave this event, and a negative answer only logs.
        if (!super.onBackPressed()) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.event_exit_dialog_title)
                    .message(R.string.event_exit_dialog_message)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.exitEvent(eventId);
                        }
                    }).onNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onNegativeClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        }

        // Always true, so a back press that reaches this fragment is never passed on.
        return true;
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Returns 1 when the grid fills the screen alone (row count 4) and 2 when a feed or banner
        // child is present; for example, the "banners" layout sets 3, so the limit is 2.
        return componentsRowCount == 4 ? 1 : 2;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Creates the shared subcomponent on first use, so the static field is non-null once
        // injection is done.
        getEventLandingSubComponent().inject(this);
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();

        variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                eventId = (long) result;
            }
        }));

        variableHolders.add(new VariableHolder(componentsRowCount, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                componentsRowCount = (int) result;
            }
        }));

        return variableHolders;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // eventId here is the Builder value or a restored one; the review check then runs on each
        // view creation.
        presenter.setupEvent(eventId);
        checkAppReviewPrompt();
    }

    /**
     * Does nothing unless the boolean resource enables prompts. A review already marked to be sent
     * is sent with its stored response and feedback; otherwise the manager is asked asynchronously
     * whether to prompt, a positive answer sends true with empty feedback and a negative one sends
     * false with the entered text.
     */
    private void checkAppReviewPrompt() {
        if (ResourceHelper.getBooleanById(R.bool.is_review_prompt_active)) {
            if (reviewManager.willBeSent()) {
                presenter.sendReview(eventId, reviewManager.getResponse(), reviewManager.getFeedback(), true);
            } else {
                // The subscription is registered with addDisposable rather than left unowned.
                addDisposable(reviewManager.willShowPromptAsync()
                        .subscribeWith(new FrameSingleObserver<Boolean>() {
                            @Override
                            public void onSuccess(@NonNull Boolean willShowPrompt) {
                                super.onSuccess(willShowPrompt);
                                if (willShowPrompt) {
                                    reviewManager.showAppReviewPrompt(dialogManager,
                                            // onPositive
                                            new OnAsyncSetter<Void>() {
                                                @Override
                                                public void onVoid() {
                                                    Logger.d(TAG, "onVoid() onPositive called");
                                                    presenter.sendReview(eventId, true, "");
                                                }
                                            },
                                            // onNegative
                                            new OnAsyncSetter<String>() {
                                                @Override
                                                public void onStringResult(String result) {
                                                    Logger.d(TAG, "onStringResult() called onNegative with: feedback = [" + result + "]");
                                                    presenter.sendReview(eventId, false, result);
                                                }
                                            }
                                    );
                                }
                            }
                        }));
            }
        }
    }

    @Override
    public void setupPrimaryViews(Event event) {
        // A null event is ignored, leaving the views from the last event in place.
        if (event != null) {
            this.event = event;
            eventId = event.getId();

            textTitle.setText(event.getName());

            // The date is hidden first and shown only when a location with a non-empty start time
            // exists, so an event without one never keeps an older date.
            textDate.setVisibility(View.GONE);
            eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                String startTime = eventLocation.getStartTime();
                if (TextUtilsFrame.isNotEmpty(startTime)) {
                    // The start time string is parsed as a long and formatted in the event's own
                    // timezone, not the device's.
                    textDate.setText(DateHelper.getDateAsString(Long.parseLong(startTime), "EEE, MMM d, h:mm aaa", eventLocation.getTimezone()));
                    textDate.setVisibility(View.VISIBLE);
                }
            }

            // The large header image and the small image have separate placeholders; the small one
            // is also cropped to a rounded-corner centre crop.
            GlideProvider.loadUrl(getBaseActivity(), event.getBigPictureUrl(), imageHeader, new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_event));

            GlideProvider.loadUrl(getBaseActivity(), event.getPictureUrl(), imageSmall, new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_event_small), GlideProvider.getRoundedCornerCenterCropRequestOption());
        }
    }

    @Override
    public synchronized void setupEvent(Event event) {
        Logger.d(TAG, "setupEvent() called with: event = [" + event + "]");
        setupPrimaryViews(event);

        // Both optional containers are hidden and their old child fragments removed first, so a
        // refresh that changes layout does not leave the previous feed or banners behind.
        frameWhatsUp.setVisibility(View.GONE);
        frameBanner.setVisibility(View.GONE);
        if (whatsUpFragment != null) {
            removeFragment(whatsUpFragment);
            whatsUpFragment = null;
        }
        if (bannersFragment != null) {
            removeFragment(bannersFragment);
            bannersFragment = null;
        }

        // Defaults used when no preference names a layout.
        componentsRowCount = 2;
        String homeLayoutKey = "smart-feed";

        List<Preference> preferences = event.getPreferences();
        if (ListUtils.isListNotEmpty(preferences)) {
            // Sorts the event's own list in place by ascending id, so the first matching
            // preference, the one with the lowest id, wins. For example, ids 7 "banners" and 3
            // "smart-feed" sort to 3 first, and the layout becomes "smart-feed".
            Collections.sort(preferences, new Comparator<Preference>() {
                @Override
                public int compare(Preference first, Preference second) {
                    return Long.compare(first.getId(), second.getId());
                }
            });
            int size = preferences.size();
            for (int i = 0; i < size; i++) {
                Preference preference = preferences.get(i);
                // Only preferences linked to "Event" with key "home-layout" count; one with an
                // empty value is skipped and the search goes on.
                if (preference != null && "Event".equals(preference.getLinkType()) && "home-layout".equals(preference.getKey())) {
                    String homeLayout = preference.getValue();
                    if (TextUtilsFrame.isNotEmpty(homeLayout)) {
                        homeLayoutKey = homeLayout;
                        break;
                    }
                }
            }
        }

        // "smart-feed" shows the feed, "banners" shows the banner list, and any other value,
        // including an unknown one, leaves only the component grid with 4 rows.
        if ("smart-feed".equals(homeLayoutKey)) {
            componentsRowCount = 2;
            // Without a location the feed gets an empty timezone instead of null.
            String timezone = "";
            if (eventLocation != null) {
                timezone = eventLocation.getTimezone();
            }
            whatsUpFragment = new WhatsUpFragment.Builder()
                    .isInsider(true)
                    .isAnimationActive(false)
                    .parentBaseContainerId(R.id.frame_event_landing_outer)
                    .eventHomeSubComponent(eventLandingSubComponent)
                    .eventId(event.getId())
                    .timezone(timezone)
                    .build();
            replaceFragment(R.id.frame_whats_up, whatsUpFragment);
            frameWhatsUp.setVisibility(View.VISIBLE);
        } else if ("banners".equals(homeLayoutKey)) {
            // With no banners, a single placeholder banner with id -1, target "no_target" and this
            // event's id is used, so the banner area is never empty.
            List<Banner> banners = event.getBanners();
            if (ListUtils.isListEmpty(banners)) {
                banners = new ArrayList<>();
                Banner banner = new Banner();
                banner.setId(-1L);
                banner.setTargetType("no_target");
                banner.setEventId(eventId);
                banners.add(banner);
            }

            componentsRowCount = 3;
            // The cast restores the BannersFragment.Builder type so bannerList can be chained
            // after the shared builder calls.
            bannersFragment = ((BannersFragment.Builder) new BannersFragment.Builder()
                    .isInsider(true)
                    .isAnimationActive(false)
                    .parentBaseContainerId(R.id.frame_event_landing_outer))
                    .bannerList(banners)
                    .build();
            replaceFragment(R.id.frame_banner_list, bannersFragment);
            frameBanner.setVisibility(View.VISIBLE);
        } else {
            componentsRowCount = 4;
        }

        // The grid is rebuilt on every call so it picks up the row count just chosen.
        if (componentsFragment != null) {
            removeFragment(componentsFragment);
        }
        componentsFragment = new ComponentsFragment.Builder()
                .isInsider(true)
                .isAnimationActive(false)
                .eventHomeSubComponent(eventLandingSubComponent)
                .eventId(event.getId())
                .rowCount(componentsRowCount)
                .build();
        replaceFragment(R.id.frame_component_list, componentsFragment);

        if (isFirst) {
            isFirst = false;
            // The true flag is used only here, on the first event; the return path in
            // onResumeOnReturn passes false.
            presenter.checkBadgeUpdate(event.getId(), true);
        }
    }

    /**
     * Built lazily from HomeActivity's component and kept in the static field until one of the two
     * clearing points runs.
     */
    public static EventLandingSubComponent getEventLandingSubComponent() {
        if (eventLandingSubComponent == null) {
            Logger.d(EventLandingFragment.class.getSimpleName(), "getEventLandingSubComponent: is initializing");
            eventLandingSubComponent = getHomeControllerComponent()
                    .createEventLandingSubComponent(new EventLandingModule());
        }

        return eventLandingSubComponent;
    }

    @Override
    public void openEventsFragment() {
        // The running HomeActivity opens the events home when one exists; otherwise the events
        // list replaces this screen in the outer container.
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null) {
            homeActivity.openEventsHome();
        } else {
            replaceFragment(R.id.frame_event_landing_outer, new EventsFragment.Builder().build());
        }
    }

    @Override
    public synchronized void openComponentDetail(int componentType, long componentId) {
        Logger.d(TAG, "openComponentDetail() called with: componentType = [" + componentType + "], componentId = [" + componentId + "]");
        analyticsManager.setComponentClick(componentId);
        switch (componentType) {
            case 1: // overview
                addFragment(R.id.frame_event_landing_outer, new EventOverviewFragment.Builder()
                        .event(event)
                        .eventLandingSubComponent(eventLandingSubComponent)
                        .componentId(componentId)
                        .build());
                break;
            case 2: // agenda
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AgendaToolbarFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 3: // attendee list
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AttendeeListFragment.Builder()
                            .parentBaseContainerId(R.id.frame_event_landing_outer)
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 4: // announcements
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new AnnouncementsToolbarFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 5: // follow us
                addFragment(R.id.frame_event_landing_outer, new FollowUsToolbarFragment.Builder()
                        .eventLandingSubComponent(eventLandingSubComponent)
                        .componentId(componentId)
                        .build());
                break;
            case 6:
            // Types 6 and 8 open the same list screen.
            case 8: // custom component lists
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new CustomComponentListFragment.Builder()
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .eventId(eventId)
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 7: // wall
                if (eventLocation != null) {
                    new WallActivity.Builder()
                            .componentId(componentId)
                            .timezone(eventLocation.getTimezone())
                            .eventId(eventId)
                            .start(getBaseActivity());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 9: // web item
                presenter.fetchWebItem(componentId);
                break;
            case 10: // map
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new MapToolbarFragment.Builder()
                            .componentId(componentId)
                            .eventLandingSubComponent(eventLandingSubComponent)
                            .eventId(eventId)
                            .timezone(eventLocation.getTimezone())
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
                break;
            case 12: // gamification
                // The gamification page is opened as a URL built from the event and component ids,
                // then logged as its own analytics screen.
                openUriProvider.openUrl(GamificationHelper.getGamificationPageUrl(eventId, componentId));
                analyticsManager.setComponentScreen(this, componentId, "Gamification");
                break;
            case 13: // qr code
                addFragment(R.id.frame_event_landing_outer, new QrToolbarFragment.Builder()
                        .eventId(eventId)
                        .componentId(componentId)
                        .build());
                break;
            case 14: // list item
                presenter.fetchListItem(componentId);
                break;
            case 15: // live stream
                presenter.fetchLiveStream(eventId, componentId);
                break;
            default:
                Logger.d(TAG, "Component type is not recognized.");
                break;
        }
    }

    @Override
    public void openWebItem(WebItem webItem) {
        // The helper decides how the web item opens; the screen log uses the item's component id,
        // not one passed in.
        OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, webItem);
        analyticsManager.setComponentScreen(this, webItem.getComponentId(), "WebItem");
    }

    @Override
    public void openListItem(Item item) {
        // The helper handles the item itself; the callback runs when the item should appear as an
        // in-app detail screen, which also needs the event's timezone.
        ListItemHelper.openItem(getBaseActivity(), openUriProvider, item, new OnAsyncSetter<Item>() {
            @Override
            public void onObjectResult(Item result) {
                if (eventLocation != null) {
                    addFragment(R.id.frame_event_landing_outer, new CustomDetailToolbarFragment.Builder()
                            .item(result)
                            .timezone(eventLocation.getTimezone())
                            .eventId(eventId)
                            .build());
                } else {
                    showSnackbarError(R.string.please_try_again);
                }
            }
        });
    }

    private static HomeControllerComponent getHomeControllerComponent() {
        return HomeActivity.getHomeControllerComponent();
    }

    /**
     * Callers pass 0 for content and 1 for error.
     */
    private void setInnerViewState(int baseMultiStateType) {
        multiStateFrameLayoutInner.setViewState(baseMultiStateType);
    }

    @Override
    public void goToHome() {
        new HomeActivity.Builder().clearTask(true).start(getBaseActivity());
    }

    @Override
    public synchronized EventLoadingPopupWindow getEventLoadingPopupWindow(boolean canGoToHome) {
        // Created once and reused, so canGoToHome only takes effect on the call that creates the
        // window. Its callback asks the presenter to exit the event whatever boolean it receives.
        if (eventLoadingPopupWindow == null) {
            eventLoadingPopupWindow = new EventLoadingPopupWindow(getBaseActivity(), new OnAsyncSetter() {
                @Override
                public void onBooleanResult(boolean result) {
                    presenter.exitEvent(eventId);
                }
            }, canGoToHome);
        }

        return eventLoadingPopupWindow;
    }

    @Override
    public synchronized OnAsyncSetter<EventProgress> showEventLoading(boolean canGoToHome) {
        EventLoadingPopupWindow eventLoadingPopupWindow = getEventLoadingPopupWindow(canGoToHome);
        // The popup drops down from the anchor view, and the returned setter is how event progress
        // reaches it.
        eventLoadingPopupWindow.showAsDropDown(viewPopupAnchor);
        return eventLoadingPopupWindow.getOnAsyncSetter();
    }

    @Override
    public void onContentState() {
        super.onContentState();
        // Closing and clearing the popup here means the next showEventLoading builds a new one
        // with its own canGoToHome.
        if (eventLoadingPopupWindow != null) {
            eventLoadingPopupWindow.close();
            eventLoadingPopupWindow = null;
        }
    }

    @Override
    public void onContentStateInner() {
        // content state
        setInnerViewState(0);
    }

    @Override
    public void onErrorStateInner() {
        // error state
        setInnerViewState(1);
    }

    @Override
    public void onContentStateForLanding() {
        // Both the outer and inner layouts are set to content (0).
        setMultiStateFrameLayoutState(0);
        onContentStateInner();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName();
    }

    @Override
    protected void onResumeOnReturn() {
        super.onResumeOnReturn();
        // On return, badges are checked with false, the feed is refreshed if present, and the
        // review prompt and screen name run again.
        presenter.checkBadgeUpdate(eventId, false);
        if (whatsUpFragment != null) {
            whatsUpFragment.executeWhatsUp();
        }
        checkAppReviewPrompt();
        setScreenName();
    }

    private void setScreenName() {
        analyticsManager.setScreenName(this, "Event's Home", "EventLandingFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static graph keeps a later instance from reusing one built for this view.
        eventLandingSubComponent = null;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected EventLandingView initBaseView() {
        return this;
    }

    /**
     * Carries the event id into the fragment, which onViewCreated then passes to the presenter.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, EventLandingFragment> {
        private long eventId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<EventLandingFragment> initClass() {
            // Clearing the static subcomponent here means each newly built fragment injects from a
            // fresh graph.
            eventLandingSubComponent = null;
            return EventLandingFragment.class;
        }

        @Override
        public EventLandingFragment build() {
            EventLandingFragment fragment = super.build();
            // The id is set right after construction, before the view is created and before
            // onViewCreated reads it.
            fragment.setEventId(eventId);
            return fragment;
        }
    }
}
