/*
 * List presenter contract for the request page, adding one call that accepts a request by the
 * request's user id.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the RequestListFragment page.
 */
public interface RequestListPresenter extends BaseListFragmentPresenter<Connection, RequestListView> {

    void addConnection(long userId);
}
