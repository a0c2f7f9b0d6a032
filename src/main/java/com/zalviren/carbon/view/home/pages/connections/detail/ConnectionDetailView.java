package com.zalviren.carbon.view.home.pages.connections.detail;

import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the ConnectionDetail presenter calls on its page.
 */
public interface ConnectionDetailView extends BaseToolbarFragmentView {

    void setupConnection(Connection connection);
}
