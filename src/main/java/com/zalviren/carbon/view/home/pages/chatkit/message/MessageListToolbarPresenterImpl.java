package com.zalviren.carbon.view.home.pages.chatkit.message;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.FrameSingleObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.drarerex.imagepicker.PickerBuilder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The newest messages of one conversation, shown oldest first (those before the user's cut-off
 * left out), and those that come while the page is open; the user's text and image messages sent
 * to its members, the user's typing state, and deleting the user's own messages.
 */
public class MessageListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MessageListToolbarView> implements MessageListToolbarPresenter {

    private static final int MESSAGES_PER_PAGE = 50;

    private final FirestoreInteractor firestoreInteractor;
    private final FirebaseStorageInteractor firebaseStorageInteractor;
    private final MeetingInteractor meetingInteractor;
    private Conversation conversation;
    private ListenerRegistration listenerRegistration;
    /**
     * Creation time of the newest message fetched; the conversation's listener fetches those after it.
     */
    private long lastCreatedAt;
    private boolean typing;

    /**
     * A message being sent is shown once sent; a failed one is not kept.
     */
    private final MessageStateHolder messageStateHolder = new MessageStateHolder() {
        @Override
        public Single<Message> onMessageCreatedAsync(Message message) {
            return Single.just(message);
        }

        @Override
        public Single<Message> onMessageErrorAsync(Throwable throwable) {
            return Single.error(throwable);
        }
    };

    private final PickerBuilder.OnImageReceivedListener onImageReceivedListener = this::sendImageMessage;

    public MessageListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor, FirebaseStorageInteractor firebaseStorageInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.firebaseStorageInteractor = firebaseStorageInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void fetchMessageList(String conversationId, long minCreatedAt) {
        lastCreatedAt = minCreatedAt;
        addDisposable(firestoreInteractor.getConversation(conversationId)
                .flatMap(conversation -> {
                    this.conversation = conversation;
                    view.setupConversation(conversation);
                    return firestoreInteractor.getMessageList(conversationId, Long.MAX_VALUE, minCreatedAt, MESSAGES_PER_PAGE);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<List<Message>>(view, false) {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        super.onSuccess(messages);
                        view.fillMessageList(oldestFirst(messages));
                        addConversationListener(conversationId);
                    }
                }));
    }

    /**
     * Takes the newest message's time as the listener's start, and gives the messages (newest
     * first) oldest first.
     */
    private ArrayList<Message> oldestFirst(List<Message> messages) {
        if (ListUtils.isListNotEmpty(messages)) {
            lastCreatedAt = Math.max(lastCreatedAt, messages.get(0).getCreatedAtLong());
        }
        ArrayList<Message> oldestFirst = new ArrayList<>(messages);
        Collections.reverse(oldestFirst);
        return oldestFirst;
    }

    /**
     * Registers at most one listener on the conversation. Each change shows who is typing, fetches
     * the messages after the newest one fetched and marks the conversation read.
     */
    private synchronized void addConversationListener(String conversationId) {
        if (listenerRegistration == null) {
            listenerRegistration = firestoreInteractor.getConversationDocumentRef(conversationId)
                    .addSnapshotListener(new EventListener<DocumentSnapshot>() {
                        @Override
                        public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                            // Failed snapshots are logged and dropped.
                            if (e != null) {
                                Logger.e(TAG, "onEvent: ", e);
                                return;
                            }
                            if (documentSnapshot != null && documentSnapshot.exists()) {
                                fetchNewMessages(documentSnapshot.toObject(Conversation.class));
                            }
                        }
                    });
        }
    }

    /**
     * Follows only the newest change: a fetch still running for an older one is dropped, so its
     * typing members and messages can't come after the newer ones (its messages are fetched again).
     */
    private void fetchNewMessages(Conversation changedConversation) {
        clearUpdateItemDisposable();
        addUpdateItemDisposable(firestoreInteractor.prepareConversation(changedConversation)
                .flatMap(conversation -> {
                    this.conversation = conversation;
                    view.showTypingMembers(getTypingMemberNames(conversation));
                    return firestoreInteractor.getMessageList(conversation.getId(), Long.MAX_VALUE, lastCreatedAt, MESSAGES_PER_PAGE);
                })
                .subscribeWith(new WorkerDisposableSingleObserver<List<Message>>(view, false) {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        super.onSuccess(messages);
                        if (ListUtils.isListNotEmpty(messages)) {
                            view.addMessages(oldestFirst(messages));
                        }
                        markConversationRead();
                    }
                }));
    }

    /**
     * Marks the conversation read while it has changed since the user's read time, as the
     * conversation list counts it unread: by others' messages or by the page's own typing and
     * deleting.
     */
    private void markConversationRead() {
        final Message lastMessage = conversation.getLastMessage();
        final long updatedAt = conversation.getUpdatedAt();
        addDisposable(firestoreInteractor.getConversationReadTime(conversation)
                .flatMapCompletable(readAt -> lastMessage != null && readAt < updatedAt
                        ? firestoreInteractor.updateConversationRead(SessionManager.getCurrentUser().getId(), conversation.getId(), updatedAt)
                        : Completable.complete())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false)));
    }

    /**
     * The names of the other members the conversation holds as typing.
     */
    private List<String> getTypingMemberNames(Conversation conversation) {
        List<String> names = new ArrayList<>();
        long currentUserId = SessionManager.getCurrentUser().getId();
        // no typing_ids until a member first types
        if (conversation.getTypingIds() != null) {
            for (ChatUser member : conversation.getMembers()) {
                if (member.getPrimaryId() != currentUserId && conversation.getTypingIds().contains(member.getPrimaryId())) {
                    names.add(member.getName());
                }
            }
        }
        return names;
    }

    @Override
    public void sendTextMessage(String text) {
        if (conversation == null || !TextUtilsFrame.isNotEmptyTrimmed(text)) {
            return;
        }
        updateTypingStatus(false);
        showWhenSent(firestoreInteractor.createTextMessage(conversation.getId(), conversation.getMemberIds(),
                SessionManager.getCurrentUser().getId(), text, messageStateHolder));
    }

    private void showWhenSent(Single<Message> sending) {
        addDisposable(sending.subscribeWith(new WorkerDisposableSingleObserver<Message>(view, false) {
            @Override
            public void onSuccess(Message message) {
                super.onSuccess(message);
                view.addMessage(message);
            }
        }));
    }

    @Override
    public void pickImage() {
        new PickerBuilder(view.getSelf().getBaseActivity(), PickerBuilder.REQUEST_LIBRARY)
                .setOnImageReceivedListener(onImageReceivedListener)
                .setCropScreenColor(R.color.white)
                .start();
    }

    /**
     * Uploads the picked image into the conversation's folder and sends its URL as an image
     * message.
     */
    private void sendImageMessage(Uri imageUri) {
        if (conversation == null) {
            return;
        }
        showWhenSent(firebaseStorageInteractor.uploadChatImage(conversation.getId(), imageUri)
                .flatMap(url -> firestoreInteractor.createImageMessage(conversation.getId(), conversation.getMemberIds(),
                        SessionManager.getCurrentUser().getId(), new Image(url), messageStateHolder)));
    }

    /**
     * Writes the user's typing state when it changes.
     */
    @Override
    public void updateTypingStatus(boolean typing) {
        if (conversation == null || this.typing == typing) {
            return;
        }
        this.typing = typing;
        addDisposable(firestoreInteractor.updateConversationTypingStatus(conversation.getId(), typing)
                .subscribeWith(new FrameSingleObserver<Long>()));
    }

    @Override
    public void deleteMessage(Message message) {
        addDisposable(firestoreInteractor.deleteMessage(conversation.getId(), message.getId())
                .subscribeWith(new WorkerDisposableCompletableObserver(view, false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.removeMessage(message);
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        synchronized (this) {
            if (listenerRegistration != null) {
                listenerRegistration.remove();
                listenerRegistration = null;
            }
        }
        // The page's work is disposed by now, so leaving the conversation is written on its own,
        // and the conversation is left read at that write's time.
        if (typing) {
            typing = false;
            firestoreInteractor.updateConversationTypingStatus(conversation.getId(), false)
                    .flatMapCompletable(updatedAt -> firestoreInteractor.updateConversationRead(
                            SessionManager.getCurrentUser().getId(), conversation.getId(), updatedAt))
                    .subscribe(new FrameCompletableObserver());
        }
        super.detachView(retainInstance);
    }
}
