package com.zalviren.carbon.view.home;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.activity.BaseActivityView;

/**
 * What HomeActivityPresenterImpl asks of the home screen. Tabs are 0 events, 1 connections,
 * 2 shake, 3 chat and 4 Me.
 */
public interface HomeActivityView extends BaseActivityView {

    /**
     * Lays out the tabs with the landing page of the event the user is inside on tab 0.
     */
    void setupLayout(long eventId);

    /**
     * Lays out the tabs with the events home on tab 0.
     */
    void setupLayout();

    void goToSelectedTab(int tab);

    void openEventLanding(long eventId);

    void openEventsHome();

    void openAnnouncementToolbar(long componentId, String timezone);

    /**
     * @return true when the announcement's target was opened
     */
    boolean openAnnouncementLink(Announcement announcement);

    void openWall(long componentId, long eventId, String timezone);

    void openAgendaDetailToolbar(long sessionId);

    void showTermsOfServiceUpdate(long termsVersion);

    void goToSplash();
}
