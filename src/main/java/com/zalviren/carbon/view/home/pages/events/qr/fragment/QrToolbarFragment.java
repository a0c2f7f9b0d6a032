/*
 * Draws a QR image for one event from the code of its QR item, and titles the toolbar with the
 * component's name. The two ids travel both on the instance and in the arguments Bundle: the
 * Builder writes them to each, and initExtras reads them back from the Bundle. The page has no
 * presenter of its own, and only the analytics manager is injected, straight from the event
 * landing subcomponent.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.provider.helper.ComponentHelper;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import javax.inject.Inject;

/**
 * The user's QR code for the event: the code of the event's QR item, drawn as a QR image.
 */
public class QrToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Inject
    protected CarbonAnalyticsManager analyticsManager;
    @BindView(R.id.image_qr)
    protected ImageView imageQr;

    /**
     * Bundle keys for the two ids, written by Builder.addExtras and read by initExtras.
     */
    private static final String ARG_EVENT_ID = "QrToolbarFragment.eventId";
    private static final String ARG_COMPONENT_ID = "QrToolbarFragment.componentId";

    private long eventId;
    private long componentId;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // getLong yields 0 for a missing key, so an id the Builder never set arrives as 0.
        eventId = extras.getLong(ARG_EVENT_ID);
        componentId = extras.getLong(ARG_COMPONENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_qr_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        // The title is null when ComponentHelper finds no component for the id.
        Component component = ComponentHelper.getComponent(componentId);
        return component != null ? component.getName() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The QR item is looked up by event id; when none is found, the image stays as the layout
        // leaves it.
        QrItem qrItem = EventHelper.getEventQrItem(eventId);
        if (qrItem != null) {
            // EventHelper.generateQr turns the item's code string into the bitmap that is shown.
            imageQr.setImageBitmap(EventHelper.generateQr(qrItem.getCode()));
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Injects through the landing subcomponent itself, with no page-specific module, which
        // fills analyticsManager.
        EventLandingFragment.getEventLandingSubComponent()
                .inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        // No presenter: the page reads its data straight from EventHelper.
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, QrToolbarFragment> {

        private long eventId;
        private long componentId;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // The ids go into the Bundle before the base class adds its own extras.
            bundle.putLong(ARG_EVENT_ID, eventId);
            bundle.putLong(ARG_COMPONENT_ID, componentId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<QrToolbarFragment> initClass() {
            return QrToolbarFragment.class;
        }

        @Override
        public QrToolbarFragment build() {
            QrToolbarFragment fragment = super.build();
            // Also set directly, so the fields hold the ids even before initExtras runs.
            fragment.eventId = eventId;
            fragment.componentId = componentId;
            return fragment;
        }
    }
}
