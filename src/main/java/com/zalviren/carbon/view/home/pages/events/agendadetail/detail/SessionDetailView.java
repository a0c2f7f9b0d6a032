package com.zalviren.carbon.view.home.pages.events.agendadetail.detail;

import com.drarerex.frame.view.fragment.BaseFragmentView;

public interface SessionDetailView extends BaseFragmentView {
}
