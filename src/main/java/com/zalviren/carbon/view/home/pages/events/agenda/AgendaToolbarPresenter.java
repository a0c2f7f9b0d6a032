package com.zalviren.carbon.view.home.pages.events.agenda;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

public interface AgendaToolbarPresenter extends BaseToolbarFragmentPresenter<AgendaToolbarView> {

    /**
     * Loads the agenda component and hands the title, tracks, calendar and tabs to the view.
     */
    void executeComponent(long componentId, String timezone);
}
