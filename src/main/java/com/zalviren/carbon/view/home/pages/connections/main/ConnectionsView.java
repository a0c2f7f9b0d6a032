/*
 * Calls the connections presenter makes on its list page beyond the base list ones. They fill
 * incoming requests, set up the toolbar from an event list, open the request list, switch a badge
 * and reset the item touch helper.
 */
package com.zalviren.carbon.view.home.pages.connections.main;

import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

public interface ConnectionsView extends BaseListFragmentView<Connection> {

    void fillIncomingConnections(ArrayList<Connection> incomingConnections);

    void setupToolbar(ArrayList<Event> myEventList);

    void openRequestListPage();

    void setEnableConnectionsBadge(boolean enabled);

    void resetItemTouchHelper();
}
