/*
 * Loads a conversation from the Firestore interactor, sets its title on the view, then fetches its
 * members two ways at once and passes both lists to the view. The members come as chat users and
 * as Connection entries from ConnectionHelper. addMembers sends the picked ids together with the
 * current member ids, and the updated conversation goes through the same setup path. The last
 * loaded conversation is kept in a field that addMembers depends on.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import android.util.Pair;

import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation: its name and its members, as the chat shows them and as users (the user's
 * connections, the others fetched), and new members added to it.
 */
public class ConversationDetailPresenterImpl extends BaseToolbarFragmentPresenterImpl<ConversationDetailView> implements ConversationDetailPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final UserInteractor userInteractor;
    /**
     * Null until the first fetch succeeds; each successful fetch or add replaces it.
     */
    private Conversation conversation;

    public ConversationDetailPresenterImpl(FirestoreInteractor firestoreInteractor, ConnectionInteractor connectionInteractor, UserInteractor userInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
    }

    @Override
    public void fetchConversation(String conversationId) {
        addDisposable(firestoreInteractor.getConversation(conversationId)
                .subscribeWith(new WorkerDisposableSingleObserver<Conversation>(view, false) {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        super.onSuccess(conversation);
                        setupConversation(conversation);
                    }
                }));
    }

    @Override
    public void addMembers(String[] participantIds) {
        // Before any conversation has loaded there are no member ids to merge with, so the add is
        // skipped.
        if (conversation == null) {
            return;
        }
        // Passes the id, the current member ids and the new ids. The returned conversation is
        // treated exactly like a freshly fetched one.
        addDisposable(firestoreInteractor.addParticipantListToConversation(conversation.getId(), conversation.getMemberIds(), participantIds)
                .subscribeWith(new WorkerDisposableSingleObserver<Conversation>(view, false) {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        super.onSuccess(conversation);
                        setupConversation(conversation);
                    }
                }));
    }

    /**
     * Stores the conversation first, so a later addMembers sees this version, and then updates the
     * title.
     */
    private void setupConversation(Conversation conversation) {
        this.conversation = conversation;
        view.setupConversation(conversation);

        // Turns the Long member ids into strings for ConnectionHelper. For example, [12, 40]
        // becomes ["12", "40"].
        List<String> participantIds = new ArrayList<>();
        for (Long memberId : conversation.getMemberIds()) {
            participantIds.add(String.valueOf(memberId));
        }
        // Single.zip emits only after both sources succeed and fails if either fails. Pair::new
        // then keeps the chat users as first and the connections as second.
        addDisposable(Single.zip(firestoreInteractor.getChatUsers(conversation.getMemberIds()),
                ConnectionHelper.fetchUnknownUserList(firestoreInteractor, participantIds),
                Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableSingleObserver<Pair<ArrayList<ChatUser>, ArrayList<Connection>>>(view, false) {
                    @Override
                    public void onSuccess(Pair<ArrayList<ChatUser>, ArrayList<Connection>> members) {
                        super.onSuccess(members);
                        view.setupMemberList(members.first, members.second);
                    }
                }));
    }
}
