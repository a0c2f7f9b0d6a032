/*
 * Toolbar page with a back arrow and a requests title that hosts the request list in its frame.
 * Its Builder takes the connection list, the subcomponent and the timezone. onViewCreated passes
 * all three to a new RequestListFragment marked as an insider. The page has no presenter of its
 * own: initPresenter returns null, and the toolbar base works with this fragment as its view.
 */
package com.zalviren.carbon.view.home.pages.connections.requests;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

import java.util.ArrayList;

/**
 * The connection requests page, opened from the connections page with the incoming requests.
 */
public class RequestToolbarFragment extends BaseToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>
        implements BaseToolbarFragmentView {

    /**
     * These three values are held only to pass on to the inner list; this page reads none of them
     * itself.
     */
    private ArrayList<Connection> connectionList;
    private ConnectionsSubComponent connectionsSubComponent;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_request_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.connection_requests_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        // The base handling runs first, and then the tap is treated as a back press on the
        // activity.
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list fragment is built on every view creation, with the same handed values each
        // time.
        replaceFragment(R.id.frame_request_list, new RequestListFragment.Builder()
                .connectionList(connectionList)
                .connectionsSubComponent(connectionsSubComponent)
                .timezone(timezone)
                .isInsider(true)
                .build());
    }

    @Override
    protected BaseToolbarFragmentPresenter<BaseToolbarFragmentView> initPresenter() {
        // No presenter backs this page, because its only content is the inner list.
        return null;
    }

    @Override
    protected BaseToolbarFragmentView initBaseView() {
        return this;
    }

    /**
     * Holds the same three fields as the inner list's Builder, so the values can be passed on
     * unchanged.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, RequestToolbarFragment> {

        private ArrayList<Connection> connectionList;
        private ConnectionsSubComponent connectionsSubComponent;
        private String timezone;

        public Builder connectionList(ArrayList<Connection> connectionList) {
            this.connectionList = connectionList;
            return this;
        }

        public Builder connectionsSubComponent(ConnectionsSubComponent connectionsSubComponent) {
            this.connectionsSubComponent = connectionsSubComponent;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        @Override
        protected Class<RequestToolbarFragment> initClass() {
            return RequestToolbarFragment.class;
        }

        @Override
        public RequestToolbarFragment build() {
            // The values are set on the fragment's fields after super.build creates it, and the
            // list is passed by reference.
            RequestToolbarFragment fragment = super.build();
            fragment.connectionList = connectionList;
            fragment.connectionsSubComponent = connectionsSubComponent;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
