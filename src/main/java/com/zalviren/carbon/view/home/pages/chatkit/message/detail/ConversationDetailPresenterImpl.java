package com.zalviren.carbon.view.home.pages.chatkit.message.detail;

import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class ConversationDetailPresenterImpl extends BaseFragmentPresenterImpl<ConversationDetailView> implements ConversationDetailPresenter {

    private final FirestoreInteractor firestoreInteractor;
    private final ConnectionInteractor connectionInteractor;
    private final UserInteractor userInteractor;

    public ConversationDetailPresenterImpl(FirestoreInteractor firestoreInteractor, ConnectionInteractor connectionInteractor, UserInteractor userInteractor) {
        this.firestoreInteractor = firestoreInteractor;
        this.connectionInteractor = connectionInteractor;
        this.userInteractor = userInteractor;
    }
}
