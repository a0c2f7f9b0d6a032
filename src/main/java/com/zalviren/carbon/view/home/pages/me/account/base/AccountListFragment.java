/*
 * Lists the signed-in user's accounts in a RecyclerView inside a multi-state layout, both bound
 * from fragment_landing_list. The presenter is injected through a Me then Account subcomponent
 * chain. The base list fragment gets its layout, views, adapter, presenter and view from the init
 * methods here. A tap goes through onAccountClicked, which subclasses override to change what a
 * tap does.
 */
package com.zalviren.carbon.view.home.pages.me.account.base;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountSubComponent;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountAdapter;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The signed-in user's social accounts; a tap opens the account as global search does. Its
 * Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class AccountListFragment extends BaseListFragment<Account, RecyclerView, AccountAdapter, AccountListView, AccountListPresenter> implements AccountListView {

    @Inject
    protected AccountListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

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
    protected AccountAdapter initRecyclerAdapter() {
        // A method reference, so an override of onAccountClicked, as in AccountUpdateFragment,
        // takes effect without any change to the adapter.
        return new AccountAdapter(this::onAccountClicked);
    }

    protected void onAccountClicked(Account account) {
        // The address comes from AccountHelper by the account's type id and detail, and is opened
        // with a view action through the base activity.
        OpenUriProvider.openActionView(getBaseActivity(),
                AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail()));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Fills presenter, which initPresenter hands back as is; without this injection the page
        // gets a null presenter.
        getAccountSubComponent().inject(this);
    }

    protected AccountSubComponent getAccountSubComponent() {
        // Builds fresh Me and Account subcomponents on each call; it is protected so that
        // subclasses inject through the same chain.
        return HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .createAccountSubComponent(new AccountModule());
    }

    @Override
    protected AccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountListFragment> {

        @Override
        protected Class<AccountListFragment> initClass() {
            return AccountListFragment.class;
        }
    }
}
