package com.zalviren.carbon.provider.helper;

import android.app.Activity;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.view.home.pages.events.agendadetail.AgendaDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.realm.Realm;

/**
 * Opens what a link item points at: a web page (in the app's browser, or the device's when its
 * platform is "external"; with the user's data attached when it forwards data), or for an
 * announcement a session or an item of the event.
 */
public class OpenUrlItemHelper {
    public static final String TARGET_EXTERNAL = "external";
    public static final String TARGET_NO_TARGET = "no_target";
    public static final String TARGET_SESSION = "session";
    public static final String TARGET_ITEM = "item";
    public static final String PLATFORM_EXTERNAL = "external";

    public static void openUrlItem(Activity activity, OpenUriProvider openUriProvider, WebItem webItem) {
        openUrl(activity, openUriProvider, webItem.getUrl(), webItem.getWebPlatform(), webItem.isForwardData(), webItem.getComponentId());
    }

    public static void openUrl(Activity activity, OpenUriProvider openUriProvider, String url, String webPlatform,
                               boolean forwardData, long componentId) {
        if (!TextUtilsFrame.isNotEmpty(url)) {
            return;
        }
        String target = forwardData ? EventHelper.createUserForwardDataUrlWithComponentId(url, componentId) : url;
        if (PLATFORM_EXTERNAL.equals(webPlatform)) {
            OpenUriProvider.openActionView(activity, target);
        } else {
            openUriProvider.openUrl(target);
        }
    }

    /**
     * Opens the announcement's target: its URL, or hands the page of its session or item to the
     * matching setter. Announcements without a target (or whose target is not stored) open nothing.
     */
    public static void openInternalLinkItem(Activity activity, OpenUriProvider openUriProvider, Announcement announcement,
                                            OnAsyncSetter<CustomDetailToolbarFragment> itemPageSetter,
                                            OnAsyncSetter<AgendaDetailToolbarFragment> sessionPageSetter) {
        String targetType = announcement.getTargetType();
        if (TARGET_SESSION.equals(targetType)) {
            AgendaDetailToolbarFragment fragment = SessionHelper.prepareAgendaDetailFragment(announcement.getTargetId());
            if (fragment != null) {
                sessionPageSetter.onObjectResult(fragment);
            }
        } else if (TARGET_ITEM.equals(targetType)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Item item = RealmInteractorImpl.getAndCopyFromRealmById(realm, Item.class, announcement.getTargetId());
                Component component = item == null ? null : item.getComponent(realm);
                if (component != null) {
                    itemPageSetter.onObjectResult(new CustomDetailToolbarFragment.Builder()
                            .item(item)
                            .timezone(EventHelper.getEventTimezone(component.getEventId()))
                            .eventId(component.getEventId())
                            .build());
                }
            }
        } else if (!TARGET_NO_TARGET.equals(targetType)) {
            openUrl(activity, openUriProvider, announcement.getUrl(), announcement.getWebPlatform(),
                    announcement.isForwardData(), announcement.getComponentId());
        }
    }
}
