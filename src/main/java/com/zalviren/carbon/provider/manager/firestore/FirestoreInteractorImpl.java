/*
 * Wraps Firestore chat storage in RxJava types: document and collection references under one chat
 * root, generic set, add, update and get helpers, and on top of them operations for conversations,
 * messages, online status and a clock check. Most public methods chain the helpers: they resolve
 * users through getUser (cache first, then UserInteractor), rewrite document fields, and end in
 * prepareConversation or prepareMessage. Those two attach ChatUser objects, adjust read and
 * received markers, and decrypt through CryptoInteractor. Outgoing messages are encrypted before
 * they are stored. Many chains subscribe on the io scheduler and deliver on the Android main
 * thread, and the session user is read from SessionManager on each call.
 */
package com.zalviren.carbon.provider.manager.firestore;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.chatkit.entity.NotificationPusher;
import com.zalviren.carbon.model.chatkit.entity.TimeSolver;
import com.zalviren.carbon.model.entity.Meeting;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ChatHelper;
import com.zalviren.carbon.provider.helper.ChatUserHelper;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.manager.firestore.crypto.CryptoInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.provider.network.service.FirestoreService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.SetOptions;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements FirestoreInteractor and keeps only final references to its collaborators, so all
 * shared state lives in Firestore and in the static helpers it calls.
 */
public class FirestoreInteractorImpl implements FirestoreInteractor {

    private static final String TAG = "FirestoreInteractorImpl";

    private final Single<FirestoreService> firestoreServiceSingle;
    /**
     * Used by getUser when UserHelper holds no cached User for an id.
     */
    private final UserInteractor userInteractor;
    /**
     * Encrypts each message in createMessage before it is written, and decrypts in prepareMessage
     * as that chain's last step.
     */
    private final CryptoInteractor cryptoInteractor;

    /*
     * Constructor methods
     */

    public FirestoreInteractorImpl(
            Single<FirestoreService> firestoreServiceSingle,
            UserInteractor userInteractor,
            CryptoInteractor cryptoInteractor
    ) {
        // Dependencies are stored as given; nothing is checked or subscribed here.
        this.firestoreServiceSingle = firestoreServiceSingle;
        this.userInteractor = userInteractor;
        this.cryptoInteractor = cryptoInteractor;
    }

    /*
     * Document Reference Service methods
     */

    private FirebaseFirestore getDatabase() {
        // Takes the default FirebaseFirestore instance on every call instead of caching it; every
        // reference below is built from it.
        return FirebaseFirestore.getInstance();
    }

    private DocumentReference getRootDocumentRef() {
        // The top-level collection name comes from a string resource, and all chat data sits under
        // its "chat" document: conversations (each with a messages subcollection), users,
        // push_notifications and time_solvers.
        return getDatabase().collection(ResourceHelper.getStringById(R.string.realtime_database_ref)).document("chat");
    }

    @Override
    public CollectionReference getConversationsCollectionRef() {
        return getRootDocumentRef().collection("conversations");
    }

    @Override
    public DocumentReference getConversationDocumentRef(String id) {
        return getConversationsCollectionRef().document(id);
    }

    @Override
    public CollectionReference getUsersCollectionRef() {
        return getRootDocumentRef().collection("users");
    }

    @Override
    public DocumentReference getUserDocumentRef(long id) {
        // User documents are keyed by the numeric user id written as a decimal string, so id 42
        // maps to document "42".
        return getUsersCollectionRef().document(String.valueOf(id));
    }

    @Override
    public CollectionReference getMessagesCollectionRef(String conversationId) {
        // Messages are a subcollection of their conversation, so building a message path needs
        // both ids.
        return getConversationDocumentRef(conversationId).collection("messages");
    }

    @Override
    public DocumentReference getMessageDocumentRef(String conversationId, String messageId) {
        return getMessagesCollectionRef(conversationId).document(messageId);
    }

    private CollectionReference getPushNotificationsCollectionRef() {
        return getRootDocumentRef().collection("push_notifications");
    }

    private DocumentReference getPushNotificationDocumentRef(String messageId) {
        // There is one push notification document per message id, and a second merge write for the
        // same id lands in the same document.
        return getPushNotificationsCollectionRef().document(messageId);
    }

    private CollectionReference getTimeSolversCollectionRef() {
        return getRootDocumentRef().collection("time_solvers");
    }

    private DocumentReference getTimeSolverDocumentRef(String uid) {
        // Time solver documents are keyed by the auth uid, not by the numeric user id.
        return getTimeSolversCollectionRef().document(uid);
    }

    /*
     * Basic Operation methods
     */

    @Override
    public <T> Task<Void> setDocumentWithMergeSync(T object, final DocumentReference documentReference) {
        // Merge mode keeps stored fields that the object does not carry. The Task is returned
        // without being awaited, so each caller decides whether to listen to it.
        return documentReference.set(object, SetOptions.merge());
    }

    @Override
    public <T> Single<T> setDocumentWithMerge(final T object, final DocumentReference documentReference) {
        Logger.d(TAG, "setDocumentWithMerge() called with: object = [" + object + "], documentReference = [" + documentReference.toString() + "]");
        // Emits the object as soon as the write is issued and does not wait for the Task, so
        // success here means only that the write was queued. setDocumentWithMergeAsync waits for
        // the outcome instead.
        return Single.<T>create(emitter -> {
            setDocumentWithMergeSync(object, documentReference);

            emitter.onSuccess(object);
        });
    }

    @Override
    public <T> Single<T> setDocumentWithMergeAsync(final T object, final DocumentReference documentReference) {
        Logger.d(TAG, "setDocumentWithMerge() called with: object = [" + object + "], documentReference = [" + documentReference.toString() + "]");
        // Succeeds only when Firestore reports the write as done. It fails on a write error, or
        // through timeout when no answer arrives within 110 seconds.
        return Single.<T>create(emitter -> {
            setDocumentWithMergeSync(object, documentReference)
                    .addOnSuccessListener(aVoid -> emitter.onSuccess(object))
                    .addOnFailureListener(e -> {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    });
        }).timeout(110, TimeUnit.SECONDS);
    }

    @Override
    public <T> Task<DocumentReference> addDocumentDynamicallySync(T object, CollectionReference collectionReference) {
        // Firestore generates the document id, and the Task result is the new reference.
        return collectionReference.add(object);
    }

    @Override
    public <T> Single<String> addDocumentDynamically(T object, final CollectionReference collectionReference) {
        // Emits only the generated id, not the reference. No timeout is applied here, so the
        // Single waits as long as the Task does.
        return Single.create(emitter -> {
            addDocumentDynamicallySync(object, collectionReference)
                    .addOnSuccessListener(documentReference -> {
                        Logger.d(TAG, "onSuccess() called with: documentReference = [" + documentReference.toString() + "]");

                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(documentReference.getId());
                        }
                    }).addOnFailureListener(e -> {
                Logger.e(TAG, "onFailure: ", e);

                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            });
        });
    }

    @Override
    public Completable updateDocumentFields(final DocumentReference documentReference, final Map<String, Object> updates) {
        // Completes right after issuing the update and does not observe its Task.
        // updateDocumentFieldsAsync waits for the result instead.
        return Completable.create(emitter -> {
            documentReference.update(updates);

            emitter.onComplete();
        });
    }

    @Override
    public Completable updateDocumentFieldsAsync(final DocumentReference documentReference, final Map<String, Object> updates) {
        return Completable.create(emitter -> {
            // Waits for the update Task. A Firestore update requires the document to exist, so a
            // missing document reaches onError, and so does a 110-second timeout.
            documentReference.update(updates)
                    .addOnSuccessListener(aVoid -> emitter.onComplete())
                    .addOnFailureListener(e -> {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    });
        }).timeout(110, TimeUnit.SECONDS);
    }

    private Completable deleteDocument(final DocumentReference documentReference) {
        // Uses the same pattern as updateDocumentFields: completion means only that the delete was
        // issued.
        return Completable.create(emitter -> {
            documentReference.delete();

            emitter.onComplete();
        });
    }

    private <T> Single<T> getObjectFromDocument(final Class<T> inputClass, final DocumentReference documentReference) {
        Logger.d(TAG, "getObjectFromDocument() called with: inputClass = [" + inputClass + "], documentReference = [" + documentReference.toString() + "]");
        return Single.<T>create(emitter -> {
            documentReference.get()
                    .addOnSuccessListener(documentSnapshot -> {
                        Logger.d(TAG, "onSuccess() called with: documentSnapshot = [" + documentSnapshot.toString() + "]");

                        if (!emitter.isDisposed()) {
                            // For a missing document toObject returns null, and RxJava 2 turns a
                            // null onSuccess value into a NullPointerException error. getChatUser
                            // relies on this to fall back to a user built from the id.
                            emitter.onSuccess(documentSnapshot.toObject(inputClass));
                        }
                    }).addOnFailureListener(e -> {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            });
        }).timeout(110, TimeUnit.SECONDS);
    }

    private <T> Single<List<T>> getListFromQuery(final Class<T> inputClass, final Query query) {
        return Single.<List<T>>create(emitter -> {
            query.get()
                    .addOnSuccessListener(queryDocumentSnapshots -> {
                        List<T> list = new ArrayList<>();

                        // A null result gives an empty list instead of an error.
                        if (queryDocumentSnapshots != null) {
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                Logger.d(TAG, "onSuccess: documentSnapshot: " + documentSnapshot.toString());

                                // Snapshots that do not exist are skipped. The others keep the
                                // query's order.
                                if (documentSnapshot.exists()) {
                                    list.add(documentSnapshot.toObject(inputClass));
                                }
                            }
                        }

                        if (!emitter.isDisposed()) {
                            emitter.onSuccess(list);
                        }
                    }).addOnFailureListener(e -> {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            });
        }).timeout(110, TimeUnit.SECONDS);
    }

    /*
     * Time Solver methods
     */

    @Override
    public Single<TimeSolver> getTimeSolver() {
        // Resolves the session user's uid first. An empty uid, or any exception while reading the
        // session user, becomes an error before anything is written. The chain then writes the
        // device's current UTC time into that user's time solver document, waits for the write to
        // succeed, and reads the document back. The returned TimeSolver therefore carries the
        // fresh user timestamp together with any other fields the stored document holds.
        return Single.<DocumentReference>create(emitter -> {
            try {
                String uid = getCurrentUser().getUid();

                if (TextUtilsFrame.isNotEmpty(uid)) {
                    emitter.onSuccess(getTimeSolverDocumentRef(uid));
                } else {
                    NullPointerException exception = new NullPointerException("uid is null");

                    Logger.e(TAG, "getTimeSolver: subscribe: ", exception);

                    emitter.onError(exception);
                }
            } catch (Exception exception) {
                Logger.e(TAG, "getTimeSolver: subscribe: ", exception);

                emitter.onError(exception);
            }
        }).<TimeSolver>flatMap(documentReference ->
                Completable.create(emitter -> {
                    // write the local UTC timestamp, then read the document back
                    TimeSolver timeSolver = new TimeSolver();
                    timeSolver.setUserTimestamp(DateHelper.getNowMillis("Etc/UTC"));

                    setDocumentWithMergeSync(timeSolver, documentReference)
                            .addOnSuccessListener(aVoid -> {
                                if (!emitter.isDisposed()) {
                                    emitter.onComplete();
                                }
                            }).addOnFailureListener(e -> {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        });
                }).timeout(110, TimeUnit.SECONDS)
                        .andThen(getObjectFromDocument(TimeSolver.class, documentReference))
        );
    }

    /*
     * User on Off-line status methods
     */

    // updates the current user's online status document
    @Override
    public Completable updateUserOnlineStatusAsync(final boolean online) {
        // When the is_bypass resource flag is set, nothing is written and the Completable finishes
        // at once.
        if (ResourceHelper.getBooleanById(R.bool.is_bypass)) {
            return Completable.complete();
        }

        // Single.just takes an already built value, so initCurrentUser runs when this method is
        // called, not at subscription. The write goes through setDocumentWithMerge, so completion
        // does not wait for Firestore.
        return Single.just(ChatUserHelper.initCurrentUser())
                .flatMapCompletable(chatUser -> {
                    chatUser.setOnline(online);

                    // This is the same path that getUserDocumentRef builds, but keyed by the
                    // ChatUser's string id.
                    DocumentReference documentReference = getRootDocumentRef().collection("users").document(chatUser.getId());

                    // ignoreElement drops the emitted ChatUser, because only completion matters to
                    // callers.
                    return setDocumentWithMerge(chatUser, documentReference).ignoreElement();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateUserOnlineStatus(boolean online) {
        // Returns nothing and does not observe the write Task, so callers get no success or
        // failure signal. The is_bypass flag skips the write as in the async variant.
        if (!ResourceHelper.getBooleanById(R.bool.is_bypass)) {
            ChatUser chatUser = ChatUserHelper.initCurrentUser();

            chatUser.setOnline(online);

            DocumentReference documentReference = getRootDocumentRef().collection("users").document(chatUser.getId());

            setDocumentWithMergeSync(chatUser, documentReference);
        }
    }

    /*
     * Conversation Creating methods
     */

    @Override
    public Single<Conversation> createConversation(String[] otherParticipantIds) {
        // The default name is "Chat - " followed by the date string from DateHelper, and the image
        // URL is empty.
        return createConversation("Chat - " + DateHelper.getDateAsString(), "", otherParticipantIds);
    }

    @Override
    public Single<Conversation> createConversation(final String conversationName, final String conversationImageUrl, final String[] otherParticipantIds) {
        return Single.<List<Long>>create(emitter -> {
            // When ListUtils reports the array empty, the Single fails with a RuntimeException
            // before any network work.
            if (ListUtils.isListEmpty(otherParticipantIds)) {
                emitter.onError(new RuntimeException("Participant list can not be empty"));
            } else {
                List<Long> memberIds = new ArrayList<>();

                for (String memberId : otherParticipantIds) {
                    // Each entry is parsed with Long.parseLong, so a non-numeric id throws inside
                    // create and becomes the Single's error. Input {"5","9"} gives [5, 9], a
                    // mutable list that the List overload then extends with the creator.
                    memberIds.add(Long.parseLong(memberId));
                }

                emitter.onSuccess(memberIds);
            }
        }).flatMap(memberIds -> createConversation(conversationName, conversationImageUrl, memberIds));
    }

    @Override
    public Single<Conversation> createConversation(List<Long> otherParticipantIds) {
        return createConversation("Chat - " + DateHelper.getDateAsString(), "", otherParticipantIds);
    }

    @Override
    public Single<Conversation> createConversation(final String conversationName, final String conversationImageUrl, final List<Long> otherParticipantIds) {
        // An empty participant list fails at once through Single.error, outside the chain.
        if (ListUtils.isListEmpty(otherParticipantIds)) {
            return Single.error(new RuntimeException("Participant list can not be empty"));
        }

        final long creatorId = getCurrentUser().getId();

        // The creator is appended to the caller's list in place, at call time, so that list must
        // be mutable and the caller sees the change. The same list is stored as memberIds: with
        // [5, 9] from user 3 the members become [5, 9, 3].
        otherParticipantIds.add(creatorId);

        // Order matters here: correctServerDiffAsync completes before any member lookup, and
        // getNowForChat is read only afterwards, so createdAt and the derived id come after that
        // step. Member uids are taken from the resolved Users. The conversation is then written
        // with merge, the chain waits for that write, and the conversation is prepared with member
        // ChatUsers before delivery on the main thread.
        return ChatHelper.correctServerDiffAsync()
                .andThen(getUsers(otherParticipantIds))
                .flatMap(ChatHelper::getMemberUids)
                .flatMap(memberUids -> {
                    final long createdAt = ChatHelper.getNowForChat();

                    Conversation conversation = new Conversation();
                    // The document id is derived from the creator id and createdAt through
                    // FirestoreHelper.getDynamicId, and the same value is used for the document
                    // path in the next step.
                    conversation.setId(FirestoreHelper.getDynamicId(creatorId, createdAt));
                    conversation.setName(conversationName);
                    conversation.setImage(new com.zalviren.carbon.model.chatkit.entity.Image(conversationImageUrl));
                    conversation.setMemberIds(otherParticipantIds);
                    // Only the creator is an admin, and createdAt and updatedAt start equal.
                    conversation.setAdminIds(Collections.singletonList(creatorId));
                    conversation.setCreatedAt(createdAt);
                    conversation.setUpdatedAt(createdAt);
                    conversation.setMemberUids(memberUids);

                    return Single.just(conversation);
                }).flatMap(conversation -> setDocumentWithMergeAsync(conversation, getConversationDocumentRef(conversation.getId())))
                .flatMap(this::prepareConversation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Conversation> reJoinConversation(final Conversation conversation, final long myselfId) {
        // Membership is checked at subscription time, with List.contains boxing myselfId to a
        // Long. A current member gets the conversation back unchanged and nothing is written. A
        // non-member is added through addParticipantListToConversation, which returns a freshly
        // read conversation.
        return Single.<Boolean>create(emitter -> emitter.onSuccess(!conversation.getMemberIds().contains(myselfId)))
                .flatMap(notMember -> notMember ? addParticipantListToConversation(conversation.getId(), conversation.getMemberIds(), Collections.singletonList(myselfId)) : Single.just(conversation));
    }

    @Override
    public Single<Conversation> addParticipantListToConversation(final String conversationId, List<Long> currentMemberIds, final String[] newParticipantIds) {
        // Converts the string ids with ListUtils.stringArrayToLongList and delegates.
        return addParticipantListToConversation(conversationId, currentMemberIds, ListUtils.stringArrayToLongList(newParticipantIds));
    }

    // Adds list of participants to the conversation member list
    @Override
    public Single<Conversation> addParticipantListToConversation(final String conversationId, List<Long> currentMemberIds, final List<Long> newParticipantIds) {
        // The conversation reference is built at call time but passed on only after
        // correctServerDiffAsync completes, so the later now value is taken after that step.
        return ChatHelper.correctServerDiffAsync().andThen(Single.just(getConversationDocumentRef(conversationId)))
                .flatMapCompletable(conversationRef -> {
                    // Works on a copy, so the caller's currentMemberIds stays as it was. Duplicate
                    // ids are not removed here; each one is simply looked up again.
                    final List<Long> allParticipantIds = ListUtils.cloneListProperties(currentMemberIds, Long.class);

                    allParticipantIds.addAll(newParticipantIds);

                    return getUsers(allParticipantIds).flatMap(ChatHelper::getMemberUids)
                            .flatMapCompletable(memberUids -> {
                                final long now = ChatHelper.getNowForChat();

                                Map<String, Object> map = new HashMap<>();

                                for (Long participantId : newParticipantIds) {
                                    // Every pass puts the same arrayUnion of all new ids, so the
                                    // map ends with one member_ids entry; the loop exists to
                                    // record an "added" action per participant at now. arrayUnion
                                    // skips values already in the array, so adding an existing
                                    // member does not duplicate it.
                                    map.put("member_ids", FieldValue.arrayUnion(newParticipantIds.toArray()));

                                    FirestoreHelper.putActionForType(map, participantId, "added", now, true);
                                }

                                // member_uids is replaced as a whole with the uids resolved from
                                // old plus new members, while member_ids is merged.
                                map.put("member_uids", memberUids);
                                map.put("updated_at", now);

                                // After the update succeeds the conversation is reloaded and
                                // prepared, so the result reflects what is stored rather than the
                                // local lists.
                                return updateDocumentFieldsAsync(conversationRef, map);
                            });
                }).andThen(getConversation(conversationId));
    }

    /*
     * Conversation Getting methods
     */

    private Single<List<Conversation>> getConversationListFromQuery(Query query, final long alsoCheckedUserId) {
        // Runs the query and prepares every result. No visibility filter is applied here, unlike
        // in getConversationListRecursive.
        return getListFromQuery(Conversation.class, query)
                .flatMap(this::prepareConversationList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Conversation>> getConversationList() {
        // The overloads fill in defaults: the session user, no upper bound on updated_at
        // (Long.MAX_VALUE) and a page size of 10.
        return getConversationList(getCurrentUser().getId());
    }

    @Override
    public Single<List<Conversation>> getConversationList(long alsoCheckedUserId) {
        return getConversationList(alsoCheckedUserId, Long.MAX_VALUE, 10);
    }

    @Override
    public Single<List<Conversation>> getConversationList(long beforeUpdatedAt, int limit) {
        return getConversationList(getCurrentUser().getId(), beforeUpdatedAt, limit);
    }

    @Override
    public Single<List<Conversation>> getConversationList(long alsoCheckedUserId, long beforeUpdatedAt, int limit) {
        // The recursive step gathers visible conversations, and all of them are prepared once at
        // the end.
        return getConversationListRecursive(new ArrayList<>(), alsoCheckedUserId, beforeUpdatedAt, limit)
                .flatMap(this::prepareConversationList);
    }

    private Single<List<Conversation>> getConversationListRecursive(
            List<Conversation> currentList, long alsoCheckedUserId, long beforeUpdatedAt, int limit) {
        // Each pass asks for the newest conversations whose updated_at is below the cursor and
        // whose member_uids contain the checked user's uid. It keeps those visible to that user
        // and appends them to currentList. If fewer than limit survive, it recurses with the
        // oldest raw updated_at as cursor and the remaining count. With limit 10, a page of 10
        // with 7 visible recurses for 3 below the tenth item's time. An empty page ends the loop
        // with what has been gathered.
        return getUser(alsoCheckedUserId).flatMap(user -> Single.just(
                getConversationsCollectionRef().orderBy("updated_at", Query.Direction.DESCENDING)
                        .limit(limit)
                        .whereLessThan("updated_at", beforeUpdatedAt)
                        .whereArrayContains("member_uids", user.getUid())))
                .flatMap(query -> getListFromQuery(Conversation.class, query))
                .flatMap(list -> {
                    if (ListUtils.isListEmpty(list)) {
                        return Single.just(currentList);
                    }

                    // The cursor comes from the last raw item, not the last visible one, so hidden
                    // conversations are not fetched again on the next pass.
                    final long nextBeforeUpdatedAt = list.get(list.size() - 1).getUpdatedAt();

                    return Observable.fromIterable(list)
                            .filter(conversation -> conversation.isVisible(alsoCheckedUserId))
                            .toList().flatMap(filteredList -> {
                                // currentList is shared across the recursion and filled in place,
                                // and the same list object is what the outermost call emits.
                                currentList.addAll(filteredList);

                                final int filteredSize = filteredList.size();

                                if (filteredSize < limit) {
                                    return getConversationListRecursive(currentList, alsoCheckedUserId, nextBeforeUpdatedAt, limit - filteredSize);
                                } else {
                                    return Single.just(currentList);
                                }
                            });
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Conversation>> checkConversationExistsWithParticipants(String[] checkedParticipantIds) {
        return checkConversationExistsWithParticipants(ListUtils.stringArrayToLongList(checkedParticipantIds));
    }

    @Override
    public Single<List<Conversation>> checkConversationExistsWithParticipants(List<Long> checkedParticipantIds) {
        // No ids yields an empty list without running any query.
        if (ListUtils.isListEmpty(checkedParticipantIds)) {
            return Single.just(new ArrayList<>());
        }

        final long myselfId = getCurrentUser().getId();
        // Works on a copy so the caller's list is not changed, then adds the session user.
        final List<Long> allParticipantIds = ListUtils.cloneListProperties(checkedParticipantIds, Long.class);

        allParticipantIds.add(myselfId);

        return getUsers(allParticipantIds)
                .flatMap(ChatHelper::getMemberUids)
                .flatMap(memberUids -> {
                    // whereEqualTo on an array field matches only an identical array, with the
                    // same elements in the same order. So this finds a conversation whose
                    // member_uids were built the same way from exactly these users. At most one
                    // result comes back, the most recently updated, and it is not prepared.
                    final Query query = getConversationsCollectionRef().whereEqualTo("member_uids", memberUids)
                            .orderBy("updated_at", Query.Direction.DESCENDING)
                            .limit(1L);

                    return Single.just(query);
                }).flatMap(query -> getListFromQuery(Conversation.class, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * Conversation Setting methods
     */

    private Single<Long> updateConversationUpdatedAt(String conversationId, long updatedAt) {
        // Writes updated_at through updateDocumentFields, so the value is emitted without waiting
        // for Firestore.
        return Single.just(getConversationDocumentRef(conversationId))
                .flatMap(conversationRef -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("updated_at", updatedAt);

                    return updateDocumentFields(conversationRef, map).andThen(Single.just(updatedAt));
                });
    }

    @Override
    public Single<Conversation> getConversation(String conversationId) {
        // A missing conversation document fails with a NullPointerException, because toObject
        // returns null for it.
        return getObjectFromDocument(Conversation.class, getConversationDocumentRef(conversationId))
                .flatMap(this::prepareConversation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<Conversation>> prepareConversationList(final List<Conversation> conversations) {
        // Builds one prepareConversation Single per item at subscription time, then zips them. zip
        // keeps the input order and fails as a whole if any single preparation fails. Single.zip
        // has nothing to combine when there are no sources, so the empty case returns an empty
        // list directly.
        return Single.<List<Single<Conversation>>>create(emitter -> {
            List<Single<Conversation>> list = new ArrayList<>();

            for (Conversation conversation : conversations) {
                list.add(prepareConversation(conversation));
            }

            emitter.onSuccess(list);
        }).flatMap(singles -> {
            if (ListUtils.isListNotEmpty(singles)) {
                return Single.zip(singles, args -> {
                    List<Conversation> newConversations = new ArrayList<>();

                    for (Object o : args) {
                        newConversations.add((Conversation) o);
                    }

                    return newConversations;
                });
            } else {
                return Single.just(new ArrayList<>());
            }
        });
    }

    @Override
    public Single<Conversation> prepareConversation(Conversation conversation) {
        // Member ChatUsers are resolved first and set on the conversation. Next, the session
        // user's read time decides the unread count. Last, the last message, if there is one, is
        // prepared with default flags, so just loading the conversation can mark that message as
        // received for the session user.
        return getChatUsers(conversation.getMemberIds())
                .flatMap(chatUsers -> {
                    conversation.setMembers(chatUsers);

                    return Single.just(conversation);
                }).flatMap(c -> {
                    return getConversationReadTime(c)
                            .flatMap(readAt -> {
                                final Message message = c.getLastMessage();

                                if (message != null) {
                                    // Compares the read time with the conversation's updated_at,
                                    // not with the message time. An older read time raises the
                                    // stored count by one; otherwise the count is reset to 0. With
                                    // readAt 1000, updatedAt 1500 and a count of 2, the count
                                    // becomes 3. A user without a read action has readAt 0, so any
                                    // positive updatedAt counts as unread.
                                    if (readAt < conversation.getUpdatedAt()) {
                                        c.setUnreadCount(c.getUnreadCount() + 1);
                                    } else {
                                        c.setUnreadCount(0);
                                    }

                                    return prepareMessage(c.getId(), message).flatMap(myMessage -> {
                                        // set last message to conversation
                                        c.setLastMessage(myMessage);

                                        return Single.just(c);
                                    });
                                } else {
                                    return Single.just(c);
                                }
                            });
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Completable updateConversationRead(Conversation conversation) {
        return updateConversationRead(getCurrentUser().getId(), conversation);
    }

    @Override
    public Completable updateConversationRead(long userId, Conversation conversation) {
        Message lastMessage = conversation.getLastMessage();
        // Without a last message the time is 0, which the three-argument overload treats as
        // nothing to mark.
        long lastUpdatedAt = lastMessage != null ? lastMessage.getUpdatedAt() : 0L;

        return updateConversationRead(userId, conversation.getId(), lastUpdatedAt);
    }

    @Override
    public Completable updateConversationRead(long userId, String conversationId, long updatedAt) {
        return Single.just(getConversationDocumentRef(conversationId))
                .flatMapCompletable(conversationRef -> {
                    // A time of zero or below skips every write and completes at once.
                    if (updatedAt > 0L) {
                        Map<String, Object> map = new HashMap<>();
                        // Removes the user from the last message's not_received_ids and
                        // not_read_ids through nested field paths. It also stamps
                        // last_message.updated_at and the conversation's updated_at with the given
                        // time and records a read action at that time. arrayRemove changes nothing
                        // when the id is absent.
                        map.put(ChatHelper.getLastMessageInnerFieldPath("not_received_ids"), FieldValue.arrayRemove(userId));
                        map.put(ChatHelper.getLastMessageInnerFieldPath("not_read_ids"), FieldValue.arrayRemove(userId));
                        map.put(ChatHelper.getLastMessageInnerFieldPath("updated_at"), updatedAt);

                        FirestoreHelper.putActionForType(map, userId, "read", updatedAt, true);

                        map.put("updated_at", updatedAt);

                        return updateDocumentFields(conversationRef, map);
                    } else {
                        return Completable.complete();
                    }
                });
    }

    @Override
    public Single<Long> getConversationReadTime(Conversation conversation) {
        return getConversationReadTime(getCurrentUser().getId(), conversation);
    }

    @Override
    public Single<Long> getConversationReadTime(long userId, Conversation conversation) {
        return Single.<Long>create(emitter -> {
            // The cast expects the stored action time to be a Long. A missing read action yields
            // 0.
            Long readAt = (Long) FirestoreHelper.getDesiredActionTakenAt(conversation, userId, "read");

            emitter.onSuccess(readAt != null ? readAt : 0L);
        });
    }

    private Single<Long> updateConversationDeleted(String conversationId) {
        return updateConversationDeleted(conversationId, getCurrentUser().getId());
    }

    private Single<Long> updateConversationDeleted(String conversationId, long userId) {
        // correctServerDiffAsync runs before now is taken. The deleted action marks the
        // conversation for this user only; no document is removed. updated_at moves to the same
        // now, and that value is also emitted.
        return ChatHelper.correctServerDiffAsync().andThen(Single.just(getConversationDocumentRef(conversationId)))
                .flatMap(conversationRef -> {
                    final long now = ChatHelper.getNowForChat();

                    Map<String, Object> map = new HashMap<>();

                    FirestoreHelper.putActionForType(map, userId, "deleted", now, true);

                    map.put("updated_at", now);

                    return updateDocumentFields(conversationRef, map).andThen(Single.just(now));
                });
    }

    @Override
    public Completable deleteConversation(String conversationId) {
        // Only records the per-user deleted action, and completion does not wait for the Firestore
        // write.
        return updateConversationDeleted(conversationId)
                .ignoreElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * Message Body Creating methods
     */

    @Override
    public Single<Message> createTextMessage(String conversationId, List<Long> memberIds,
                                             long myUserId, String text, MessageStateHolder stateHolder) {
        // Builds a base message with type 1 and sets the text. The state holder sees the message
        // before it is stored, and createMessage then stores it. Any error on the way, including
        // one from the state holder, goes to stateHolder.onMessageErrorAsync, and the Single it
        // returns replaces the error.
        return FirestoreHelper.createBaseMessageAsync(myUserId, 1, memberIds)
                .flatMap(message -> {
                    message.setText(text);

                    return Single.just(message);
                }).flatMap(stateHolder::onMessageCreatedAsync)
                .flatMap(message -> createMessage(conversationId, memberIds, message))
                .onErrorResumeNext(stateHolder::onMessageErrorAsync);
    }

    @Override
    public Single<Message> createImageMessage(String conversationId, List<Long> memberIds,
                                              long myUserId, Image image, MessageStateHolder stateHolder) {
        // Follows the same flow as createTextMessage, with type 2 and an image set in place of
        // text.
        return FirestoreHelper.createBaseMessageAsync(myUserId, 2, memberIds)
                .flatMap(message -> {
                    message.setImage(image);

                    return Single.just(message);
                }).flatMap(stateHolder::onMessageCreatedAsync)
                .flatMap(message -> createMessage(conversationId, memberIds, message))
                .onErrorResumeNext(stateHolder::onMessageErrorAsync);
    }

    @Deprecated
    private Single<Message> createMeetingResponseMessage(String conversationId, List<Long> memberIds, Meeting meeting, String text, boolean accepted) {
        // The meeting's target user becomes the sender. A meeting_response action carrying the
        // accepted flag is attached before the message is stored.
        return Single.just(meeting.getTargetId())
                .flatMap(myUserId -> {
                    return FirestoreHelper.createBaseMessageAsync(myUserId, 1, memberIds)
                            .flatMap(message -> {
                                final long now = ChatHelper.getNowForChat();

                                message.setText(text);
                                message.addAction(FirestoreHelper.prepareActionForType(myUserId, "meeting_response", now, accepted), myUserId);

                                return Single.just(message);
                            });
                })
                .flatMap(message -> createMessage(conversationId, memberIds, message));
    }

    private Single<Message> createMessage(String conversationId, List<Long> memberIds, Message message) {
        // Encrypts, stores the message, updates the conversation summary, writes the push
        // notification document, then prepares the stored message for the caller. The message
        // document id comes from the session user's id and the message's createdAt, not from
        // senderId. setDocumentWithMerge emits without waiting for the write.
        return cryptoInteractor.encryptMessage(message)
                .flatMap(m -> setDocumentWithMerge(m, getMessageDocumentRef(conversationId, FirestoreHelper.getDynamicId(getCurrentUser().getId(), m.getCreatedAtLong()))))
                .flatMap(m -> {
                    final long senderId = m.getSenderId();
                    final long updatedAt = m.getUpdatedAt();

                    Map<String, Object> map = new HashMap<>();
                    // last_message holds the encrypted message as stored. The sender gets a read
                    // action equal to the message's updatedAt, which also becomes the
                    // conversation's updated_at, so prepareConversation sees readAt equal to
                    // updatedAt and reports no unread for the sender.
                    map.put("last_message", m);
                    map.put("updated_at", updatedAt);

                    FirestoreHelper.putActionForType(map, senderId, "read", updatedAt, true);

                    return updateDocumentFields(getConversationDocumentRef(conversationId), map).andThen(Single.just(m));
                }).flatMap(m -> sendNotificationPusher(conversationId, memberIds, m).toSingleDefault(m))
                .flatMap(m -> prepareMessage(conversationId, m, true, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * Message Body Getting methods
     */

    @Override
    public Single<List<Message>> getMessageList(final String conversationId, final long beforeCreatedAt, final int limit) {
        // An afterCreatedAt of 0 leaves only the strict greater-than-zero bound, so every positive
        // created_at qualifies.
        return getMessageList(conversationId, beforeCreatedAt, 0L, limit);
    }

    @Override
    public Single<List<Message>> getMessageList(String conversationId, long beforeCreatedAt, long afterCreatedAt, int limit) {
        Logger.d(TAG, "getMessageList() called with: conversationId = [" + conversationId + "], maxCreatedAt = [" + beforeCreatedAt + "], limit = [" + limit + "]");
        // Gathers non-deleted messages across pages, then prepares them with mustReadable set,
        // which marks each one as read for the session user.
        return getMessageListRecursive(new ArrayList<>(), conversationId, beforeCreatedAt, afterCreatedAt, limit)
                .flatMap(list -> prepareMessageList(conversationId, list));
    }

    /**
     * Gets the message list recursive.
     *
     * @param currentList     the current list
     * @param conversationId  the conversation id
     * @param beforeCreatedAt the before created at
     * @param afterCreatedAt  the after created at
     * @param limit           the limit
     * @return the message list recursive
     */
    private Single<List<Message>> getMessageListRecursive(List<Message> currentList, String conversationId, long beforeCreatedAt, long afterCreatedAt, int limit) {
        return Single.<Query>create(emitter -> {
            final long currentUserId = getCurrentUser().getId();

            // The query is built at subscription time: newest first, created_at strictly between
            // afterCreatedAt and beforeCreatedAt, and at most limit documents.
            Query query = getMessagesCollectionRef(conversationId).orderBy("created_at", Query.Direction.DESCENDING)
                    .limit(limit)
                    .whereLessThan("created_at", beforeCreatedAt)
                    .whereGreaterThan("created_at", afterCreatedAt);

            emitter.onSuccess(query);
        }).flatMap(query -> getListFromQuery(Message.class, query))
                .flatMap(list -> {
                    if (ListUtils.isListEmpty(list)) {
                        return Single.just(currentList);
                    }

                    final long currentUserId = getCurrentUser().getId();
                    // The next cursor is the oldest raw item's created_at, so messages hidden by
                    // the deleted filter are not fetched again. With limit 20 and a page of 20
                    // where 15 stay visible, the next pass asks for 5 older messages. An empty
                    // page ends the recursion with the list gathered so far.
                    final long nextBeforeCreatedAt = list.get(list.size() - 1).getCreatedAtLong();

                    return Observable.fromIterable(list)
                            .filter(message -> message.isNotDeleted(currentUserId))
                            .toList()
                            .flatMap(filteredList -> {
                                currentList.addAll(filteredList);

                                final int filteredSize = filteredList.size();

                                if (filteredSize < limit) {
                                    return getMessageListRecursive(currentList, conversationId, nextBeforeCreatedAt, afterCreatedAt, limit - filteredSize);
                                } else {
                                    return Single.just(currentList);
                                }
                            });
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<Long> updateMessageReceived(String conversationId, String messageId, long updatedAt) {
        Logger.d(TAG, "updateMessageReceived() called with: conversationId = [" + conversationId + "], messageId = [" + messageId + "], updatedAt = [" + updatedAt + "]");
        // Removes the session user from not_received_ids and writes the given updatedAt back, so
        // the message time does not move. That value is emitted without waiting for the write.
        return Single.just(getMessageDocumentRef(conversationId, messageId)).flatMap(messageRef -> {
            Map<String, Object> map = new HashMap<>();
            map.put("not_received_ids", FieldValue.arrayRemove(getCurrentUser().getId()));
            map.put("updated_at", updatedAt);

            return updateDocumentFields(messageRef, map).andThen(Single.just(updatedAt));
        });
    }

    private Single<Message> updateMessageReceived(String conversationId, Message message) {
        return updateMessageReceived(conversationId, message.getId(), message.getUpdatedAt())
                .flatMap(updatedAt -> {
                    // Repeats the server change on the local object, so callers see the new state
                    // without reloading.
                    message.removeNotReceivedId(getCurrentUser().getId());
                    message.setUpdatedAt(updatedAt);

                    return Single.just(message);
                });
    }

    private Single<Long> updateMessageRead(String conversationId, String messageId, long updatedAt) {
        Logger.d(TAG, "updateMessageRead() called with: conversationId = [" + conversationId + "], messageId = [" + messageId + "], updatedAt = [" + updatedAt + "]");
        // Works like updateMessageReceived, but also removes the user from not_read_ids, because
        // reading also counts as receipt.
        return Single.just(getMessageDocumentRef(conversationId, messageId)).flatMap(messageRef -> {
            final long currentUserId = getCurrentUser().getId();

            Map<String, Object> map = new HashMap<>();
            map.put("not_received_ids", FieldValue.arrayRemove(currentUserId));
            map.put("not_read_ids", FieldValue.arrayRemove(currentUserId));
            map.put("updated_at", updatedAt);

            return updateDocumentFields(messageRef, map).andThen(Single.just(updatedAt));
        });
    }

    private Single<Message> updateMessageRead(String conversationId, Message message) {
        return updateMessageRead(conversationId, message.getId(), message.getUpdatedAt())
                .flatMap(updatedAt -> {
                    final long currentUserId = getCurrentUser().getId();

                    message.removeNotReceivedId(currentUserId);
                    message.removeNotReadId(currentUserId);
                    message.setUpdatedAt(updatedAt);

                    return Single.just(message);
                });
    }

    /**
     * Update conversation typing status single.
     *
     * @param conversationId the conversation id
     * @param typing         the typing
     * @return the single
     */
    @Override
    public Single<Long> updateConversationTypingStatus(String conversationId, boolean typing) {
        // With is_bypass set, nothing is written and only the current chat time is returned.
        if (ResourceHelper.getBooleanById(R.bool.is_bypass)) {
            return Single.just(ChatHelper.getNowForChat());
        }

        return Single.just(getConversationDocumentRef(conversationId)).flatMap(conversationRef -> {
            final long userId = getCurrentUser().getId();
            final long updatedAt = ChatHelper.getNowForChat();

            Map<String, Object> map = new HashMap<>();
            // typing_ids holds the ids of users who are typing. arrayUnion and arrayRemove make
            // repeated calls with the same flag leave the array unchanged. The emitted value is
            // the local chat time, returned without waiting for Firestore.
            map.put("typing_ids", typing ? FieldValue.arrayUnion(userId) : FieldValue.arrayRemove(userId));
            map.put("updated_at", updatedAt);

            return updateDocumentFields(conversationRef, map).andThen(Single.just(updatedAt));
        });
    }

    @Override
    public Single<Message> getMessage(String conversationId, final String messageId) {
        return getObjectFromDocument(Message.class, getMessageDocumentRef(conversationId, messageId))
                .flatMap(message -> {
                    // A message deleted for the session user fails with a NullPointerException
                    // carrying the id. A missing document fails the same way, because toObject
                    // returns null. Otherwise the message is prepared with default flags, which
                    // only marks receipt.
                    if (message.isNotDeleted(getCurrentUser().getId())) {
                        return prepareMessage(conversationId, message);
                    } else {
                        NullPointerException exception = new NullPointerException("message with id: " + messageId + " is deleted");
                        return Single.<Message>error(exception);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<List<Message>> prepareMessageList(final String conversationId, final List<Message> rawList) {
        return Single.<List<Single<Message>>>create(emitter -> {
            final long currentUserId = getCurrentUser().getId();

            List<Single<Message>> list = new ArrayList<>();

            for (Message message : rawList) {
                // Deleted messages are filtered a second time, so lists passed in directly are
                // cleaned too. Each remaining message is prepared with mustReadable true and
                // conversationConcerned false, which updates the message but not the conversation
                // summary.
                if (message.isNotDeleted(currentUserId)) {
                    list.add(prepareMessage(conversationId, message, true, false));
                }
            }

            emitter.onSuccess(list);
        }).flatMap(singles -> {
            // Uses the same zip pattern as prepareConversationList: order is kept, one failure
            // fails the whole list, and the empty case is answered directly.
            if (ListUtils.isListNotEmpty(singles)) {
                return Single.zip(singles, args -> {
                    List<Message> newMessages = new ArrayList<>();

                    for (Object o : args) {
                        newMessages.add((Message) o);
                    }

                    return newMessages;
                });
            } else {
                return Single.just(new ArrayList<>());
            }
        });
    }

    private Single<Message> prepareMessage(String conversationId, final Message message) {
        // Defaults: no read marking, only receipt marking, and no conversation update.
        return prepareMessage(conversationId, message, false, false);
    }

    @Override
    public Single<Message> prepareMessage(String conversationId, final Message message, boolean mustReadable, boolean conversationConcerned) {
        return getChatUser(message.getSenderId())
                .flatMap(chatUser -> {
                    message.setUser(chatUser);

                    return Single.just(message);
                }).flatMap(m -> {
                    final long currentUserId = getCurrentUser().getId();

                    List<Long> notReceivedIds = m.getNotReceivedIds();
                    List<Long> notReadIds = m.getNotReadIds();

                    // With mustReadable, a pending read or receipt marks the message read. When
                    // conversationConcerned is also set, the conversation's read state is updated
                    // at the message's updated_at. Without mustReadable, only a pending receipt is
                    // cleared; otherwise nothing is written. Both id lists must be non-null, since
                    // contains is called on them. Decryption comes last, after any of these
                    // updates.
                    if (mustReadable && (notReadIds.contains(currentUserId) || notReceivedIds.contains(currentUserId))) {
                        return updateMessageRead(conversationId, m)
                                .flatMap(updatedMessage -> {
                                    return conversationConcerned ?
                                            updateConversationRead(currentUserId, conversationId, message.getUpdatedAt())
                                                    .toSingleDefault(updatedMessage) :
                                            Single.just(updatedMessage);
                                });
                    } else if (notReceivedIds.contains(currentUserId)) {
                        return updateMessageReceived(conversationId, m);
                    } else {
                        return Single.just(m);
                    }
                }).flatMap(cryptoInteractor::decryptMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resolves each member id to a ChatUser and zips the results in input order. One failed lookup
     * fails the whole list, and an empty id list gives an empty list without zipping.
     */
    public Single<ArrayList<com.zalviren.carbon.model.chatkit.ChatUser>> getChatUsers(List<Long> memberIds) {
        List<Single<com.zalviren.carbon.model.chatkit.ChatUser>> list = new ArrayList<>();

        for (int i = 0, size = memberIds.size(); i < size; i++) {
            list.add(getChatUser(memberIds.get(i)));
        }

        if (ListUtils.isListNotEmpty(list)) {
            return Single.zip(list, args -> {
                ArrayList<com.zalviren.carbon.model.chatkit.ChatUser> users = new ArrayList<>();

                for (Object o : args) {
                    users.add((com.zalviren.carbon.model.chatkit.ChatUser) o);
                }

                return users;
            });
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    /*
     * Message Body Setting methods
     */

    private Single<Long> updateMessageDeleted(String conversationId, final String messageId) {
        return updateMessageDeleted(conversationId, messageId, getCurrentUser().getId());
    }

    private Single<Long> updateMessageDeleted(String conversationId, final String messageId, final long userId) {
        // Deletion is per user: the id is removed from not_deleted_list and a deleted action is
        // recorded at now, while the document stays for other members. correctServerDiffAsync
        // completes before now is read.
        return ChatHelper.correctServerDiffAsync().andThen(Single.just(getMessageDocumentRef(conversationId, messageId)))
                .flatMap(messageRef -> {
                    final long updatedAt = ChatHelper.getNowForChat();

                    Map<String, Object> map = new HashMap<>();
                    map.put("not_deleted_list", FieldValue.arrayRemove(userId));

                    FirestoreHelper.putActionForType(map, userId, "deleted", updatedAt, true);

                    map.put("updated_at", updatedAt);

                    return updateDocumentFields(messageRef, map).andThen(Single.just(updatedAt));
                });
    }

    @Override
    public Completable deleteMessageList(String conversationId, List<Message> messages) {
        if (ListUtils.isListNotEmpty(messages)) {
            List<Single<Boolean>> list = new ArrayList<>();

            for (Message message : messages) {
                // Each deletion becomes a Single so that zip can wait for all of them. The
                // combiner only signals that all finished, and any single failure fails the whole
                // Completable.
                list.add(deleteMessage(conversationId, message.getId()).toSingleDefault(true));
            }

            return Single.zip(list, args -> true).ignoreElement();
        } else {
            return Completable.complete();
        }
    }

    @Override
    public Completable deleteMessage(String conversationId, String messageId) {
        // The deletion time also becomes the conversation's updated_at, so a deletion at 5000 sets
        // both documents to 5000.
        return updateMessageDeleted(conversationId, messageId).flatMapCompletable(updatedAt -> updateConversationUpdatedAt(conversationId, updatedAt).ignoreElement())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Deprecated
    private Completable requestMeeting(final List<Long> memberIds, final long targetUserId, final String conversationId, final String name,
                                       final long startTime, final long duration, final String location, final String timezone) {
        final long userId = getCurrentUser().getId();

        return Single.<Meeting>create(emitter -> {
            Meeting meeting = new Meeting();
            // The meeting id is the negated chat time, so a positive time gives a negative id.
            meeting.setId(ChatHelper.getNowForChat() * -1);
            meeting.setSourceId(userId);
            meeting.setTargetId(targetUserId);
            meeting.setConversationId(conversationId);
            meeting.setName(name);
            meeting.setStartTime(startTime);
            meeting.setDuration(duration);
            meeting.setLocation(location);
            meeting.setTimezone(timezone);

            emitter.onSuccess(meeting);
        }).flatMapCompletable(meeting -> {
            // A type 3 message is built for the requester and the target, with the meeting name as
            // its text, and createMessage stores it in the conversation with the given memberIds.
            return FirestoreHelper.createBaseMessageAsync(userId, 3, Arrays.asList(userId, targetUserId))
                    .flatMap(message -> {
                        message.setMeeting(meeting);
                        message.setText(meeting.getName());

                        return createMessage(conversationId, memberIds, message);
                    }).ignoreElement();
        });
    }

    @Deprecated
    private Completable respondMeeting(String conversationId, final Message message, final boolean accepted) {
        return ChatHelper.correctServerDiffAsync().andThen(Single.just(getMessageDocumentRef(conversationId, message.getId())))
                .flatMapCompletable(messageRef -> {
                    final long now = ChatHelper.getNowForChat();
                    final long userId = getCurrentUser().getId();

                    Map<String, Object> map = new HashMap<>();
                    // Sets the meeting response flag on the original message and records a
                    // meeting_response action whose value is the accepted flag. Only after that
                    // update does the chain send a follow-up message.
                    map.put(FirestoreHelper.getMeetingResponsePath(), true);

                    FirestoreHelper.putActionForType(map, userId, "meeting_response", now, accepted);

                    map.put("updated_at", now);

                    return updateDocumentFields(messageRef, map);
                }).andThen(Single.just(message.getMeeting()))
                .flatMapCompletable(meeting -> {
                    String text = String.format(accepted ? "Meeting request for %1$s is Accepted" : "Meeting request for %1$s is Declined", meeting.getName());

                    // The follow-up goes to the meeting's source and target ids, sent as the
                    // target, with an Accepted or Declined line built from the meeting name.
                    return createMeetingResponseMessage(conversationId, Arrays.asList(meeting.getSourceId(), meeting.getTargetId()), meeting, text, accepted).ignoreElement();
                });
    }

    /*
     * User Getting methods
     */

    private Single<ChatUser> getChatUser(long userId) {
        if (ResourceHelper.getBooleanById(R.bool.is_bypass)) {
            // In bypass mode no user document is read: a ChatUser is built from the id and then
            // filled with name and avatar by the ChatUser overload.
            return Single.just(ChatUserHelper.fromId(userId)).flatMap(this::getChatUser);
        } else {
            return getObjectFromDocument(ChatUser.class, getUserDocumentRef(userId))
                    .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ChatUser>>() {
                        @Override
                        public SingleSource<? extends ChatUser> apply(final Throwable throwable) throws Exception {
                            Logger.d(TAG, "apply: throwable: " + throwable);

                            // A missing user document arrives here as a NullPointerException,
                            // because toObject returned null, and is replaced by a ChatUser built
                            // from the id. Other errors, including the 110-second timeout, are
                            // passed on.
                            if (throwable instanceof NullPointerException) {
                                return Single.just(ChatUserHelper.fromId(userId));
                            } else {
                                return Single.error(throwable);
                            }
                        }
                    }).flatMap(this::getChatUser);
        }
    }

    /**
     * Send notification pusher completable.
     *
     * @param conversationId the conversation id
     * @param memberIds      the member ids
     * @param message        the message
     */
    private Completable sendNotificationPusher(String conversationId, List<Long> memberIds, Message message) {
        final long senderId = message.getSenderId();

        // The sender is resolved through getUser to add the sender's uid. The notification
        // document is keyed by the message id and written without waiting for Firestore.
        return getUser(senderId)
                .flatMap(sender -> {
                    final NotificationPusher notificationPusher = new NotificationPusher();
                    notificationPusher.setMessageId(message.getId());
                    notificationPusher.setConversationId(conversationId);
                    notificationPusher.setSenderId(senderId);
                    notificationPusher.setType(message.getType());
                    notificationPusher.setText(message.getText());

                    final List<Long> notificationConcernedMemberIds = new ArrayList<>(memberIds);
                    // Because senderId is a primitive long, it is boxed to Long and remove(Object)
                    // is chosen. This removes the first element equal to the sender id, not an
                    // element at an index.
                    notificationConcernedMemberIds.remove(senderId);
                    notificationPusher.setMemberIds(notificationConcernedMemberIds);

                    notificationPusher.setSenderUid(sender.getUid());

                    return Single.just(notificationPusher);
                }).flatMap(pusher -> setDocumentWithMerge(pusher, getPushNotificationDocumentRef(pusher.getMessageId())))
                .ignoreElement();
    }

    private Single<ChatUser> getChatUser(ChatUser user) {
        return getUser(user.getPrimaryId())
                .flatMap(detailedUser -> {
                    // The display name is formatted from the name_surname_holder string resource
                    // with first and last name, and the avatar wraps the User's picture URL. The
                    // ChatUser passed in is changed in place and returned.
                    user.setName(ResourceHelper.getStringById(R.string.name_surname_holder, detailedUser.getFirstName(), detailedUser.getLastName()));
                    user.setAvatar(new com.zalviren.carbon.model.chatkit.entity.Image(detailedUser.getPictureUrl()));

                    return Single.just(user);
                });
    }

    /**
     * Uses the same zip pattern as getChatUsers: input order is kept and empty input gives an
     * empty list.
     */
    private Single<ArrayList<User>> getUsers(List<Long> memberIds) {
        List<Single<User>> list = new ArrayList<>();

        for (int i = 0, size = memberIds.size(); i < size; i++) {
            list.add(getUser(memberIds.get(i)));
        }

        if (ListUtils.isListNotEmpty(list)) {
            return Single.zip(list, args -> {
                ArrayList<User> users = new ArrayList<>();

                for (Object o : args) {
                    users.add((User) o);
                }

                return users;
            });
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    /**
     * Gets corresponding User from cache or UserInteractor if it does not contain corresponding User
     */
    @Override
    public Single<User> getUser(final long id) {
        // The cache lookup runs at subscription, so each subscriber checks UserHelper again. Any
        // error from the lookup or from UserInteractor is replaced by the source from
        // ChatHelper.getUnknownUser(id), so callers get that user instead of a failure.
        return Single.<Single<User>>create(emitter -> {
            User user = UserHelper.getUser(id);

            if (user != null) {
                emitter.onSuccess(Single.just(user));
            } else {
                emitter.onSuccess(userInteractor.getUser(id));
            }
        }).flatMap(userSingle -> userSingle)
                .onErrorResumeNext(ChatHelper.getUnknownUser(id));
    }

    private User getCurrentUser() {
        // Read on each call, so every method sees whichever user the session holds at the time it
        // runs or subscribes.
        return SessionManager.getCurrentUser();
    }

}
