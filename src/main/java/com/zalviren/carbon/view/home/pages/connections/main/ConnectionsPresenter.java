/*
 * Presenter contract for the connections list: add or remove a connection by user id, and export
 * the connections to an email address.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

public interface ConnectionsPresenter extends BaseListFragmentPresenter<Connection, ConnectionsView> {

    void addConnection(long userId);

    void removeConnection(long connectionUserId);

    void exportConnections(String email);
}
