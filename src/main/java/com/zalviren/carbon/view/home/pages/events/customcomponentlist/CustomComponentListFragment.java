/*
 * Shows the items of one custom list component, loading them through its presenter once the view
 * exists. A tapped item goes to ListItemHelper.openItem along with a callback. When that callback
 * delivers an item, this fragment adds a CustomDetailToolbarFragment for it into
 * frame_custom_list_outer, passing on its own time zone and event id. Injection builds a custom
 * list subcomponent from the Builder's landing subcomponent. If the Builder gave none, it uses the
 * landing page's static one.
 */
package com.zalviren.carbon.view.home.pages.events.customcomponentlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.dagger.controller.home.events.landing.EventLandingSubComponent;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomItemAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The items of a custom list component, in their order; a tap opens the item as global search
 * does: its link, or its page over the list. Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class CustomComponentListFragment extends BaseListFragment<Item, RecyclerView, CustomItemAdapter, CustomComponentListView, CustomComponentListPresenter> implements CustomComponentListView {

    @Inject
    protected CustomComponentListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;
    @BindView(R.id.multi_state_custom_list)
    protected MultiStateFrameLayout multiStateCustomList;
    @BindView(R.id.recycler_custom_list)
    protected RecyclerView recyclerCustomList;

    /**
     * Optional. When it is null, initDagger falls back to EventLandingFragment's static
     * subcomponent.
     */
    private EventLandingSubComponent eventLandingSubComponent;
    /**
     * The component whose items are loaded in onViewCreated. It stays 0 if the Builder never sets
     * it.
     */
    private long componentId;
    /**
     * Never used to format anything here; it is only handed to each detail page opened from this
     * list.
     */
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_custom_component_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateCustomList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerCustomList;
    }

    @Override
    protected CustomItemAdapter initRecyclerAdapter() {
        // The lambda reads timezone, eventId and openUriProvider when an item is tapped, not when
        // the adapter is made. By then build and injection have set them.
        return new CustomItemAdapter(item -> ListItemHelper.openItem(getBaseActivity(), openUriProvider, item,
                new OnAsyncSetter<Item>() {
                    @Override
                    public void onObjectResult(Item result) {
                        // Every result opens a new detail fragment, built with the same time zone
                        // and event id as this list.
                        addFragment(R.id.frame_custom_list_outer, new CustomDetailToolbarFragment.Builder()
                                .item(result)
                                .timezone(timezone)
                                .eventId(eventId)
                                .build());
                    }
                }));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests componentId as it stands, so the Builder must have set it before the view is
        // created.
        presenter.executeItemList(componentId);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingSubComponent subComponent = eventLandingSubComponent != null ? eventLandingSubComponent
                : EventLandingFragment.getEventLandingSubComponent();
        // Each injection builds a fresh custom list subcomponent from a new CustomListModule, then
        // injects through it.
        subComponent.createCustomListSubComponent(new CustomListModule()).inject(this);
    }

    @Override
    protected CustomComponentListPresenter initPresenter() {
        // Returns the injected field, so it holds a presenter only once initDagger has run.
        return presenter;
    }

    @Override
    protected CustomComponentListView initBaseView() {
        return this;
    }

    /**
     * build copies all four values onto the new fragment after the base builder creates it. The
     * fragment keeps the same references, and values that are never set stay 0 or null.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, CustomComponentListFragment> {

        private EventLandingSubComponent eventLandingSubComponent;
        private long componentId;
        private String timezone;
        private long eventId;

        public Builder eventLandingSubComponent(EventLandingSubComponent eventLandingSubComponent) {
            this.eventLandingSubComponent = eventLandingSubComponent;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<CustomComponentListFragment> initClass() {
            return CustomComponentListFragment.class;
        }

        @Override
        public CustomComponentListFragment build() {
            CustomComponentListFragment fragment = super.build();
            fragment.eventLandingSubComponent = eventLandingSubComponent;
            fragment.componentId = componentId;
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
