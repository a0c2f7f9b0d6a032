package com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list;

import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

/**
 * Built by its module with the interactors the page works with.
 */
public class AddMemberListPresenterImpl extends BaseFragmentPresenterImpl<AddMemberListView> implements AddMemberListPresenter {

    private final ConnectionInteractor connectionInteractor;

    public AddMemberListPresenterImpl(ConnectionInteractor connectionInteractor) {
        this.connectionInteractor = connectionInteractor;
    }
}
