/*
 * A toolbar page with a back arrow that holds two child pages. AccountUpdateFragment goes in
 * frame_edit_accounts_list and AccountAddFragment in frame_edit_accounts_add, both built with
 * isInsider(true). initPresenter returns null, so the page has no presenter of its own. The
 * listing, changing, removing and adding are done by the child pages and their presenters.
 */
package com.zalviren.carbon.view.home.pages.me.account.editaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.account.AccountModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.addaccount.AccountAddFragment;
import com.zalviren.carbon.view.home.pages.me.account.updateaccount.AccountUpdateFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * The edit accounts page: the user's accounts, each to change or remove, and the account types to
 * add one of. Its Builder carries what its callers pass; initDagger injects it from its
 * subcomponent.
 */
public class EditAccountsFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>> implements BaseToolbarFragmentView {

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_edit_accounts;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.me_edit_accounts);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        // The base handling runs first, then the activity's back press leaves the page.
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after the base view setup, since both target frames must already exist in this
        // page's layout, fragment_edit_accounts.
        replaceFragment(R.id.frame_edit_accounts_list, new AccountUpdateFragment.Builder().isInsider(true).build());
        replaceFragment(R.id.frame_edit_accounts_add, new AccountAddFragment.Builder().isInsider(true).build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The account subcomponent is reached through the Me subcomponent, the same chain
        // AccountListFragment uses.
        HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule())
                .createAccountSubComponent(new AccountModule())
                .inject(this);
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, EditAccountsFragment> {

        @Override
        protected Class<EditAccountsFragment> initClass() {
            return EditAccountsFragment.class;
        }
    }
}
