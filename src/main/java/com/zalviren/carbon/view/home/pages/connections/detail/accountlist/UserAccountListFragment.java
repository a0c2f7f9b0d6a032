package com.zalviren.carbon.view.home.pages.connections.detail.accountlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.adapter.AccountAdapter;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A connection's social accounts, in the rows of the Me page's account list; a tap opens the
 * account as the Me page does. Its Builder carries what its callers pass; initDagger injects it
 * from the subcomponent it was given, or else from a new one.
 */
public class UserAccountListFragment extends BaseListFragment<Account, RecyclerView, AccountAdapter, UserAccountListView, UserAccountListPresenter> implements UserAccountListView {

    @Inject
    protected UserAccountListPresenter presenter;
    @BindView(R.id.multi_state_landing_list)
    protected MultiStateFrameLayout multiStateLandingList;
    @BindView(R.id.recycler_landing_list)
    protected RecyclerView recyclerLandingList;

    private ConnectionDetailSubComponent connectionDetailSubComponent;
    private ArrayList<Account> accountList = new ArrayList<>();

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
        return new AccountAdapter(account -> OpenUriProvider.openActionView(getBaseActivity(),
                AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail())));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.executeAccountList(accountList);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        if (connectionDetailSubComponent != null) {
            connectionDetailSubComponent.inject(this);
        } else {
            HomeActivity.getHomeControllerComponent()
                    .createConnectionsSubComponent(new ConnectionsModule())
                    .createConnectionDetailSubComponent(new ConnectionDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected UserAccountListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected UserAccountListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, UserAccountListFragment> {

        private ConnectionDetailSubComponent connectionDetailSubComponent;
        private List<Account> accountList;

        public Builder connectionDetailSubComponent(ConnectionDetailSubComponent connectionDetailSubComponent) {
            this.connectionDetailSubComponent = connectionDetailSubComponent;
            return this;
        }

        public Builder accountList(List<Account> accountList) {
            this.accountList = accountList;
            return this;
        }

        @Override
        protected Class<UserAccountListFragment> initClass() {
            return UserAccountListFragment.class;
        }

        @Override
        public UserAccountListFragment build() {
            UserAccountListFragment fragment = super.build();
            fragment.connectionDetailSubComponent = connectionDetailSubComponent;
            fragment.accountList = accountList != null ? new ArrayList<>(accountList) : new ArrayList<>();
            return fragment;
        }
    }
}
