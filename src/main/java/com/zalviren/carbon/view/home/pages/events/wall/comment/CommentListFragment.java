/*
 * Lists the comments of one wall post and lets the user add or delete comments through the
 * presenter. The post, component and event ids come in through the Builder and the argument
 * bundle. initDagger injects the presenter from the wall post detail subcomponent, and
 * onViewCreated asks it for the post's comments. Sending and deleting both pass all three ids to
 * the presenter. clearCommentInput is the view call that empties the input field.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.comment.adapter.CommentListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The comments of a wall post (author, text, time) and a field to write one; the user's own
 * comments can be deleted.
 */
public class CommentListFragment extends BaseListFragment<Comment, RecyclerView, CommentListAdapter, CommentListView, CommentListPresenter> implements CommentListView {

    @Inject
    protected CommentListPresenter presenter;
    @BindView(R.id.multi_state_comment_list)
    protected MultiStateFrameLayout multiStateCommentList;
    @BindView(R.id.recycler_comment_list)
    protected RecyclerView recyclerCommentList;
    @BindView(R.id.edit_comment)
    protected EditText editComment;

    /**
     * Keys shared by addExtras and initExtras; renaming one side breaks the read.
     */
    private static final String ARG_POST_ID = "post_id";
    private static final String ARG_COMPONENT_ID = "component_id";
    private static final String ARG_EVENT_ID = "event_id";

    /**
     * The post, component and event the comments belong to; they are filled from the arguments in
     * initExtras and also by build.
     */
    private long postId;
    private long componentId;
    private long eventId;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // Absent keys read as 0.
        postId = extras.getLong(ARG_POST_ID);
        componentId = extras.getLong(ARG_COMPONENT_ID);
        eventId = extras.getLong(ARG_EVENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateCommentList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerCommentList;
    }

    @Override
    protected CommentListAdapter initRecyclerAdapter() {
        // A delete tap sends the event, component and post ids along with the tapped comment. The
        // timezone is looked up by event id once, when the adapter is created.
        return new CommentListAdapter(comment -> presenter.deleteComment(eventId, componentId, postId, comment),
                EventHelper.getEventTimezone(eventId));
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The chain goes from the event landing page to the wall list and then to the wall post
        // detail, whose subcomponent injects the presenter.
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createWallPostDetailSubComponent(new WallPostDetailModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the comments only after the base view setup, using the post id from the arguments.
        presenter.executeCommentList(postId);
    }

    @OnClick(R.id.button_comment_send)
    protected void onSendClick() {
        // The field's text is sent as is; no emptiness check happens here.
        presenter.postComment(eventId, componentId, postId, editComment.getText().toString());
    }

    @Override
    public void clearCommentInput() {
        // setText(null) shows an empty field, because TextView treats null as empty text.
        editComment.setText(null);
    }

    @Override
    protected CommentListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected CommentListView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, CommentListFragment> {

        private long postId;
        private long componentId;
        private long eventId;

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // Written under the same keys that initExtras reads, before the base class adds its
            // own.
            bundle.putLong(ARG_POST_ID, postId);
            bundle.putLong(ARG_COMPONENT_ID, componentId);
            bundle.putLong(ARG_EVENT_ID, eventId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<CommentListFragment> initClass() {
            return CommentListFragment.class;
        }

        @Override
        public CommentListFragment build() {
            // The ids are also set straight on the fragment, in addition to the argument bundle.
            CommentListFragment fragment = super.build();
            fragment.postId = postId;
            fragment.componentId = componentId;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
