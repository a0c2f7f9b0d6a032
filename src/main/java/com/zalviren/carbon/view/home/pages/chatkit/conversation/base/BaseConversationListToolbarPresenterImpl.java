package com.zalviren.carbon.view.home.pages.chatkit.conversation.base;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * Base of the conversation list presenters: the list is fetched one page at a time.
 */
public abstract class BaseConversationListToolbarPresenterImpl<V extends BaseToolbarFragmentView>
        extends BaseToolbarFragmentPresenterImpl<V> {

    protected static final int ITEM_PER_PAGE = 20;

    /**
     * Conversations fetched per page; a shorter page ends the list.
     */
    public int getItemPerPage() {
        return ITEM_PER_PAGE;
    }
}
