/*
 * Sorts each tapped banner by its target type string. A component target is looked up in the
 * default Realm and announced on the event bus instead of being opened here. Every other type
 * except the no-target one goes back to the view's openUrl.
 */
package com.zalviren.carbon.view.home.pages.events.banner;

import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.event.OpenComponentDetailEvent;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.realm.Realm;

/**
 * A banner opens its target: a component of the event on the landing page, or its URL; a banner
 * without a target opens nothing.
 */
public class BannerPresenterImpl extends BaseFragmentPresenterImpl<BannerView> implements BannerPresenter {

    /**
     * Matched with String.equals, so only this exact, case-sensitive value counts as a component
     * target.
     */
    public static final String TARGET_COMPONENT = "component";

    @Override
    public void openBanner(Banner banner) {
        final String targetType = banner.getTargetType();
        // With the constant on the left, a null target type cannot throw. It also fails the
        // no-target check below, so a null type ends up in openUrl.
        if (TARGET_COMPONENT.equals(targetType)) {
            // try-with-resources closes this Realm instance when the block ends, including when
            // the lookup throws.
            try (Realm realm = Realm.getDefaultInstance()) {
                final Component component = RealmInteractorImpl.getAndCopyFromRealmById(realm, Component.class, banner.getTargetId());
                // A target id with no stored component opens nothing and reports nothing.
                if (component != null) {
                    eventBusManager.post(new OpenComponentDetailEvent(component.getTypeId(), component.getId()));
                }
            }
        } else if (!OpenUrlItemHelper.TARGET_NO_TARGET.equals(targetType)) {
            view.openUrl(banner);
        }
    }
}
