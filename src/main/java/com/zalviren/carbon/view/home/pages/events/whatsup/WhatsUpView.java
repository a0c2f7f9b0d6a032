package com.zalviren.carbon.view.home.pages.events.whatsup;

import com.zalviren.carbon.model.entity.Announcement;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * What the WhatsUp presenter calls on its page: the event's latest announcements.
 */
public interface WhatsUpView extends BaseListFragmentView<Announcement> {
}
