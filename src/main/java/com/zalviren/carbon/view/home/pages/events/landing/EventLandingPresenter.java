/*
 * Declares what the event landing page can ask its presenter to do: set up, exit or fully refresh
 * an event, fetch a component's web item, list item or live stream, check badge updates, and send
 * a review, with or without the isResent flag.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface EventLandingPresenter extends BaseToolbarFragmentPresenter<EventLandingView> {

    void setupEvent(long eventId);

    void exitEvent(long eventId);

    void refreshEventCompletely(long eventId);

    void fetchWebItem(long componentId);

    void fetchListItem(long componentId);

    void fetchLiveStream(long eventId, long componentId);

    void checkBadgeUpdate(long eventId, boolean isFirstUpdate);

    void sendReview(long eventId, boolean willBeSent, String review);

    void sendReview(long eventId, boolean willBeSent, String review, boolean isResent);
}
