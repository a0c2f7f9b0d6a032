/*
 * Decides each click by comparing the session's current user with the attendee's user, then
 * checking ghost, friend and pending state in that order, so a ghost who is also a friend gets the
 * contact dialog. Each outcome's network call goes through an interactor taken from the home
 * activity's static component at call time, and its observer is bound to the page, which shows the
 * progress. Removing a connection first looks it up in Realm: a stored connection is removed on
 * the server; otherwise only the local connection state is updated. The page, attendee and event
 * id are fixed at construction.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.content.DialogInterface;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.dagger.controller.home.HomeControllerComponent;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenMePageWithEditEvent;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

/**
 * The action of the user card's button for an attendee, the same on every page that opens the
 * card: {@code new UserDialogFragment.Builder().user(attendee.getUser()).attendeeId(attendee.getId())
 * .itemClickListener(new UserDialogAction(page, attendee, eventId)).show()}.
 * <p>
 * The outcome depends on the target user. The current user goes to their own profile editing.
 * A ghost user gets a contact message dialog. An existing connection, or a pending request the
 * current user sent, is removed. Anyone else gets a connection request. The page that opened the
 * card shows the progress and the messages; the calls go through the home graph's interactors.
 */
public class UserDialogAction implements BaseRecyclerAdapter.ItemClickListener<User> {

    private static final String TAG = "UserDialogAction";

    private final BaseFragment<?, ?> page;
    private final Attendee attendee;
    private final long eventId;

    /**
     * @param page     the page that opens the card
     * @param attendee the attendee the card shows
     * @param eventId  the event whose attendee a ghost user is contacted as
     */
    public UserDialogAction(BaseFragment<?, ?> page, Attendee attendee, long eventId) {
        this.page = page;
        this.attendee = attendee;
        this.eventId = eventId;
    }

    @Override
    public void onItemClicked(User user) {
        Logger.d(TAG, "onItemClicked() called with: attendee = [" + attendee + "]");
        User user1 = SessionManager.getCurrentUser();
        User user2 = attendee.getUser();
        // Checked first, so the user's own card never reaches the ghost, friend or request
        // branches.
        if(user1.equals(user2)) {
            openMeWithEdit(page);
        } else if (user2.isGhost()) {
            // The dialog hands its typed input to the listener below: non-empty input is sent as a
            // contact message, and empty input shows an error on the page instead. The neutral
            // button only logs.
            CarbonApp.getInstance().getDialogManager().showDialog(new AlertDialogBuilder()
                    .titleText(ResourceHelper.getStringById(R.string.contact_holder, user2.getFirstName()))
                    .onPositiveText(R.string.send)
                    .hasEditText(true)
                    .isSingleLineInput(false)
                    .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                        @Override
                        public void OnEditTextInputPost(String editTextInput) {
                            Logger.d(TAG, "OnEditTextInputPost() called with: input = [" + editTextInput + "]");
                            if (TextUtilsFrame.isNotEmpty(editTextInput)) {
                                contactAttendee(editTextInput);
                            } else {
                                page.showSnackbarError(R.string.contact_no_input_error);
                            }
                        }
                    })
                    .editTextHint(ResourceHelper.getStringById(R.string.message_hint))
                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        }
                    }));
        } else if(attendee.isFriend()) {
            removeConnection(user2.getId());
        } else if(attendee.isPending() && attendee.isSourceMyself()) {
            removeConnection(user2.getId());
        } else {
            addConnection(user2.getId());
        }
    }

    /**
     * Looked up on each call rather than held, so the action uses whatever component the home
     * activity holds when the button is pressed.
     */
    private static HomeControllerComponent home() {
        return HomeActivity.getHomeControllerComponent();
    }

    private static EventBusManager eventBusManager() {
        return BasePresenterImpl.getEventBusManager();
    }

    private void contactAttendee(String message) {
        // After the observer's own completion handling, the page shows the success message.
        home().attendeeInteractor().contact(eventId, attendee.getId(), message)
                .subscribeWith(new WorkerDisposableCompletableObserver(page, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        page.showSnackbar(R.string.contact_success_message);
                    }
                });
    }

    private void addConnection(long userId) {
        Logger.d(TAG, "addConnection() called with: userId = [" + userId + "]");
        // Nothing is done with the result beyond the observer's progress and error handling on the
        // page.
        home().connectionInteractor().addConnection(userId)
                .subscribeWith(new WorkerDisposableSingleObserver<>(page, true));
    }

    private void removeConnection(long userId) {
        Logger.d(TAG, "removeConnection() called with: userId = [" + userId + "]");
        // try-with-resources closes this Realm instance when the method returns; subscribing has
        // only started the server call by then.
        try (Realm realm = Realm.getDefaultInstance()) {
            Connection connection = ConnectionHelper.getConnectionByUserId(realm, userId);
            // Starts true, so the server path never shows the retry message; its failures are left
            // to the observer.
            boolean isDeleted = true;
            if (connection != null) {
                home().connectionInteractor().removeConnection(userId)
                        .subscribeWith(new WorkerDisposableCompletableObserver(page, true));
            } else {
                // With no stored connection, the local update's result decides whether the page
                // asks the user to try again.
                isDeleted = AttendeeHelper.updateConnectionInteract(realm, eventBusManager(), userId);
            }

            if (!isDeleted) {
                page.showSnackbarError(R.string.please_try_again);
            }
        }
    }

    /**
     * Opens the Me page with the profile form, from any page.
     */
    public static void openMeWithEdit(BaseFragment<?, ?> page) {
        // Inside the home activity, posting the event is enough; elsewhere, home is started with
        // its task cleared before the event is posted.
        if (page.getBaseActivity() instanceof HomeActivity) {
            eventBusManager().post(new OpenMePageWithEditEvent());
        } else {
            Completable.create(emitter -> {
                new HomeActivity.Builder()
                        .clearTask(true)
                        .start(page.getBaseActivity());
                emitter.onComplete();
            })
                    .concatWith(Completable.timer(800L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                    .concatWith(Completable.create(emitter -> {
                        eventBusManager().post(new OpenMePageWithEditEvent());
                        emitter.onComplete();
                    }))
                    .subscribe(new WorkerDisposableCompletableObserver(page, true));
        }
    }
}
