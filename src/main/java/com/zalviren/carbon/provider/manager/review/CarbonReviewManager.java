/*
 * Decides whether the in-app review prompt may appear and shows it, keeping one manager whose
 * counters are passed to the base class's storeReviewHolderInstance after each change. Callers
 * raise crash, Intercom-conversation, login, post and five-star-rating counters.
 * willShowPromptSync first needs no crash, no conversation and at least ten logins. It then takes
 * the first trigger that matches, in this order: agenda attendance, posts, five-star ratings,
 * forty logins. It reads Realm when a counter alone does not settle the answer.
 * showAppReviewPrompt marks the prompt as shown and sends the user's yes, typed feedback or cancel
 * to callbacks. The feedback fields hold an event id, a submit time and an answer flagged to be
 * sent.
 */
package com.zalviren.carbon.provider.manager.review;

import android.content.DialogInterface;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.ItemExchange;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.dialog.ActionItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CarbonReviewManager extends FrameReviewManager {
    private static final String TAG = "CarbonReviewManager";
    /**
     * The increase methods clamp the post and rating counters at these minimums and the login
     * counter at MIN_PROMPT_LOGIN_COUNT; isPostMatches and isFullStarRatingMatches can still store
     * larger counts read from Realm.
     */
    private static final int MIN_POST_COUNT = 2;
    private static final int MIN_LOGIN_COUNT = 10;
    private static final int MIN_PROMPT_LOGIN_COUNT = 40;
    private static final int MIN_FULL_STAR_RATING_COUNT = 1;
    private static final int MIN_MY_AGENDA_SESSION_COUNT = 5;

    /**
     * The crash and conversation counters stop at these maximums, so a single recorded crash or
     * Intercom conversation blocks the prompt until doAfterClearInstance resets them.
     */
    private static final int MAX_CRASH_COUNT = 1;
    private static final int MAX_CONVERSATION_COUNT = 1;

    private int postCount;
    private int loginCount;
    private int crashCount;
    /**
     * Set to "agenda", "post", "rating" or "login" by willShowPromptSync and emptied on clear; it
     * is null until one of those happens.
     */
    private String triggerType;
    private int intercomDialogCount;
    private int fullStarRatingCount;
    // Feedback screen fields
    private long eventId = -1;
    private long submitTime;
    private boolean willBeSent;
    private boolean response;
    private String feedback;
    private static CarbonReviewManager instance;
    public static final float FULL_START_RATING = 5f;

    @NotNull
    synchronized public static CarbonReviewManager getInstance() {
        if (instance == null) {
            instance = getReviewManagerInstance(CarbonReviewManager.class);

            if (instance == null) {
                instance = new CarbonReviewManager();
                instance.storeReviewHolderInstance(instance);
            }
        }
        return instance;
    }

    @Override
    protected void doAfterClearInstance() {
        crashCount = 0;
        intercomDialogCount = 0;
        loginCount = 0;
        postCount = 0;
        fullStarRatingCount = 0;
        // Feedback screen fields
        eventId = -1;
        submitTime = 0;
        willBeSent = false;
        response = false;
        feedback = "";
        triggerType = "";
    }

    @Override
    synchronized public boolean willShowPromptSync() {
        if (isAlreadyShown()) {
            return false;
        }

        if (isCrashMatches() && isLoginMatchesForPrerequisite() && isIntercomMatches()) {
            if (isAttendanceMatches()) {
                setTriggerType("agenda");
                return true;
            } else if (isPostMatches()) {
                setTriggerType("post");
                return true;
            } else if (isFullStarRatingMatches()) {
                setTriggerType("rating");
                return true;
            } else if (isLoginMatchesForTrigger()) {
                setTriggerType("login");
                return true;
            }
        }
        return false;
    }

    /**
     * Records the chosen trigger and passes the instance to storeReviewHolderInstance, so the
     * trigger is kept together with the counters.
     */
    synchronized private void setTriggerType(String originType) {
        triggerType = originType;
        storeReviewHolderInstance(this);
    }

    public String getTriggerType() {
        return triggerType;
    }

    synchronized public void increaseCrashCount() {
        // Example: 0 becomes 1, and later calls stay at 1 because Math.min caps the value at
        // MAX_CRASH_COUNT.
        crashCount = Math.min((crashCount + 1), MAX_CRASH_COUNT);
        storeReviewHolderInstance(this);
    }

    synchronized private boolean isCrashMatches() {
        return crashCount < MAX_CRASH_COUNT;
    }

    synchronized public void increaseIntercomDialogCount() {
        intercomDialogCount = Math.min((intercomDialogCount + 1), MAX_CONVERSATION_COUNT);
        storeReviewHolderInstance(this);
    }

    synchronized private boolean isIntercomMatches() {
        return intercomDialogCount < MAX_CONVERSATION_COUNT;
    }

    /**
     * Counts SessionExchange rows flagged isAttending in the default Realm, which
     * try-with-resources closes. Five or more match. No field caches the count, so every call runs
     * the query again.
     */
    private boolean isAttendanceMatches() {
        int attendanceCount;

        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<SessionExchange> results = realm.where(SessionExchange.class)
                    .equalTo("isAttending", true)
                    .findAll();

            List<SessionExchange> resultReturns = RealmInteractorImpl.copyArrayListProperties(realm, results);
            attendanceCount = resultReturns.size();
        }
        return attendanceCount >= MIN_MY_AGENDA_SESSION_COUNT;
    }

    synchronized public void increasePostCount() {
        // Capped at MIN_POST_COUNT, so two calls are enough for isPostMatches to succeed without a
        // query.
        postCount = Math.min((postCount + 1), MIN_POST_COUNT);
        storeReviewHolderInstance(this);
    }

    /**
     * A cached count of two or more returns at once. Otherwise the method finds every Attendee
     * whose user id is the current user's, gathers their ids, and counts the Posts whose
     * attendeeId is among them. Example: two attendee records with three posts between them store
     * postCount 3 and return true. With no attendees the result is false and postCount is left
     * unchanged.
     */
    private boolean isPostMatches() {
        if (postCount >= MIN_POST_COUNT) {
            return true;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            // getCurrentUser falls back to User.getRawUser() when no user is set, so the query
            // then runs with that user's id instead of failing.
            User currentUser = SessionManager.getCurrentUser();

            RealmResults<Attendee> attendeeRealmResults = realm.where(Attendee.class)
                    .equalTo("user.id", currentUser.getId())
                    .findAll();

            List<Attendee> attendeeList = RealmInteractorImpl.copyArrayListProperties(realm, attendeeRealmResults);
            if (ListUtils.isListNotEmpty(attendeeList)) {
                // A boxed Long array is what Realm's in() takes here; it is filled in the attendee
                // list's order.
                Long[] attendeeIds = new Long[attendeeList.size()];
                for (int i = 0; i < attendeeIds.length; i++) {
                    attendeeIds[i] = attendeeList.get(i).getId();
                }

                RealmResults<Post> postResults = realm.where(Post.class)
                        .in("attendeeId", attendeeIds)
                        .findAll();

                List<Post> postList = RealmInteractorImpl.copyArrayListProperties(realm, postResults);
                postCount = postList.size();
                storeReviewHolderInstance(this);
                return postCount >= MIN_POST_COUNT;
            }
        }
        return false;
    }

    synchronized public void increaseFullStarRatingCount() {
        fullStarRatingCount = Math.min((fullStarRatingCount + 1), MIN_FULL_STAR_RATING_COUNT);
        storeReviewHolderInstance(this);
    }

    /**
     * A cached count returns at once. Otherwise session ratings are checked first and item ratings
     * only if no session matches. The first non-empty list sets fullStarRatingCount to its size
     * and yields true. Example: no five-star sessions but two five-star items give a count of 2.
     */
    private boolean isFullStarRatingMatches() {
        if (fullStarRatingCount >= MIN_FULL_STAR_RATING_COUNT) {
            return true;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<SessionExchange> sessionResults = realm.where(SessionExchange.class)
                    .equalTo("rating", FULL_START_RATING)
                    .findAll();

            List<SessionExchange> sessionList = RealmInteractorImpl.copyArrayListProperties(realm, sessionResults);
            if (ListUtils.isListNotEmpty(sessionList)) {
                fullStarRatingCount = sessionList.size();
                return true;
            } else {
                RealmResults<ItemExchange> exchangeRealmResults = realm.where(ItemExchange.class)
                        .equalTo("rating", FULL_START_RATING)
                        .findAll();

                List<ItemExchange> exchangeList = RealmInteractorImpl.copyArrayListProperties(realm, exchangeRealmResults);
                if (ListUtils.isListNotEmpty(exchangeList)) {
                    fullStarRatingCount = exchangeList.size();
                    return true;
                }
            }
        }
        return false;
    }

    synchronized public void increaseLoginCount() {
        // Stops at 40, so the counter never passes the trigger threshold that
        // isLoginMatchesForTrigger tests.
        loginCount = Math.min((loginCount + 1), MIN_PROMPT_LOGIN_COUNT);
        storeReviewHolderInstance(this);
    }

    /**
     * Ten logins are needed before any trigger is tried, while forty logins is a trigger by
     * itself.
     */
    synchronized private boolean isLoginMatchesForPrerequisite() {
        return loginCount >= MIN_LOGIN_COUNT;
    }

    synchronized private boolean isLoginMatchesForTrigger() {
        return loginCount >= MIN_PROMPT_LOGIN_COUNT;
    }

    // Feedback screen fields
    public void setEventId(long eventId) {
        this.eventId = eventId;
        storeReviewHolderInstance(this);
    }

    public long getEventId() {
        return eventId;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
        storeReviewHolderInstance(this);
    }

    public long getSubmitTime() {
        return submitTime;
    }

    /**
     * Marks an answer for sending and keeps the yes/no response with its text. setWillNotSent
     * clears only the flag, so getResponse and getFeedback keep returning the last values until a
     * clear.
     */
    public void setWillBeSent(boolean response, String feedback) {
        this.willBeSent = true;
        this.response = response;
        this.feedback = feedback;
        storeReviewHolderInstance(this);
    }

    public boolean getResponse() {
        return response;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setWillNotSent() {
        this.willBeSent = false;
        storeReviewHolderInstance(this);
    }

    public boolean willBeSent() {
        return willBeSent;
    }

    /**
     * Does anything only when dialogManager is non-null. In that case alreadyShown is set before
     * the dialog appears, so willShowPromptSync returns false from then on even if the user never
     * answers. Yes calls onPositiveSetter.onVoid(). No opens a second, non-cancelable dialog. With
     * a null dialogManager the method only logs, and alreadyShown stays as it was.
     */
    public void showAppReviewPrompt(
            final DialogManager dialogManager,
            final OnAsyncSetter<Void> onPositiveSetter,
            final OnAsyncSetter<String> onNegativeSetter) {
        Logger.d(
                TAG,
                "showAppReviewPrompt() called with: dialogManager = ["
                        + dialogManager
                        + "], onPositiveSetter = ["
                        + onPositiveSetter
                        + "], onNegativeSetter = ["
                        + onNegativeSetter
                        + "]"
        );

        if (dialogManager != null) {
            setAlreadyShown(true);

            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(0)
                    .message(R.string.prompt_message)
                    .cancelable(false)
                    .onPositiveText(R.string.yes)
                    .positiveTextColorRes(R.color.color_accent)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(
                                    TAG,
                                    "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");

                            onPositiveSetter.onVoid();
                        }
                    })
                    .onNegativeText(R.string.no)
                    .negativeTextColorRes(R.color.light_grey)
                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(
                                    TAG,
                                    "onNegativeClickListener() called with: dialog = ["
                                            + dialog
                                            + "], which = ["
                                            + which
                                            + "]"
                            );
                            // The feedback dialog takes multi-line text. Both of its buttons end
                            // in onNegativeSetter, so an empty string there means no feedback text
                            // was given.
                            dialogManager.showDialog(new AlertDialogBuilder()
                                    .title(R.string.feedback_title)
                                    .message(R.string.feedback_message)
                                    .cancelable(false)
                                    .hasEditText(true)
                                    .isSingleLineInput(false)
                                    .onPositiveText(R.string.submit)
                                    .positiveTextColorRes(R.color.color_accent)
                                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                                        @Override
                                        public void OnEditTextInputPost(String input) {
                                            Logger.d(
                                                    TAG,
                                                    "OnEditTextInputPost() called with: input = ["
                                                            + input
                                                            + "]"
                                            );
                                            // Input that TextUtilsFrame.isNotEmpty rejects is sent
                                            // as an empty string, so the callback receives the
                                            // same value as Cancel.
                                            onNegativeSetter.onStringResult(
                                                    !TextUtilsFrame.isNotEmpty(input) ? "" : input);
                                        }
                                    })
                                    .onNegativeText(R.string.cancel)
                                    .negativeTextColorRes(R.color.light_grey)
                                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(
                                                    TAG,
                                                    "onNegativeClickListener() called with: dialog = ["
                                                            + dialog
                                                            + "], which = ["
                                                            + which
                                                            + "]"
                                            );
                                            onNegativeSetter.onStringResult("");
                                        }
                                    }));
                        }
                    }));
        } else {
            Logger.d(TAG, "showAppReviewPrompt: dialogManager is null");
        }
    }
}
