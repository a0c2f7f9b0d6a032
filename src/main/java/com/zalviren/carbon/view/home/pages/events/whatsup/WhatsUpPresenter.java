/*
 * Contract the WhatsUp page uses to request one event's announcement list.
 */
package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenter;

/**
 * Presenter of the WhatsUpFragment page.
 */
public interface WhatsUpPresenter extends BaseListFragmentPresenter<Announcement, WhatsUpView> {

    /**
     * Loads eventId's announcements and delivers them to the view.
     */
    void executeWhatsUp(long eventId);
}
