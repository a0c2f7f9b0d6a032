/*
 * Declares the chat store the app works against, as Firestore references plus Rx and Task results.
 * Conversations and messages are keyed by String ids, users by long ids, and participant ids come
 * either as String arrays or as Lists of Long. Lookups emit through a Single, field updates and
 * deletions complete through a Completable, and the two methods ending in Sync return the Play
 * services Task itself for the caller to observe.
 */
package com.zalviren.carbon.provider.manager.firestore;

import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.chatkit.entity.TimeSolver;
import com.zalviren.carbon.model.entity.User;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat on Firestore: the conversations, messages and users documents, the generic writes on them,
 * online and typing status, and the chat users behind member ids.
 */
public interface FirestoreInteractor {
    CollectionReference getConversationsCollectionRef();

    DocumentReference getConversationDocumentRef(String id);

    CollectionReference getUsersCollectionRef();

    /**
     * User documents are addressed by a long id, unlike the String ids of conversations and
     * messages.
     */
    DocumentReference getUserDocumentRef(long id);

    CollectionReference getMessagesCollectionRef(String conversationId);

    /**
     * Needs both the conversation id and the message id, as message references are built per
     * conversation.
     */
    DocumentReference getMessageDocumentRef(String conversationId, String messageId);

    <T> Task<Void> setDocumentWithMergeSync(T object, DocumentReference documentReference);

    <T> Single<T> setDocumentWithMerge(T object, DocumentReference documentReference);

    <T> Single<T> setDocumentWithMergeAsync(T object, DocumentReference documentReference);

    <T> Task<DocumentReference> addDocumentDynamicallySync(T object, CollectionReference collectionReference);

    <T> Single<String> addDocumentDynamically(T object, CollectionReference collectionReference);

    /**
     * Takes a map of field names to new values for an existing document and completes with no
     * value.
     */
    Completable updateDocumentFields(DocumentReference documentReference, Map<String, Object> updates);

    Completable updateDocumentFieldsAsync(DocumentReference documentReference, Map<String, Object> updates);

    Single<TimeSolver> getTimeSolver();

    /**
     * Two forms of the online status write: a Completable the caller must subscribe to, and a void
     * form with no result to observe.
     */
    Completable updateUserOnlineStatusAsync(boolean online);

    void updateUserOnlineStatus(boolean online);

    /**
     * The overloads differ in how participants are given (String array or List of Long) and
     * whether a name and image URL are set; each emits the created Conversation.
     */
    Single<Conversation> createConversation(String[] otherParticipantIds);

    Single<Conversation> createConversation(String conversationName, String conversationImageUrl, String[] otherParticipantIds);

    Single<Conversation> createConversation(List<Long> otherParticipantIds);

    /**
     * otherParticipantIds must be modifiable: the creator's id is appended to it.
     */
    Single<Conversation> createConversation(String conversationName, String conversationImageUrl, List<Long> otherParticipantIds);

    Single<Conversation> reJoinConversation(Conversation conversation, long myselfId);

    Single<Conversation> addParticipantListToConversation(String conversationId, List<Long> currentMemberIds, String[] newParticipantIds);

    Single<Conversation> addParticipantListToConversation(String conversationId, List<Long> currentMemberIds, List<Long> newParticipantIds);

    /**
     * The paging overloads take a beforeUpdatedAt bound and a limit, and two of them also take
     * alsoCheckedUserId.
     */
    Single<List<Conversation>> getConversationList();

    Single<List<Conversation>> getConversationList(long alsoCheckedUserId);

    Single<List<Conversation>> getConversationList(long beforeUpdatedAt, int limit);

    Single<List<Conversation>> getConversationList(long alsoCheckedUserId, long beforeUpdatedAt, int limit);

    /**
     * Emits a List of Conversation for the given participant ids, so more than one match can come
     * back.
     */
    Single<List<Conversation>> checkConversationExistsWithParticipants(String[] checkedParticipantIds);

    Single<List<Conversation>> checkConversationExistsWithParticipants(List<Long> checkedParticipantIds);

    Single<Conversation> getConversation(String conversationId);

    Single<List<Conversation>> prepareConversationList(List<Conversation> conversations);

    Single<Conversation> prepareConversation(Conversation conversation);

    /**
     * Read state can be set from a Conversation, for a given userId, or from a conversation id
     * with an updatedAt time.
     */
    Completable updateConversationRead(Conversation conversation);

    Completable updateConversationRead(long userId, Conversation conversation);

    Completable updateConversationRead(long userId, String conversationId, long updatedAt);

    Single<Long> getConversationReadTime(Conversation conversation);

    Single<Long> getConversationReadTime(long userId, Conversation conversation);

    Completable deleteConversation(String conversationId);

    /**
     * Both message creators take the member ids, the sender's id and a MessageStateHolder beside
     * the content, and emit the created Message.
     */
    Single<Message> createTextMessage(String conversationId, List<Long> memberIds, long myUserId, String text, MessageStateHolder stateHolder);

    Single<Message> createImageMessage(String conversationId, List<Long> memberIds, long myUserId, Image image, MessageStateHolder stateHolder);

    Single<List<Message>> getMessageList(String conversationId, long beforeCreatedAt, int limit);

    /**
     * Adds an afterCreatedAt lower bound to the beforeCreatedAt bound and limit of the overload
     * above.
     */
    Single<List<Message>> getMessageList(String conversationId, long beforeCreatedAt, long afterCreatedAt, int limit);

    Single<Long> updateConversationTypingStatus(String conversationId, boolean typing);

    Single<Message> getMessage(String conversationId, String messageId);

    Single<Message> prepareMessage(String conversationId, Message message, boolean mustReadable, boolean conversationConcerned);

    Completable deleteMessageList(String conversationId, List<Message> messages);

    Completable deleteMessage(String conversationId, String messageId);

    /**
     * Resolves member ids to ChatUsers in an ArrayList; getUser below looks up a single User by
     * id.
     */
    Single<ArrayList<ChatUser>> getChatUsers(List<Long> memberIds);

    Single<User> getUser(long id);
}
