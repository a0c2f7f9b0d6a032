/*
 * Shows a given list of shake results in a RecyclerView inside a multi-state layout from
 * fragment_shaker_result. The Builder hands the list over, the page keeps it, and the page pushes
 * it into the list view once the view exists. A tapped row opens a UserDialogFragment for that
 * user, and the dialog's click calls presenter.addConnection with the user's id.
 */
package com.zalviren.carbon.view.home.pages.shake.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.shake.ShakeModule;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.shake.list.adapter.ShakerResultAdapter;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The people found by a shake, under their headers; a row opens the user's card, whose Add asks
 * them to connect.
 */
public class ShakerResultFragment extends BaseListFragment<ShakerResultItem, RecyclerView, ShakerResultAdapter,
        ShakerResultView, ShakerResultPresenter> implements ShakerResultView {

    @Inject
    protected ShakerResultPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.multi_state_shaker_result)
    protected MultiStateFrameLayout multiStateShakerResult;
    @BindView(R.id.recycler_shaker_result)
    protected RecyclerView recyclerShakerResult;

    /**
     * Set only by Builder.build, on the instance it makes; a page created any other way holds null
     * here.
     */
    private ArrayList<ShakerResultItem> itemList;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_shaker_result;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateShakerResult;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerShakerResult;
    }

    @Override
    protected ShakerResultAdapter initRecyclerAdapter() {
        // The tapped item is cast to User, so only User items may reach this listener; any other
        // ShakerResultItem throws ClassCastException.
        return new ShakerResultAdapter(item -> new UserDialogFragment.Builder()
                .user((User) item)
                .itemClickListener(user -> presenter.addConnection(user.getId()))
                .show());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Builds a new shake subcomponent from the home controller component and injects presenter
        // and openUriProvider.
        HomeActivity.getHomeControllerComponent()
                .createShakeSubComponent(new ShakeModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, and again on each new view, from the same stored list.
        fillItemList(itemList);
    }

    @Override
    protected ShakerResultPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ShakerResultView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ShakerResultFragment> {

        private ArrayList<ShakerResultItem> itemList;

        /**
         * Keeps the caller's list reference as is, so later changes to that list are seen by the
         * page.
         */
        public Builder itemList(ArrayList<ShakerResultItem> itemList) {
            this.itemList = itemList;
            return this;
        }

        @Override
        protected Class<ShakerResultFragment> initClass() {
            return ShakerResultFragment.class;
        }

        @Override
        public ShakerResultFragment build() {
            // super.build makes the page first; the list is then set straight on it as a field,
            // not through the fragment's arguments.
            ShakerResultFragment fragment = super.build();
            fragment.itemList = itemList;
            return fragment;
        }
    }
}
