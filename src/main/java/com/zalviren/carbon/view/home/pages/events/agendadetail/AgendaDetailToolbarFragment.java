/*
 * Shows the detail screen for one agenda session. It has a toolbar with add, note and share
 * actions, an optional stream section, and a tab pager with a details page and, unless
 * participants are hidden, a people page. A Builder hands in the session, timezone, event id and
 * parent sub-component. onViewCreated either lays out the held session or asks the presenter to
 * fetch it by id, and the presenter answers through setupView, updateSession or the error and
 * conflict dialogs. The session field is shared state read by the menu handlers, stream buttons
 * and analytics; only sessionId, timezone and eventId go through the saved-variable mechanism, so
 * an instance with no session falls back to fetching by sessionId.
 */
package com.zalviren.carbon.view.home.pages.events.agendadetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ConflictedSession;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.provider.enums.ReminderOption;
import com.zalviren.carbon.provider.helper.ReminderHelper;
import com.zalviren.carbon.provider.helper.SessionHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.agendadetail.detail.SessionDetailFragment;
import com.zalviren.carbon.view.home.pages.events.agendadetail.people.PeopleFragment;
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.SessionConflictDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.google.android.material.tabs.TabLayout;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseFragmentPagerTitleAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.helper.ShareHelper;
import com.drarerex.frame.provider.utils.EmailChecker;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.DynamicViewPager;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AgendaDetailToolbarFragment extends BaseToolbarFragment<AgendaDetailToolbarView, AgendaDetailToolbarPresenter> implements AgendaDetailToolbarView {

    // saved props
    private long sessionId;
    /**
     * Session on screen; null until setupView or updateSession assigns it when the fragment was
     * built without one, so handlers that use it check for null first.
     */
    private Session session;
    /**
     * Passed on to both child pages and the conflict dialog, and kept across state saves.
     */
    private String timezone;
    /**
     * Event scope sent with every presenter call from this screen.
     */
    private long eventId;

    // Dependencies
    private AgendaSubComponent agendaSubComponent;
    /**
     * Created once in getAgendaDetailSubComponent during initDagger; the page builders read this
     * field directly, so pages must not be built before injection has run.
     */
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Filled by the members injector during initDagger; initPresenter hands this same instance to
     * the base class.
     */
    @Inject protected AgendaDetailToolbarPresenter presenter;
    @Inject protected CarbonAnalyticsManager analyticsManager;

    // UI Bindings
    @BindView(R.id.multi_state_frame_layout) protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.tab_layout) protected TabLayout tabLayout;
    @BindView(R.id.view_pager_tabs) protected DynamicViewPager viewPagerTabs;
    @BindView(R.id.view_tab_container) protected View viewTabContainer;
    @BindView(R.id.view_stream_nest) protected View viewStreamNest;
    @BindView(R.id.text_title) protected TextView textTitle;
    @BindView(R.id.text_watch_on_desktop) public TextView textWatchOnDesktop;
    @BindView(R.id.text_join_live_stream) public TextView textJoinLiveStream;
    @BindView(R.id.text_view_recording) public TextView textViewRecording;

    // Pager adapter
    private BaseFragmentPagerTitleAdapter viewPagerTabAdapter;

    @Override
    protected AgendaDetailToolbarPresenter initPresenter() {
        // Returns the injected field, which is null if asked for before injection.
        return presenter;
    }

    /*
     * View
     * */

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_agenda_detail_toolbar;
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
    public void onNavigationClick() {
        super.onNavigationClick();
        // Back navigation goes through the activity's back press after the base handling.
        activityBackPress();
    }

    @Override
    public int initBackStackCountLimitOnBackPress() {
        // Before the pager exists the limit falls back to 2; afterwards it equals the tab count, 1
        // or 2 depending on whether the people page was added.
        return viewPagerTabAdapter != null ? viewPagerTabAdapter.getCount() : 2;
    }

    // Menu

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_agenda_detail;
    }

    @Override
    public void onCreateOptionsFragmentMenu(Menu menu) {
        super.onCreateOptionsFragmentMenu(menu);
        // Both icons depend on session, so a menu created before the session arrives shows the
        // default icons until updateSession refreshes them.
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    /**
     * Clears any progress action view left by updateSessionJoinStatus and resets to the plus icon,
     * then switches to the checked icon when the session is joined; after a join request,
     * updateSession calling this replaces the spinner with the right icon.
     */
    private void updateAddIcon(Menu menu) {
        if (menu != null) {

            MenuItem itemAddSessionToAgenda = menu.findItem(R.id.action_add);
            if (itemAddSessionToAgenda != null) {
                itemAddSessionToAgenda.setActionView(null);
                itemAddSessionToAgenda.setIcon(R.drawable.ic_add);

                if (session != null) {
                    if (SessionHelper.isJoined(session)) {
                        itemAddSessionToAgenda.setIcon(R.drawable.ic_checked);
                    }
                }
            }
        }
    }

    /**
     * The filled note icon is used only when the session exchange exists and its note is
     * non-empty; a null exchange or empty note keeps the outline icon.
     */
    private void updateNoteIcon(Menu menu) {
        if (menu != null) {

            MenuItem itemNote = menu.findItem(R.id.action_note);

            if (itemNote != null) {
                itemNote.setIcon(R.drawable.ic_note);

                if(session != null) {
                    SessionExchange sessionExchange = session.getSessionExchange();
                    if (sessionExchange != null && TextUtilsFrame.isNotEmpty(sessionExchange.getNote())) {
                        itemNote.setIcon(R.drawable.ic_note_filled);
                    }
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        final int menuItemId = menuItem.getItemId();

        // No action can work without a session, so any click leaves the screen instead.
        if (session == null) {
            onNavigationClick();
            return true;
        }

        SessionExchange sessionExchange = session.getSessionExchange();

        switch (menuItemId) {
            case R.id.action_add: {
                Logger.d(TAG, "onMenuItemClick: action_add has been clicked");

                // When a reminder should be offered, the join runs as the dialog callback with the
                // chosen option; otherwise it runs at once with a null option.
                if (SessionHelper.shouldShowReminderDialog(session)) {
                    ReminderHelper.showReminderDialog(
                            ReminderHelper.getReminderOptions(session.getStartTime()),
                            null,
                            this::updateSessionJoinStatus
                    );
                } else {
                    updateSessionJoinStatus(null);
                }
                break;
            }
            case R.id.action_note: {
                Logger.d(TAG, "onMenuItemClick: action_note has been clicked");

                // One-element array so the anonymous listeners can both read and overwrite the
                // current text; it starts from the stored note, or null when there is no exchange.
                final String[] note = {
                        sessionExchange != null ? sessionExchange.getNote() : null
                };

                dialogManager.showDialog(new AlertDialogBuilder()
                        .titleText(ResourceHelper.getStringById(R.string.item_notes_title, session.getName()))
                        .onPositiveText(R.string.save)
                        .hasEditText(true)
                        .editTextPreFilledText(note[0])
                        .editTextHint(ResourceHelper.getStringById(R.string.notes))
                        .isSingleLineInput(false)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String result) {
                                Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + result + "]");
                                // Blank or whitespace-only input is saved as an empty string, for
                                // example "   " becomes "".
                                if (!TextUtilsFrame.isNotEmptyTrimmed(result)) result = "";
                                note[0] = result;
                                presenter.updateNote(eventId, session.getComponentId(), session.getId(), note[0]);
                            }

                            @Override
                            public void OnEditTextInputChange(String result) {
                                // Keeps note[0] in step with typing, so Export shares the text
                                // currently in the field rather than the stored note.
                                note[0] = result;
                            }
                        })
                        .onNegativeText(R.string.export)
                        .onNegativeClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                // sharing
                                ShareHelper.shareText(getBaseActivity(), note[0]);
                            }
                        })
                        .onNeutralText(R.string.cancel)
                        .onNeutralClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        }));
                break;
            }
            case R.id.action_share: {
                Logger.d(TAG, "onMenuItemClick: action_share has been clicked");
                // Share exports the session to a calendar through the presenter rather than
                // sharing text.
                presenter.exportToCalendar(eventId, session);
                break;
            }
            default: {
                // Ids not handled here fall through to the base toolbar handling.
                return super.onMenuItemClick(menuItem);
            }
        }
        return true;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The detail sub-component needs the agenda sub-component, taken from the builder or from
        // the event landing fragment.
        getAgendaDetailSubComponent().inject(this);
    }

    private AgendaDetailSubComponent getAgendaDetailSubComponent() {
        // Single instance
        if (this.agendaDetailSubComponent == null) {
            // Built once and reused, so child pages get the same component this fragment was
            // injected from.
            this.agendaDetailSubComponent = getAgendaSubComponent()
                    .createAgendaDetailSubComponent(
                            new AgendaDetailModule()
                    );
        }
        return agendaDetailSubComponent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A session given by the builder is laid out at once; otherwise the screen waits for the
        // presenter to hand one to setupView.
        if (session != null) {
            setupView(session);
        } else {
            // Fetch new Session
            presenter.fetchSession(sessionId);
        }

    }

    @Override
    public void setupView(Session session_) {
        // Stored before the null check so getSession always returns the latest result.
        session = session_;

        if (session != null) {
            textTitle.setText(session.getName());
            setupStreamLayout(session);
            setupViewPager();
            setupTabLayout();
            // The content state is shown only after the pager and tabs exist.
            onContentState();
        } else {
            // A null session from the fetch closes the screen.
            onNavigationClick();
        }
    }

    private void setupStreamLayout(Session session) {

        // stream layout is shown only if streaming is enabled and the helper shows a stream button
        boolean isSessionStreamEnabled = false;
        if (session.isStreamEnabled()) {
            // The helper decides which stream buttons to show and returns whether any apply; click
            // listeners are attached only in that case.
            isSessionStreamEnabled = SessionHelper.handleStreamButtons(session, textJoinLiveStream, textViewRecording);
            if (isSessionStreamEnabled) {
                textJoinLiveStream.setOnClickListener(v -> {
                    Logger.d(TAG, "onClick: join live stream");
                    presenter.openLiveData(eventId, session);
                });

                textViewRecording.setOnClickListener(v -> {
                    Logger.d(TAG, "onClick: view recording");
                    presenter.openReplayData(eventId, session);
                });

                textWatchOnDesktop.setOnClickListener(v -> {
                    Logger.d(TAG, "onClick: watch on desktop");
                    // Pre-fills the dialog with the signed-in user's email.
                    showWatchOnDesktopDialog(SessionManager.getCurrentUser().getEmail());
                });
            }
        }

        // The stream section is hidden when streaming is disabled or the helper returned false.
        viewStreamNest.setVisibility(isSessionStreamEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks for an address to send a desktop watch link to; invalid input shows a toast and reopens
     * this same dialog with the raw text, repeating until a valid address is sent or the user
     * cancels. Nothing happens when dialogManager is null.
     */
    private synchronized void showWatchOnDesktopDialog(String email) {
        if (dialogManager != null) {
            final int errorRes = R.string.valid_email_error;
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.watch_on_desktop)
                    .message(R.string.watch_on_desktop_dialog_message)
                    .hasEditText(true)
                    .hasEmptyCheck(true)
                    .editTextPreFilledText(email)
                    .editTextHint(ResourceHelper.getStringById(R.string.hint_watch_on_desktop))
                    .editTextEmptyErrorText(ResourceHelper.getStringById(errorRes))
                    .onPositiveText(R.string.send)
                    .positiveTextColorRes(R.color.color_accent)
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String result) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: email = [" + result + "]");

                            String email = TextUtilsFrame.trim(result);
                            if (EmailChecker.isValidEmail(email)) {
                                // valid
                                Logger.d(TAG, "OnEditTextInputPost: email is valid");
                                if (session != null) {
                                    // Sends the sessionId field rather than session.getId().
                                    presenter.sendWatchOnDesktopLink(eventId, session.getComponentId(), sessionId, email);
                                } else {
                                    showSnackbarError(R.string.please_try_again);
                                }
                            } else {
                                // not valid
                                Logger.d(TAG, "OnEditTextInputPost: email is not valid");

                                showToast(errorRes);
                                // Reopens with the untrimmed input so the user sees exactly what
                                // they typed.
                                showWatchOnDesktopDialog(result);
                            }
                        }
                    })
                    .onNegativeText(R.string.cancel)
                    .negativeTextColorRes(R.color.light_grey)
                    .onNegativeClickListener((dialog, which) -> Logger.d(TAG, "onNegativeClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]"))
            );
        }
    }

    /**
     * Builds a new adapter on each call: details is always page 0, and people is page 1 only when
     * participants are not hidden.
     */
    private void setupViewPager() {
        // Init ViewPagerAdapter
        viewPagerTabAdapter = new BaseFragmentPagerTitleAdapter(getChildFragmentManager());

        SessionDetailFragment sessionDetailFragment = buildSessionDetail(session);
        viewPagerTabAdapter.addPage(sessionDetailFragment,
                ResourceHelper.getStringById(R.string.details));

        if (!SessionHelper.isParticipantsHidden(session)) {
            PeopleFragment peopleFragment = buildPeopleFragment(session);
            viewPagerTabAdapter.addPage(peopleFragment,
                    ResourceHelper.getStringById(R.string.people));
        }

        // The offscreen limit equals the page count, so every page stays alive while the user
        // switches tabs.
        viewPagerTabs.setOffscreenPageLimit(viewPagerTabAdapter.getCount());
        viewPagerTabs.setAdapter(viewPagerTabAdapter);
    }

    private void setupTabLayout() {
        tabLayout.setSmoothScrollingEnabled(false);
        // The tabs take their titles from the adapter pages.
        tabLayout.setupWithViewPager(viewPagerTabs);
        updateTabVisibility();
    }

    private void updateTabVisibility() {
        updateTabVisibility(SessionHelper.isParticipantsHidden(session));
    }

    private void updateTabVisibility(boolean isParticipantsHidden) {
        Logger.d(TAG, "updateTabVisibility() called with: isHidden = [" + isParticipantsHidden + "]");
        // With only the details page, the whole tab strip is hidden.
        viewTabContainer.setVisibility(isParticipantsHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Refreshes an already laid-out screen: replaces page 0, then updates, inserts or removes the
     * people page at index 1 to match the participants flag. For example, with two tabs and
     * participants now hidden, page 1 is removed and the count drops to 1. It uses the adapter
     * directly, so setupView must have run first, and newSession must not be null. The boolean is
     * only logged.
     */
    @Override
    public synchronized void updateSession(Session newSession, boolean isForTheSameSessionId) {
        Logger.d(TAG, "updateSession() called with: session = [" + newSession + "], isJoined = [" + isForTheSameSessionId + "]");

        session = newSession;
        textTitle.setText(session.getName());

        SessionDetailFragment sessionDetailFragment = buildSessionDetail(session);
        viewPagerTabAdapter.updatePage(sessionDetailFragment,
                ResourceHelper.getStringById(R.string.details),
                0);

        // Calculate current pages
        int tabsCount = viewPagerTabAdapter.getCount();

        // check if other tabs exists
        boolean isParticipantsHidden = SessionHelper.isParticipantsHidden(session);
        if (!isParticipantsHidden) {
            PeopleFragment peopleFragment = buildPeopleFragment(session);
            // More than one page means the people page already sits at index 1.
            if (tabsCount > 1) {
                // update
                viewPagerTabAdapter.updatePage(peopleFragment,
                        ResourceHelper.getStringById(R.string.people),
                        1);
            } else {
                // add
                viewPagerTabAdapter.insertPage(peopleFragment,
                        ResourceHelper.getStringById(R.string.people));
            }
        } else {
            if (tabsCount > 1) {
                // remove
                viewPagerTabAdapter.removePage(1);
            }
        }

        // update tab visibility
        updateTabVisibility(isParticipantsHidden);

        // Refreshing the icons also drops the progress view set while joining.
        Menu menu = toolbar.getMenu();
        updateAddIcon(menu);
        updateNoteIcon(menu);
    }

    /**
     * The reminder flag is set only when the session has a component; otherwise the builder keeps
     * its default.
     */
    private SessionDetailFragment buildSessionDetail(Session session) {
        SessionDetailFragment.Builder builder = new SessionDetailFragment.Builder()
                .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .isAnimationActive(false)
                .isInsider(true)
                .session(session)
                .timezone(timezone)
                .eventId(eventId);

        Component component = session.getComponent();
        if (component != null) {
            builder.setIsSessionReminderEnabled(component.isSessionReminderEnabled());
        }

        return builder.build();
    }

    /**
     * The attendees are copied into a new list, so the page gets its own list.
     */
    private PeopleFragment buildPeopleFragment(Session session) {
        // Build new PeopleFragment view
        return new PeopleFragment.Builder()
                .parentBaseContainerId(R.id.frame_agenda_detail_outer)
                .agendaDetailSubComponent(agendaDetailSubComponent)
                .attendeeList(new ArrayList<>(session.getAttendees()))
                .isAnimationActive(false)
                .isInsider(true)
                .eventId(eventId)
                .timezone(timezone)
                .build();
    }

    /**
     * Puts a progress view on the first menu item while the join request runs; a failure to
     * inflate or find the item is logged and does not stop the request. The session is flagged as
     * joining before the presenter call.
     */
    private void updateSessionJoinStatus(@Nullable ReminderOption reminderOption) {
        // Updating UI to show progress
        try {
            View progressView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_session_progress, null);
            toolbar.getMenu().getItem(0).setActionView(progressView);
        } catch (Throwable t) {
            Logger.e(TAG, "onMenuItemClick: ", t);
        }

        // run
        session.setJoining(true);
        presenter.updateJoinStatus(eventId, session, reminderOption);
    }

    @Override
    public void showSessionJoinErrorDialog(String errorMessage) {
        // Shows the presenter's message with only an OK button, which just logs.
        dialogManager.showDialog(
                new AlertDialogBuilder()
                        .title(R.string.session_join_error)
                        .messageText(errorMessage)
                        .onPositiveText(R.string.ok)
                        .onPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            }
                        })
        );
    }

    /**
     * Lists the conflicting sessions in this fragment's timezone.
     */
    @Override
    public void showSessionConflictDialog(String title, String message, ArrayList<ConflictedSession> conflictedSessionList) {
        // Show session conflicts
        new SessionConflictDialogFragment.Builder()
                .setTitle(title)
                .setDescription(message)
                .setSessionList(conflictedSessionList)
                .setTimezone(timezone)
                .show();
    }

    @Override
    public Session getSession() {
        // Lets the presenter read the session currently on screen.
        return session;
    }

    /*
     * State Save
     * */

    protected void setAgendaSubComponent(AgendaSubComponent agendaSubComponent) {
        // Set by the Builder; when it stays null, getAgendaSubComponent falls back.
        this.agendaSubComponent = agendaSubComponent;
    }

    private AgendaSubComponent getAgendaSubComponent() {
        // Without a component from the builder, a new agenda sub-component is made from the event
        // landing fragment's static component.
        if (agendaSubComponent == null) {
            agendaSubComponent = EventLandingFragment.getEventLandingSubComponent()
                    .createAgendaSubComponent(new AgendaModule());
        }
        return agendaSubComponent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen is set both on the first resume and on returning from the back
        // stack.
        setScreenName();
    }

    @Override
    protected void onResumeOnReturn() {
        super.onResumeOnReturn();
        setScreenName();
    }

    private void setScreenName() {
        // Skipped until a session is available, because it needs the component id.
        if (session != null) {
            analyticsManager.setComponentScreen(this, session.getComponentId(), "AgendaDetailToolbarFragment");
        }
    }

    /**
     * Registers sessionId, timezone and eventId with setters that write them back on restore; the
     * session object itself is not saved. The casts expect each restored value to keep its
     * original type.
     */
    @Override
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = super.willSaveVariables();
        variableHolders.add(new VariableHolder(sessionId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                sessionId = (long) result;
            }
        }));
        variableHolders.add(new VariableHolder(timezone, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                timezone = (String) result;
            }
        }));

        variableHolders.add(new VariableHolder(eventId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                eventId = (long) result;
            }
        }));

        return variableHolders;
    }

    /**
     * Used by the Builder; does not set sessionId, which build assigns separately.
     */
    protected void setSession(Session session) {
        this.session = session;
    }

    protected void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    protected void setEventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    protected AgendaDetailToolbarView initBaseView() {
        return this;
    }

    @Override
    protected String initToolbarTitle() {
        // Empty toolbar title; the session name goes in textTitle instead.
        return "";
    }

    /*
     * Builder
     * */

    public static class Builder extends BaseFragment.CoreBuilder<AgendaDetailToolbarFragment.Builder, AgendaDetailToolbarFragment> {

        // Dependencies
        private AgendaSubComponent agendaSubComponent;
        /**
         * Required: build reads its id, so a null session fails there.
         */
        private Session session;
        private String timezone;
        private long eventId;

        public AgendaDetailToolbarFragment.Builder agendaSubComponent(AgendaSubComponent agendaSubComponent) {
            this.agendaSubComponent = agendaSubComponent;
            return this;
        }

        public AgendaDetailToolbarFragment.Builder session(Session session) {
            this.session = session;
            return this;
        }

        public AgendaDetailToolbarFragment.Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public AgendaDetailToolbarFragment.Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<AgendaDetailToolbarFragment> initClass() {
            return AgendaDetailToolbarFragment.class;
        }

        @Override
        public AgendaDetailToolbarFragment build() {
            // The base builder creates the instance from initClass, then the held values are
            // copied onto it.
            AgendaDetailToolbarFragment agendaDetailFragment = super.build();
            agendaDetailFragment.setAgendaSubComponent(agendaSubComponent);
            agendaDetailFragment.setSession(session);
            // sessionId comes from the session, so a later fetch or restore can find it.
            agendaDetailFragment.sessionId = session.getId();
            agendaDetailFragment.setTimezone(timezone);
            agendaDetailFragment.setEventId(eventId);
            return agendaDetailFragment;
        }

    }

}
