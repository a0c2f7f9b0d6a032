package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListFragment;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingFragment;

import dagger.Subcomponent;

/**
 * The chat screens. Created by the home component for the chat tab. It sees every binding of the
 * component that creates it; ChatModule adds the presenters.
 */
@Subcomponent(modules = {ChatModule.class})
public interface ChatSubComponent {

    void inject(ConversationListToolbarFragment view);

    void inject(MessageListToolbarFragment view);

    void inject(ConversationDetailFragment view);

    void inject(MemberListFragment view);

    void inject(AddMemberListFragment view);

    void inject(RequestMeetingFragment view);

}
