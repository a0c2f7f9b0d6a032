package com.zalviren.carbon.view.home.pages.connections.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.connectiondetail.ConnectionDetailModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsModule;
import com.zalviren.carbon.dagger.controller.home.connections.ConnectionsSubComponent;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The connection detail toolbar page: the connection's user (name as the title, then title,
 * company, address and bio) and the note kept on them, saved with Save. Its Builder carries what
 * its callers pass; initDagger injects it from its subcomponent.
 */
public class ConnectionDetailToolbarFragment extends BaseToolbarFragment<ConnectionDetailView, ConnectionDetailPresenter> implements ConnectionDetailView {

    @Inject
    protected ConnectionDetailPresenter presenter;
    @BindView(R.id.text_connection_title)
    protected TextView textTitle;
    @BindView(R.id.text_connection_company)
    protected TextView textCompany;
    @BindView(R.id.text_connection_address)
    protected TextView textAddress;
    @BindView(R.id.text_connection_bio)
    protected TextView textBio;
    @BindView(R.id.edit_connection_note)
    protected EditText editNote;

    private Connection connection;
    private long connectionId;
    private ConnectionsSubComponent connectionsSubComponent;
    private String timezone;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_connection_detail_toolbar;
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.fetchConnection(connectionId);
    }

    @Override
    public void setupConnection(Connection connection) {
        this.connection = connection;
        User user = connection.getUser();
        setToolbarTitle(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
        textTitle.setText(user.getTitle());
        textCompany.setText(user.getCompany());
        textAddress.setText(user.getPlaceAddress());
        textBio.setText(user.getBio());
        editNote.setText(ListUtils.isListNotEmpty(connection.getExchanges()) ? connection.getExchanges().get(0).getNote() : null);
    }

    @OnClick(R.id.text_connection_note_save)
    protected void onSaveNoteClick() {
        if (connection != null) {
            presenter.updateNote(connection.getUser().getId(), editNote.getText().toString());
        }
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        ConnectionsSubComponent subComponent = connectionsSubComponent != null ? connectionsSubComponent
                : HomeActivity.getHomeControllerComponent().createConnectionsSubComponent(new ConnectionsModule());
        subComponent.createConnectionDetailSubComponent(new ConnectionDetailModule()).inject(this);
    }

    @Override
    protected ConnectionDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ConnectionDetailView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConnectionDetailToolbarFragment> {

        private long connectionId;
        private ConnectionsSubComponent connectionsSubComponent;
        private String timezone;

        public Builder connectionId(long connectionId) {
            this.connectionId = connectionId;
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
        protected Class<ConnectionDetailToolbarFragment> initClass() {
            return ConnectionDetailToolbarFragment.class;
        }

        @Override
        public ConnectionDetailToolbarFragment build() {
            ConnectionDetailToolbarFragment fragment = super.build();
            fragment.connectionId = connectionId;
            fragment.connectionsSubComponent = connectionsSubComponent;
            fragment.timezone = timezone;
            return fragment;
        }
    }
}
