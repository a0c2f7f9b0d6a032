/*
 * Presents a paged list of Firestore conversations and keeps it current. A page comes from
 * getConversationList and is handed to the view. If requested, one snapshot listener then watches
 * the current user's conversations updated after the newest loaded one, and turns added, modified
 * and removed documents into view upserts and removals. Opening a conversation reuses or creates
 * it, rejoins it, works out when the user last cleared it, marks it read, then opens it. Pending
 * list updates live in updateConversationDisposable, which attachView creates and detachView
 * drops, so updates only run between those calls.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.OpenConversationForIdEvent;
import com.zalviren.carbon.model.event.OpenConversationForParticipantIdEvent;
import com.zalviren.carbon.model.event.RemoveChangeListenerEvent;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.BaseConversationListToolbarPresenterImpl;
import com.google.common.eventbus.Subscribe;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConversationListToolbarPresenterImpl extends BaseConversationListToolbarPresenterImpl<ConversationListToolbarView> implements ConversationListToolbarPresenter {
    /**
     * Id of the conversation that executeUpdate last scheduled through the delayed path; a repeat
     * of this id cancels the pending update instead of starting a new group.
     */
    private String lastUpdatedConversationId = "";
    /**
     * Group for pending per-conversation updates, also registered with the base presenter's
     * disposables; null after detach, which is why every helper below checks it.
     */
    private CompositeDisposable updateConversationDisposable;
    private final FirestoreInteractor firestoreInteractor;
    /**
     * Non-null while a snapshot listener is registered; addConversationListener checks it so at
     * most one listener is live at a time.
     */
    private ListenerRegistration listenerRegistration;
    /**
     * Lower bound given to the listener on the last listener-enabling fetch; here it is only read
     * for logging.
     */
    private long lastMaxUpdatedAt;

    public ConversationListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor) {
        this.firestoreInteractor = firestoreInteractor;
    }

    @Override
    public void attachView(ConversationListToolbarView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        // The update group must exist before any listener or open flow schedules an update,
        // otherwise addUpdateConversationDisposable silently drops the work.
        createNextUpdateCompositeDisposable();
    }

    /**
     * Swaps in a fresh group without clearing the old one, so updates already queued in the
     * previous group keep running; only clearUpdateConversationDisposable cancels them.
     */
    private synchronized void createNextUpdateCompositeDisposable() {
        updateConversationDisposable = new CompositeDisposable();
        addDisposable(updateConversationDisposable);
    }

    private synchronized void addUpdateConversationDisposable(Disposable disposable) {
        if (updateConversationDisposable != null) {
            updateConversationDisposable.add(disposable);
        }
    }

    private synchronized void clearUpdateConversationDisposable() {
        if (updateConversationDisposable != null) {
            updateConversationDisposable.clear();
        }
    }

    @Override
    public void updateChatUserOnlineStatus(boolean online) {
        firestoreInteractor.updateUserOnlineStatus(online);
    }

    @Override
    public void createConversation(String[] memberUids) {
        createConversation(memberUids, false);
    }

    /**
     * Chain: look up a conversation with exactly these members, create one if none exists, rejoin
     * it as the current user, then open it via prepareConversation on the main flow.
     */
    private void createConversation(String[] memberUids, boolean openMeetingRequest) {
        Logger.d(TAG, "createConversation() called with: participantIds = [" + Arrays.toString(memberUids) + "], openMeetingRequest = [" + openMeetingRequest + "]");
        addDisposable(firestoreInteractor.checkConversationExistsWithParticipants(memberUids)
                .flatMap(conversations -> {
                    // When several conversations match, the first one in the returned list is
                    // reused.
                    if (ListUtils.isListNotEmpty(conversations)) {
                        return Single.just(conversations.get(0));
                    }
                    return firestoreInteractor.createConversation(memberUids);
                })
                .flatMap(conversation -> {
                    // Rejoining uses the session user's numeric id, so a user who earlier left or
                    // deleted the conversation is put back before it opens.
                    long currentUserId = SessionManager.getCurrentUser().getId();
                    return firestoreInteractor.reJoinConversation(conversation, currentUserId);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<Conversation>(view, true) {

                    @Override
                    public void onSuccess(Conversation conversation) {
                        super.onSuccess(conversation);
                        prepareConversation(conversation, openMeetingRequest);
                    }
                }));
    }

    @Override
    public void deleteConversation(String conversationId) {
        // The row is removed from the view only after the delete completes; on failure the view's
        // notifyAdapter is called instead of touching the row.
        addDisposable(firestoreInteractor.deleteConversation(conversationId)
                .subscribeWith(new WorkerDisposableCompletableObserver(view, true) {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.removeItemById(conversationId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.notifyAdapter();
                    }
                }));
    }

    @Override
    public void prepareConversation(Conversation conversation, boolean openMeetingRequest) {
        // The cleared-at time is computed inside Single.create so that the session lookups run on
        // the subscribe thread chosen below.
        addDisposable(Single.create(new SingleOnSubscribe<ConversationOpener>() {
            @Override
            public void subscribe(SingleEmitter<ConversationOpener> emitter) throws Exception {

                Long deletedActionTakenAt = ((Long) FirestoreHelper.getDesiredActionTakenAt(conversation, SessionManager.getCurrentUser().getId(), "deleted"));
                if (deletedActionTakenAt == null) {
                    deletedActionTakenAt = 0L;
                }
                Long addedActionTakenAt = ((Long) FirestoreHelper.getDesiredActionTakenAt(conversation, SessionManager.getCurrentUser().getId(), "added"));
                // The later of the user's "added" and "deleted" action times wins. Example:
                // deleted 100, added 150 gives 150; added 80 gives 100; both missing gives 0. A
                // missing "added" value never wins.
                long lastClearedAt =
                        addedActionTakenAt != null && addedActionTakenAt > deletedActionTakenAt ? addedActionTakenAt : deletedActionTakenAt;
                ConversationOpener conversationOpener = new ConversationOpener(lastClearedAt);
                emitter.onSuccess(conversationOpener);
            }
        })
                .flatMap(new Function<ConversationOpener, SingleSource<ConversationOpener>>() {
                    @Override
                    public SingleSource<ConversationOpener> apply(ConversationOpener conversationOpener) throws Exception {
                        // toSingleDefault passes the same opener on once the read update
                        // completes, so the view only opens after the conversation has been marked
                        // read.
                        return firestoreInteractor.updateConversationRead(conversation).toSingleDefault(conversationOpener);
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<ConversationOpener>(view, true) {
                    @Override
                    public void onSuccess(ConversationOpener conversationOpener) {
                        super.onSuccess(conversationOpener);
                        view.openConversation(conversation, openMeetingRequest, conversationOpener);
                        // After opening, the conversation is fetched again so that the row can
                        // reflect the read update.
                        executeSingleConversationUpdate(conversation);
                    }
                }));
    }

    private void executeSingleConversationUpdate(Conversation inputConversation) {
        addDisposable(firestoreInteractor.getConversation(inputConversation.getId())
                .subscribeWith(new FrameSingleObserver<Conversation>() {

                    @Override
                    public void onSuccess(Conversation conversation) {
                        super.onSuccess(conversation);
                        long unreadCount = conversation.getUnreadCount();
                        // The row is refreshed only if the stored unread count dropped. Example: 3
                        // when opened, 0 after marking read, so initUpdate runs; 3 and 3 gives no
                        // update.
                        if (unreadCount < inputConversation.getUnreadCount()) {
                            initUpdate(conversation, false);
                        }
                    }
                }));
    }

    @Override
    public void fetchConversationList(long maxUpdatedAt) {
        fetchConversationList(maxUpdatedAt, false);
    }

    @Override
    public void fetchConversationList(long maxUpdatedAt, boolean addListener) {
        Logger.d(TAG, "fetchConversationList() called with: maxUpdatedAt = [" + maxUpdatedAt + "], addListener = [" + addListener + "]");
        // Pages are requested with maxUpdatedAt as the cursor and the base presenter's page size.
        addDisposable(executeConversationTask(maxUpdatedAt)
                .subscribeWith(new WorkerDisposableSingleObserver<List<Conversation>>(view, true) {

                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        super.onSuccess(conversations);
                        view.fillDialogList(conversations);
                        if (addListener) {
                            //add lastMaxUpdateAt if snapshot listener is enabled
                            long currentLastMaxUpdateAt = 0;
                            // The first item's updatedAt becomes the listener's lower bound; an
                            // empty page leaves it at 0, so the listener matches every
                            // conversation with updated_at above 0.
                            if (ListUtils.isListNotEmpty(conversations)) {
                                Conversation conversation = conversations.get(0);
                                currentLastMaxUpdateAt = conversation.getUpdatedAt();
                            }
                            lastMaxUpdatedAt = currentLastMaxUpdateAt;
                            // If a listener is already registered, this call does nothing, so
                            // later fetches do not move its lower bound until removeListener runs.
                            addConversationListener(currentLastMaxUpdateAt);
                        }
                    }
                }));
    }

    private Single<List<Conversation>> executeConversationTask(long maxUpdatedAt) {
        return firestoreInteractor.getConversationList(maxUpdatedAt,
                getItemPerPage());
    }

    private synchronized void addConversationListener(long afterLastUpdatedAt) {
        Logger.d(TAG, "addConversationListener() called with: updatedAt = [" + afterLastUpdatedAt + "]");
        if (listenerRegistration == null) {
            User currentUser = SessionManager.getCurrentUser();
            // The query keeps conversations whose member_uids contains the current user's uid and
            // whose updated_at is strictly greater than the bound, newest first.
            listenerRegistration = firestoreInteractor.getConversationsCollectionRef()
                    .orderBy("updated_at", Query.Direction.DESCENDING)
                    .whereArrayContains("member_uids", currentUser.getUid())
                    .whereGreaterThan("updated_at", afterLastUpdatedAt)
                    .addSnapshotListener(new EventListener<QuerySnapshot>() {
                        @Override
                        public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                            Logger.d(TAG, "onEvent() called with: queryDocumentSnapshots = [" + queryDocumentSnapshots + "], e = [" + e + "]");
                            // On error the event is logged and ignored; the registration is kept,
                            // so removeListener still has something to remove.
                            if (e != null) {
                                Logger.e(TAG, "onEvent: ", e);
                                return;
                            }

                            FirestoreHelper.initDocumentChangeList(queryDocumentSnapshots, new FirestoreHelper.DocumentChangeListener() {
                                @Override
                                public void onDocumentChange(DocumentChange dc) {
                                    QueryDocumentSnapshot queryDocumentSnapshot = dc.getDocument();

                                    switch (dc.getType()) {
                                        // Newly matching documents, including those in the first
                                        // snapshot, are applied at once in a fresh update group,
                                        // bypassing the delay.
                                        case ADDED:
                                            Logger.d(TAG, "onEvent: onDocumentChange: added lastMaxUpdatedAt: " + lastMaxUpdatedAt);
                                            Conversation conversation = queryDocumentSnapshot.toObject(Conversation.class);
                                            initUpdate(conversation, true);
                                            break;
                                        // Modifications go through the delayed path, so rapid
                                        // edits to one conversation collapse into one update.
                                        case MODIFIED:
                                            Logger.d(TAG, "onEvent: onDocumentChange: modified");
                                            conversation = queryDocumentSnapshot.toObject(Conversation.class);
                                            initUpdate(conversation, false);
                                            break;
                                        // A document that no longer matches the query is dropped
                                        // from the list by its id.
                                        case REMOVED:
                                            Logger.d(TAG, "onEvent: onDocumentChange: removed");
                                            removeItemById(queryDocumentSnapshot.getId());
                                            break;
                                    }
                                }
                            });

                        }
                    });
        }
    }

    private void initUpdate(Conversation conversation, boolean createNewCompositeDisposable) {
        // Visibility is judged for the session user's id; a conversation hidden for them is
        // removed from the list instead of being upserted.
        if (conversation.isVisible(SessionManager.getCurrentUser().getId())) {
            executeUpdate(conversation, createNewCompositeDisposable);
        } else{
            removeItemById(conversation.getId());
        }
    }

    private synchronized void removeItemById(String conversationId) {
        // Routed through runOnMainThread so the view is touched on the main thread, whatever
        // thread calls this.
        view.runOnMainThread(() -> view.removeItemById(conversationId));
    }

    /**
     * A conversation with an empty id is ignored. Example: conversation A is modified twice within
     * 750 ms. The first call records A and starts a new group with a timer. The second call sees A
     * again and clears the group, cancelling the first timer, then schedules a new one. Only one
     * prepareConversation runs. A change to B in between records B and starts a new group, so both
     * updates survive.
     */
    private synchronized void executeUpdate(Conversation conversation, boolean createNewCompositeDisposable) {
        String conversationId = conversation.getId();
        if (TextUtilsFrame.isNotEmpty(conversationId)) {
            if (createNewCompositeDisposable) {
                createNextUpdateCompositeDisposable();
            } else if (!conversationId.equals(lastUpdatedConversationId)) {
                lastUpdatedConversationId = conversationId;
                createNextUpdateCompositeDisposable();
            } else {
                clearUpdateConversationDisposable();
            }
            // The immediate path completes at once; otherwise a 750 ms timer on the main thread
            // runs first. Then prepareConversation builds the row data, which is upserted into the
            // view.
            addUpdateConversationDisposable(((createNewCompositeDisposable ? Completable.complete() : Completable.timer(750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))).andThen(firestoreInteractor.prepareConversation(conversation))
                    .subscribeWith(new FrameSingleObserver<Conversation>() {

                        @Override
                        public void onSuccess(Conversation conversation) {
                            super.onSuccess(conversation);
                            view.upsertItem(conversation);
                        }

                    }));
        }
    }

    /**
     * Clearing the field lets a later fetch with addListener register a new listener.
     */
    private void removeListener() {
        Logger.d(TAG, "removeListener() called");
        if (listenerRegistration != null) {
            listenerRegistration.remove();
            listenerRegistration = null;
        }
    }

    @Override
    public void detachView(boolean isChangingConfiguration) {
        // The listener is removed before the base detach, and the group is nulled after it. Until
        // the next attachView, scheduling and clearing updates become no-ops.
        removeListener();
        super.detachView(isChangingConfiguration);
        updateConversationDisposable = null;
    }

    @Subscribe
    public void handleRemoveChangeListenerEvent(RemoveChangeListenerEvent removeChangeListenerEvent) {
        removeListener();
    }

    @Subscribe
    protected void handleOpenConversationForParticipantId(OpenConversationForParticipantIdEvent openConversationForParticipantIdEvent) {
        Logger.d(TAG, "handleOpenConversationForParticipantId() called with: openConversationForParticipantIdEvent = [" + openConversationForParticipantIdEvent + "]");
        String participantId = openConversationForParticipantIdEvent.getParticipantId();
        boolean openMeetingRequest = openConversationForParticipantIdEvent.isOpenMeetingRequest();
        // The member array holds only the given participant id, and the meeting-request flag is
        // carried through to openConversation.
        createConversation(new String[]{participantId}, openMeetingRequest);
    }

    @Subscribe
    protected void handleOpenConversationForIdEvent(OpenConversationForIdEvent openConversationForIdEvent) {
        Logger.d(TAG, "handle() called with: openConversationForIdEvent = [" + openConversationForIdEvent + "]");
        String conversationId = openConversationForIdEvent.getConversationId();
        // The conversation is fetched by id and handed to the view's onDialogClick, the same entry
        // point as tapping a row.
        addDisposable(firestoreInteractor.getConversation(conversationId)
                .subscribeWith(new WorkerDisposableSingleObserver<Conversation>(view, true) {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        super.onSuccess(conversation);
                        view.onDialogClick(conversation);
                    }
                }));
    }
}
