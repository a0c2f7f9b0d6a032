package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.drarerex.frame.view.fragment.BaseFragmentPresenter;

public interface SessionDetailPresenter extends BaseFragmentPresenter<SessionDetailView> {
}
