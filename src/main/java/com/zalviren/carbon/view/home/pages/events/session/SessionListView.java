package com.zalviren.carbon.view.home.pages.events.session;

import com.zalviren.carbon.model.entity.Session;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the SessionList presenter calls on its page.
 */
public interface SessionListView extends BaseListFragmentView<Session> {
}
