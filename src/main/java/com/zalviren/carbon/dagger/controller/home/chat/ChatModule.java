/*
 * Tells Dagger how to build the chat screens' presenters. Each method's return type is the
 * interface a fragment asks for, and its parameters are interactors that Dagger resolves from the
 * graph this module sits in. The implementations receive those interactors through their
 * constructors, so the interactors' own bindings decide whether presenters share an instance.
 * Dagger matches these methods by return type, not by name, so two methods returning the same type
 * would clash.
 */
package com.zalviren.carbon.dagger.controller.home.chat;

import com.zalviren.carbon.provider.manager.firebase.storage.FirebaseStorageInteractor;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.network.interactor.attendee.AttendeeInteractor;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.meeting.MeetingInteractor;
import com.zalviren.carbon.provider.network.interactor.user.UserInteractor;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.ConversationListToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListToolbarPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.list.AddMemberListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.ConversationDetailPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.detail.members.MemberListPresenterImpl;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenter;
import com.zalviren.carbon.view.home.pages.chatkit.message.meeting.RequestMeetingPresenterImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of the chat screens: conversation list, messages, conversation detail, members, adding
 * members and meeting requests. None of them is scoped, so every injection gets a new presenter.
 */
@Module
public class ChatModule {

    /**
     * Needs only ConnectionInteractor; if the graph has no binding for it, Dagger fails the build
     * instead of passing null.
     */
    @Provides
    AddMemberListPresenter provideAddMemberListPresenter(ConnectionInteractor connectionInteractor) {
        return new AddMemberListPresenterImpl(connectionInteractor);
    }

    /**
     * Bound as ConversationListToolbarPresenter although the method name says Conversations;
     * renaming the method changes nothing for injection.
     */
    @Provides
    ConversationListToolbarPresenter provideConversationsToolbarPresenter(FirestoreInteractor firestoreInteractor) {
        return new ConversationListToolbarPresenterImpl(firestoreInteractor);
    }

    /**
     * The three interactors go to the constructor in the order event, attendee, connection.
     */
    @Provides
    MemberListPresenter provideMemberListPresenter(EventInteractor eventInteractor,
                                                   AttendeeInteractor attendeeInteractor,
                                                   ConnectionInteractor connectionInteractor) {
        return new MemberListPresenterImpl(eventInteractor, attendeeInteractor, connectionInteractor);
    }

    /**
     * The name says messages detail, but the binding is ConversationDetailPresenter, which
     * ConversationDetailFragment receives through ChatSubComponent.
     */
    @Provides
    ConversationDetailPresenter provideMessagesDetailPresenter(FirestoreInteractor firestoreInteractor,
                                                               ConnectionInteractor connectionInteractor,
                                                               UserInteractor userInteractor) {
        return new ConversationDetailPresenterImpl(firestoreInteractor, connectionInteractor, userInteractor);
    }

    /**
     * Binds MessageListToolbarPresenter despite its name; it is the only chat presenter given
     * FirebaseStorageInteractor, next to Firestore and meetings.
     */
    @Provides
    MessageListToolbarPresenter provideMessagesPresenter(FirestoreInteractor firestoreInteractor,
                                                         FirebaseStorageInteractor firebaseStorageInteractor,
                                                         MeetingInteractor meetingInteractor) {
        return new MessageListToolbarPresenterImpl(firestoreInteractor, firebaseStorageInteractor, meetingInteractor);
    }

    /**
     * Takes the same Firestore and meeting interactor types as the message list presenter; whether
     * both get the same instances depends on how those interactors are bound.
     */
    @Provides
    RequestMeetingPresenter provideRequestMeetingPresenter(FirestoreInteractor firestoreInteractor,
                                                           MeetingInteractor meetingInteractor) {
        return new RequestMeetingPresenterImpl(firestoreInteractor, meetingInteractor);
    }

}
