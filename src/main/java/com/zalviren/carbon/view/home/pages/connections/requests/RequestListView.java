package com.zalviren.carbon.view.home.pages.connections.requests;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the RequestList presenter calls on its page.
 */
public interface RequestListView extends BaseListFragmentView<Connection> {
}
