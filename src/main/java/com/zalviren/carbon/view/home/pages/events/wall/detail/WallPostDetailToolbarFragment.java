/*
 * Screen for a single wall post. On view creation it asks the presenter for the stored post, and
 * showPost binds it through WallPostViewHolder and shows either delete or report in the menu. Both
 * menu actions ask for confirmation first. The like button and the like and comment counts lead to
 * the presenter or to the likers and comments pages. The post last shown is kept in a field that
 * every action reads.
 */
package com.zalviren.carbon.view.home.pages.events.wall.detail;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.CommentListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.LikerListFragment;
import com.zalviren.carbon.view.home.pages.events.wall.list.adapter.WallPostViewHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * One wall post: its author, its text, its like and comment counts and the like button. The
 * counts open the post's likers and comments; the menu deletes the user's own post or reports
 * another's, each once confirmed. A push about a comment opens the comments at once.
 */
public class WallPostDetailToolbarFragment extends BaseToolbarFragment<WallPostDetailView, WallPostDetailPresenter> implements WallPostDetailView {

    /**
     * Filled by initDagger and returned to the base class by initPresenter.
     */
    @Inject
    protected WallPostDetailPresenter presenter;
    @Inject
    protected CarbonAnalyticsManager analyticsManager;

    /**
     * Bundle keys shared by Builder.addExtras and initExtras.
     */
    private static final String ARG_POST_ID = "post_id";
    private static final String ARG_EVENT_ID = "event_id";

    private long postId;
    private long eventId;
    /**
     * Set only by Builder.build; it is not written to the arguments bundle.
     */
    private boolean openComments;
    /**
     * The copy last passed to showPost; it stays null until a stored post is shown, and the like,
     * delete, report and comment actions all read it.
     */
    private Post post;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        postId = extras.getLong(ARG_POST_ID);
        eventId = extras.getLong(ARG_EVENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_wall_post_detail;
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
    protected int initToolbarMenuResId() {
        return R.menu.menu_wall_post_detail;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Deleting is only requested from the dialog's positive button; the negative button just
        // dismisses.
        if (menuItem.getItemId() == R.id.action_delete_post) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.wall_delete_post)
                    .message(R.string.wall_delete_post_message)
                    .onPositiveClickListener((dialog, which) -> presenter.deletePost(eventId, post))
                    .onNegativeClickListener((dialog, which) -> dialog.dismiss()));
            return true;
        } else if (menuItem.getItemId() == R.id.action_report_post) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(R.string.wall_report_post)
                    .message(R.string.wall_report_post_message)
                    .onPositiveClickListener((dialog, which) -> presenter.reportPost(eventId, post))
                    .onNegativeClickListener((dialog, which) -> dialog.dismiss()));
            return true;
        }
        // Any other item falls through to the base toolbar handling.
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // executePost calls showPost within this call when the post is stored, so post is set by
        // the next check only in that case.
        presenter.executePost(postId);
        // With no stored post, the comments page is not opened even when the flag is set.
        if (openComments && post != null) {
            openComments();
        }
    }

    @Override
    public void showPost(Post post) {
        this.post = post;
        // requireView throws when the fragment has no view; the holder is rebuilt on each call and
        // binds the post into the page's own layout.
        new WallPostViewHolder(requireView()).bind(post);
        // SessionManager.getCurrentUser() must not be null; the author's own post shows delete,
        // and any other post shows report.
        final boolean isOwn = SessionManager.getCurrentUser().equals(post.getUser());
        toolbar.getMenu().findItem(R.id.action_delete_post).setVisible(isOwn);
        toolbar.getMenu().findItem(R.id.action_report_post).setVisible(!isOwn);
    }

    @OnClick(R.id.button_wall_post_like)
    protected void onLikeClick() {
        // Sends the post last shown, so the presenter toggles against its like state.
        presenter.updateLikeStatus(eventId, post);
    }

    @OnClick(R.id.text_wall_post_like_count)
    protected void openLikers() {
        // The likers page is added to the parent container, keyed by post and event id.
        addFragmentToParent(parentBaseContainerId, new LikerListFragment.Builder()
                .postId(postId)
                .eventId(eventId)
                .build());
    }

    @OnClick(R.id.text_wall_post_comment_count)
    protected void openComments() {
        // Reads the component id from the shown post, so this needs showPost to have run first.
        addFragmentToParent(parentBaseContainerId, new CommentListFragment.Builder()
                .postId(postId)
                .componentId(post.getComponentId())
                .eventId(eventId)
                .build());
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Dagger chain from the event landing subcomponent through the wall list down to post
        // detail; the landing subcomponent must be available when this runs.
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createWallPostDetailSubComponent(new WallPostDetailModule())
                .inject(this);
    }

    @Override
    protected WallPostDetailPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected WallPostDetailView initBaseView() {
        return this;
    }

    /**
     * Creates the detail fragment with its post and event ids and the flag for opening comments at
     * once.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, WallPostDetailToolbarFragment> {

        private long postId;
        private long eventId;
        private boolean openComments;

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder openComments(boolean openComments) {
            this.openComments = openComments;
            return this;
        }

        /**
         * Only the two ids go into the bundle; openComments is not saved there.
         */
        @Override
        protected Bundle addExtras(Bundle bundle) {
            bundle.putLong(ARG_POST_ID, postId);
            bundle.putLong(ARG_EVENT_ID, eventId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<WallPostDetailToolbarFragment> initClass() {
            return WallPostDetailToolbarFragment.class;
        }

        /**
         * Sets the fields directly as well, including openComments, which has no other source.
         */
        @Override
        public WallPostDetailToolbarFragment build() {
            WallPostDetailToolbarFragment fragment = super.build();
            fragment.postId = postId;
            fragment.eventId = eventId;
            fragment.openComments = openComments;
            return fragment;
        }
    }
}
