/*
 * Shows the signed-in user's profile header with an embedded account list, and opens settings,
 * profile editing and account editing over it. initDagger creates a MeSubComponent from
 * HomeActivity's component, injects the presenter, and keeps the subcomponent so the settings page
 * receives the same one. onViewCreated places an AccountListFragment built with isInsider(true) in
 * this page's frame_me_accounts container. The presenter fills the header through setupUser and
 * may call openEditMode. Every page opened from here is added into frame_home_me with the
 * activity's support fragment manager.
 */
package com.zalviren.carbon.view.home.pages.me;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.me.account.base.AccountListFragment;
import com.zalviren.carbon.view.home.pages.me.account.editaccount.EditAccountsFragment;
import com.zalviren.carbon.view.home.pages.me.settings.SettingsFragment;
import com.zalviren.carbon.view.welcome.info.UserInfoFragment;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * The me page: the signed-in user (photo, name, title, company) and their social accounts, with
 * "Edit profile" and "Edit accounts". Its Builder carries what its callers pass; initDagger
 * injects it from its subcomponent.
 */
public class MeFragment extends BaseToolbarFragment<MeToolbarView, MeToolbarPresenter> implements MeToolbarView {

    @Inject
    protected MeToolbarPresenter presenter;
    @BindView(R.id.image_me_avatar)
    protected ImageView imageAvatar;
    @BindView(R.id.text_me_name)
    protected TextView textName;
    @BindView(R.id.text_me_title)
    protected TextView textTitle;
    @BindView(R.id.text_me_company)
    protected TextView textCompany;

    /**
     * Assigned in initDagger and handed to SettingsFragment. It is null until initDagger has run.
     */
    private MeSubComponent meSubComponent;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The account list goes into this page's own container, while pages opened from the menu
        // and the edit links go into the Me tab's frame_home_me.
        replaceFragment(R.id.frame_me_accounts, new AccountListFragment.Builder().isInsider(true).build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // A new subcomponent is built on HomeActivity's shared component each time initDagger
        // runs.
        meSubComponent = HomeActivity.getHomeControllerComponent()
                .createMeSubComponent(new MeModule());
        meSubComponent.inject(this);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_me;
    }

    /**
     * Settings opens over this page in the Me tab, with this page's subcomponent; back closes it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            // addFragment's result is returned as the handled flag for the settings item. Any
            // other item falls through to the base class.
            return getBaseActivity().addFragment(R.id.frame_home_me,
                    new SettingsFragment.Builder().meSubComponent(meSubComponent).build(),
                    getBaseActivity().getSupportFragmentManager());
        }
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void setupUser(User user) {
        // The avatar loads from the user's picture URL, shows the avatar placeholder until then,
        // and is cropped to a circle.
        GlideProvider.loadUrl(getBaseActivity(), user.getPictureUrl(), imageAvatar,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
                RequestOptions.circleCropTransform());
        // First and last name are combined through the name_surname_holder string resource, so
        // their order and separator come from resources.
        textName.setText(ResourceHelper.getStringById(R.string.name_surname_holder, user.getFirstName(), user.getLastName()));
        textTitle.setText(user.getTitle());
        textCompany.setText(user.getCompany());
    }

    @OnClick(R.id.text_me_edit_profile)
    protected void onEditProfileClick() {
        // Shares openEditMode with the presenter's edit-mode event, so a tap and that event open
        // the same page.
        openEditMode();
    }

    /**
     * Edit accounts opens over this page in the Me tab, as settings does; back closes it.
     */
    @OnClick(R.id.text_me_edit_accounts)
    protected void onEditAccountsClick() {
        getBaseActivity().addFragment(R.id.frame_home_me, new EditAccountsFragment.Builder().build(),
                getBaseActivity().getSupportFragmentManager());
    }

    @Override
    public void openEditMode() {
        // UserInfoFragment is built with editMode(true) and added over this page in frame_home_me.
        getBaseActivity().addFragment(R.id.frame_home_me, new UserInfoFragment.Builder().editMode(true).build(),
                getBaseActivity().getSupportFragmentManager());
    }

    @Override
    protected MeToolbarPresenter initPresenter() {
        // Returns the field injected in initDagger, so initDagger must have run before the base
        // asks for the presenter.
        return presenter;
    }

    @Override
    protected MeToolbarView initBaseView() {
        return this;
    }

    /**
     * Adds nothing to the base builder. build() yields a MeFragment with no extra fields set.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, MeFragment> {

        @Override
        protected Class<MeFragment> initClass() {
            return MeFragment.class;
        }
    }
}
