/*
 * Declares what the event landing presenter can call on its page: setting up the event and its
 * primary views, switching the inner and landing content or error states, getting or showing the
 * event loading popup with or without a way home, and opening a web item, list item, component
 * detail, home or the events page.
 */
package com.zalviren.carbon.view.home.pages.events.landing;

import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.widget.EventLoadingPopupWindow;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

public interface EventLandingView extends BaseToolbarFragmentView {

    void setupEvent(Event event);

    void setupPrimaryViews(Event event);

    void goToHome();

    EventLoadingPopupWindow getEventLoadingPopupWindow(boolean canGoToHome);

    OnAsyncSetter<EventProgress> showEventLoading(boolean canGoToHome);

    void onContentStateInner();

    void onErrorStateInner();

    void onContentStateForLanding();

    void openWebItem(WebItem webItem);

    void openListItem(Item item);

    void openComponentDetail(int componentType, long componentId);

    void openEventsFragment();
}
