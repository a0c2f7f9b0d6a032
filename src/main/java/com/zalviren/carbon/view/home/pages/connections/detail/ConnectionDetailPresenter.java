/*
 * Lets the connection detail page load a stored connection, save the note and bookmark on its
 * user, and ask for the user's chat, either plain or for a meeting.
 */
package com.zalviren.carbon.view.home.pages.connections.detail;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the ConnectionDetailToolbarFragment page.
 */
public interface ConnectionDetailPresenter extends BaseToolbarFragmentPresenter<ConnectionDetailView> {

    void fetchConnection(long connectionId);

    void updateNote(long userId, String note);

    void updateBookmarkStatus(long userId, boolean status);

    void openChat(long userId);

    void openMeetingRequest(long userId);
}
