package com.zalviren.carbon.view.home.pages.chatkit.message.detail.members;

import com.drarerex.frame.view.fragment.BaseFragmentView;

/**
 * What the MemberList presenter calls on its page.
 */
public interface MemberListView extends BaseFragmentView {
}
