/*
 * Lists account types and lets the user add an account of the chosen type. A tap on a type id
 * shows an AccountDialogBuilder dialog for that type, starting from an empty string. The string
 * the dialog returns is passed to the presenter's addAccount together with the same type id.
 * initDagger builds a Me subcomponent and then its account subcomponent on HomeActivity's
 * component, and injects the presenter from it.
 */
package com.zalviren.carbon.view.home.pages.me.account.addaccount;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.adapter.AccountTypeAdapter;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountDialogBuilder;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The account add page: the account types; a tap asks for the handle of a new account of that
 * type. Its Builder carries what its callers pass; initDagger injects it from its subcomponent.
 */
public class AccountAddFragment extends BaseListFragment<Integer, RecyclerView, AccountTypeAdapter, AccountAddView, AccountAddPresenter> implements AccountAddView {

    @Inject
    protected AccountAddPresenter presenter;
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
    protected AccountTypeAdapter initRecyclerAdapter() {
        // The tapped typeId is captured once and reused in the result callback, so the new account
        // carries the type that opened the dialog.
        return new AccountTypeAdapter(typeId -> dialogManager.showDialog(new AccountDialogBuilder(this, typeId, "",
                new OnAsyncSetter<String>() {
                    @Override
                    public void onStringResult(String realDetail) {
                        presenter.addAccount(typeId, realDetail);
                    }
                })));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Each call builds a new Me and account subcomponent chain, separate from the one
        // MeFragment keeps.
        HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected AccountAddPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected AccountAddView initBaseView() {
        return this;
    }

    /**
     * Adds nothing to the base builder. build() yields an AccountAddFragment with nothing extra
     * set.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, AccountAddFragment> {

        @Override
        protected Class<AccountAddFragment> initClass() {
            return AccountAddFragment.class;
        }
    }
}
