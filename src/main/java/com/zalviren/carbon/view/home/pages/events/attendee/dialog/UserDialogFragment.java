/*
 * Dialog that shows one user's profile, the badges for one attendee record and an action button.
 * Builder.build sets the user, userId, click listener and attendeeId on the new fragment.
 * onViewCreated uses the held user, or reloads it by userId, and passes it to updateUserInfo.
 * updateUserInfo stores the user, and fillUserInfo fills the views, reads badges from Realm and
 * then calls checkButton to choose the button's label from the stored Connection. A button tap
 * dismisses the dialog and hands the user to the listener.
 */
package com.zalviren.carbon.view.home.pages.events.attendee.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.ConnectionHelper;
import com.zalviren.carbon.provider.helper.UserHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge.BadgeAdapter;
import com.bumptech.glide.request.RequestOptions;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class UserDialogFragment extends BaseDialogFragment<UserDialogView, UserDialogPresenter>
        implements UserDialogView {

    @BindView(R.id.image_avatar)
    protected ImageView imageAvatar;
    @BindView(R.id.text_full_name)
    protected TextView textFullName;
    @BindView(R.id.text_title)
    protected TextView textTitle;
    @BindView(R.id.text_company)
    protected TextView textCompany;
    @BindView(R.id.text_place)
    protected TextView textPlace;
    @BindView(R.id.recycler_badge_list)
    protected RecyclerView recyclerBadgeList;
    @BindView(R.id.text_bio)
    protected TextView textBio;
    @BindView(R.id.button_user_action)
    protected Button buttonUserAction;

    /**
     * Can be null when the fragment was not set up through Builder, because willSaveVariables
     * keeps only userId and attendeeId.
     */
    private User user;
    private long userId;
    /**
     * -1 means "no attendee"; badges are looked up only when this is above 0.
     */
    private long attendeeId = -1;
    /**
     * Not included in willSaveVariables; if it is null on click, the exception is caught and
     * logged in onAttendeeActionClick.
     */
    private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;

    @Override
    protected UserDialogPresenter initPresenter() {
        return new UserDialogPresenterImpl();
    }

    @Override
    protected UserDialogView initBaseView() {
        return this;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_dialog_user;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The in-memory user is preferred. Otherwise the user is fetched by userId, and a null
        // result makes updateUserInfo log and dismiss.
        if (user != null) {
            updateUserInfo(user);
        } else {
            updateUserInfo(UserHelper.getUser(userId));
        }
    }

    @Override
    public void updateUserInfo(final User user) {
        // A missing user closes the dialog instead of leaving empty views on screen.
        if (user == null) {
            Logger.e(TAG, "updateUserInfo: ", new NullPointerException("User is null"));
            dismiss();
            return;
        }

        // Stored before filling, because checkButton reads this.user and the click handler passes
        // it on.
        this.user = user;

        fillUserInfo(user);
    }

    @Override
    public User getUser() {
        return user;
    }

    private void fillUserInfo(final User user) {
        Logger.d(TAG, "updateUserInfo() called with: user = [" + user + "]");

        // The avatar is loaded into a circular crop, with a placeholder shown until it arrives.
        GlideProvider.loadUrl(getBaseActivity(), user.getPictureUrl(), imageAvatar,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
                RequestOptions.circleCropTransform());

        textFullName.setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()));
        // Each optional field goes through setTextByVisibility, so the view's visibility follows
        // whether that value is present.
        TextUtilsFrame.setTextByVisibility(user.getTitle(), textTitle);
        TextUtilsFrame.setTextByVisibility(user.getCompany(), textCompany);
        TextUtilsFrame.setTextByVisibility(user.getPlaceAddress(), textPlace);
        TextUtilsFrame.setTextByVisibility(user.getBio(), textBio);

        // Hidden first, so the list stays hidden unless matching badges are found below.
        recyclerBadgeList.setVisibility(View.GONE);
        // update user badges
        if (attendeeId > 0) {
            // try-with-resources closes the Realm instance. The query must match both the attendee
            // id and this user's id, so an attendee belonging to another user shows no badges.
            try (Realm realm = Realm.getDefaultInstance()) {
                final Attendee attendee = realm.where(Attendee.class)
                        .equalTo("id", attendeeId)
                        .equalTo("user.id", user.getId())
                        .findFirst();
                if (attendee != null) {
                    final List<Badge> badges = attendee.getBadges();
                    if (ListUtils.isListNotEmpty(badges)) {
                        final BadgeAdapter badgeAdapter = new BadgeAdapter(true,
                                ResourceHelper.getDimensionPixelSizeById(R.dimen.text_size_medium));

                        recyclerBadgeList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), RecyclerView.HORIZONTAL, false));
                        recyclerBadgeList.setAdapter(badgeAdapter);
                        // The badges are copied into a plain list while the Realm instance is
                        // still open.
                        badgeAdapter.swapItems(new ArrayList<>(badges));

                        recyclerBadgeList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        checkButton(user);
    }

    private void checkButton(User user) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // this.user is the same object as the parameter here, because updateUserInfo assigns
            // it before fillUserInfo runs.
            final Connection connection = ConnectionHelper.getConnectionByUserId(realm, this.user);
            boolean isFriend = false, isPending = false, sourceMyself = false;
            if (connection != null) {
                isFriend = connection.isFriend();
                isPending = connection.isPending();
                sourceMyself = connection.isSourceMyself();
            }
            // Friends get no button. Otherwise the label is chosen in this order: edit_profile for
            // the current user, contact for a ghost user, sent when a pending request came from
            // this side, and add in every other case. For example, a pending request from the
            // other user shows add.
            if (isFriend) {
                buttonUserAction.setVisibility(View.GONE);
            } else {
                final int actionText =
                        SessionManager.getCurrentUser().equals(user) ? R.string.edit_profile :
                                user.isGhost() ? R.string.contact :
                                        isPending && sourceMyself ? R.string.sent : R.string.add;
                buttonUserAction.setText(actionText);
                buttonUserAction.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.button_user_action)
    protected void onAttendeeActionClick() {
        Logger.d(TAG, "onAttendeeActionClick() called");
        // The dialog is dismissed before the listener runs, and any exception thrown by the
        // listener is logged rather than passed up.
        dismiss();
        try {
            itemClickListener.onItemClicked(user);
        } catch (Exception e) {
            Logger.e(TAG, "onAttendeeActionClick: ", e);
        }
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Adds userId and attendeeId to the base list, each paired with a setter that casts the
        // value back to Long.
        final List<VariableHolder> holderList = super.willSaveVariables();
        holderList.add(new VariableHolder(userId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                UserDialogFragment.this.userId = (Long) value;
            }
        }));
        holderList.add(new VariableHolder(attendeeId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object value) {
                UserDialogFragment.this.attendeeId = (Long) value;
            }
        }));
        return holderList;
    }

    protected void setUser(User user) {
        this.user = user;
    }

    protected void setItemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void setAttendeeId(long attendeeId) {
        this.attendeeId = attendeeId;
    }

    public static class Builder extends CoreBuilder<Builder, UserDialogFragment> {

        private User user;
        private BaseRecyclerAdapter.ItemClickListener<User> itemClickListener;
        /**
         * Default -1 is passed through as "no attendee", so no badges are shown.
         */
        private long attendeeId = -1;

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder itemClickListener(BaseRecyclerAdapter.ItemClickListener<User> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder attendeeId(long attendeeId) {
            this.attendeeId = attendeeId;
            return this;
        }

        @Override
        protected Class<UserDialogFragment> initClass() {
            return UserDialogFragment.class;
        }

        @Override
        public UserDialogFragment build() {
            final UserDialogFragment fragment = super.build();
            fragment.setUser(user);
            // Reads user.getId(), so user(...) must be given a non-null user before build is
            // called.
            fragment.userId = user.getId();
            fragment.setItemClickListener(itemClickListener);
            fragment.setAttendeeId(attendeeId);

            return fragment;
        }
    }
}
