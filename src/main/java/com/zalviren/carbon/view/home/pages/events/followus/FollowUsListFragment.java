/*
 * Shows the social accounts of one component, identified by componentId, and opens a tapped
 * account's URL through OpenUriProvider. The id travels two ways: the Builder writes it as a
 * bundle extra and also sets the field directly, and initExtras reads it back from the extras.
 * onViewCreated then asks the presenter to load the list for that id.
 */
package com.zalviren.carbon.view.home.pages.events.followus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.followus.FollowUsListModule;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.pages.events.followus.adapter.FollowUsAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The social accounts of a follow us component; a tap opens the account as global search does. Its
 * Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class FollowUsListFragment extends BaseListFragment<SocialAccount, RecyclerView, FollowUsAdapter, FollowUsListView, FollowUsListPresenter> implements FollowUsListView {

    @Inject
    protected FollowUsListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    /**
     * addExtras and initExtras share this key; if they used different keys, the id would not come
     * back from the arguments.
     */
    private static final String ARG_COMPONENT_ID = "component_id";

    private long componentId;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // getLong yields 0 when the key is absent, so a fragment built without componentId loads
        // the list for id 0.
        componentId = extras.getLong(ARG_COMPONENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_landing_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLandingList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerLandingList;
    }

    @Override
    protected FollowUsAdapter initRecyclerAdapter() {
        // Each tap builds the URL from the tapped account's type id and detail and opens it
        // against the hosting activity.
        return new FollowUsAdapter(account -> OpenUriProvider.openActionView(getBaseActivity(),
                AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail(), true)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the accounts once the view exists, for the componentId held in the field.
        presenter.executeFollowUsList(componentId);
    }

    @Override
    protected void initDagger() {
        // Unlike the custom detail pages, this always injects from a new follow-us subcomponent
        // created off EventLandingFragment's subcomponent, so that subcomponent must be available
        // when this runs.
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createFollowUsListSubComponent(new FollowUsListModule())
                .inject(this);
    }

    @Override
    protected FollowUsListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected FollowUsListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, FollowUsListFragment> {

        private long componentId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // Writes the id into the bundle before the base builder adds its own extras.
            bundle.putLong(ARG_COMPONENT_ID, componentId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<FollowUsListFragment> initClass() {
            return FollowUsListFragment.class;
        }

        @Override
        public FollowUsListFragment build() {
            FollowUsListFragment fragment = super.build();
            // Also set directly, so the field holds the id even before initExtras runs.
            fragment.componentId = componentId;
            return fragment;
        }
    }
}
