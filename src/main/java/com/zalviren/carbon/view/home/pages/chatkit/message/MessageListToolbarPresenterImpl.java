package com.zalviren.carbon.view.home.pages.chatkit.message;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.MessageStateHolder;
import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The newest messages of one conversation, shown oldest first (those before the user's cut-off
 * left out), and the user's text messages sent to its members.
 */
public class MessageListToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<MessageListToolbarView> implements MessageListToolbarPresenter {

    private static final int MESSAGES_PER_PAGE = 50;

    private final FirestoreInteractor firestoreInteractor;
    private final FirebaseStorageInteractor firebaseStorageInteractor;
    private final MeetingInteractor meetingInteractor;
    private Conversation conversation;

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

    public MessageListToolbarPresenterImpl(FirestoreInteractor firestoreInteractor, FirebaseStorageInteractor firebaseStorageInteractor, MeetingInteractor meetingInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.firebaseStorageInteractor = firebaseStorageInteractor;
        this.meetingInteractor = meetingInteractor;
    }

    @Override
    public void fetchMessageList(String conversationId, long minCreatedAt) {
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
                        ArrayList<Message> oldestFirst = new ArrayList<>(messages);
                        Collections.reverse(oldestFirst);
                        view.fillMessageList(oldestFirst);
                    }
                }));
    }

    @Override
    public void sendTextMessage(String text) {
        if (conversation == null || !TextUtilsFrame.isNotEmptyTrimmed(text)) {
            return;
        }
        addDisposable(firestoreInteractor.createTextMessage(conversation.getId(), conversation.getMemberIds(),
                SessionManager.getCurrentUser().getId(), text, messageStateHolder)
                .subscribeWith(new WorkerDisposableSingleObserver<Message>(view, false) {
                    @Override
                    public void onSuccess(Message message) {
                        super.onSuccess(message);
                        view.addMessage(message);
                    }
                }));
    }
}
