/*
 * Shows the users who like one wall post. postId and eventId reach the fragment in two ways: the
 * Builder writes them directly onto the fragment and also puts them in the extras bundle, which
 * initExtras reads back. Injection runs through the event landing subcomponent, then the wall list
 * subcomponent, then the wall post detail subcomponent. onViewCreated then asks the presenter to
 * load the likers of postId, and the presenter fills the list through the LikerListView methods.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.detail.WallPostDetailModule;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.helper.AttendeeHelper;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogAction;
import com.zalviren.carbon.view.home.pages.events.attendee.dialog.UserDialogFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.zalviren.carbon.view.home.pages.events.wall.likerlist.adapter.LikerListAdapter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import javax.inject.Inject;

/**
 * The users who like a wall post; a row opens the user's card, whose button runs the card's shared
 * action for the user's attendee in the post's event.
 */
public class LikerListFragment extends BaseListFragment<User, RecyclerView, LikerListAdapter, LikerListView, LikerListPresenter> implements LikerListView {

    @Inject
    protected LikerListPresenter presenter;
    @BindView(R.id.multi_state_liker_list)
    protected MultiStateFrameLayout multiStateLikerList;
    @BindView(R.id.recycler_liker_list)
    protected RecyclerView recyclerLikerList;

    /**
     * These keys are written by Builder.addExtras and read by initExtras, so both sides must use
     * the same constant.
     */
    private static final String ARG_POST_ID = "post_id";
    private static final String ARG_EVENT_ID = "event_id";

    private long postId;
    private long eventId;

    /**
     * Bundle.getLong returns 0 for a missing key, so extras without these keys reset both ids to
     * 0.
     */
    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        postId = extras.getLong(ARG_POST_ID);
        eventId = extras.getLong(ARG_EVENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_liker_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateLikerList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerLikerList;
    }

    @Override
    protected LikerListAdapter initRecyclerAdapter() {
        // The attendee is looked up when the row is tapped, not when it is bound, so the lookup
        // sees whatever is stored for this user and eventId at that moment.
        return new LikerListAdapter(user -> {
            final Attendee attendee = AttendeeHelper.getAttendee(user.getId(), eventId);
            final UserDialogFragment.Builder builder = new UserDialogFragment.Builder().user(user);
            // A liker with no stored attendee in the event gets the card without its action.
            if (attendee != null) {
                // The attendee id and the card's action are always set together. The action gets
                // this fragment, the attendee and the event id.
                builder.attendeeId(attendee.getId()).itemClickListener(new UserDialogAction(this, attendee, eventId));
            }
            builder.show();
        });
    }

    /**
     * Each call builds fresh module instances. It relies on getEventLandingSubComponent returning
     * the landing fragment's subcomponent, so this fragment can only be injected while that
     * subcomponent is available.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createWallPostDetailSubComponent(new WallPostDetailModule())
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load runs once per view creation. If no post id was ever supplied, it asks for post
        // 0.
        presenter.executeLikerList(postId);
    }

    @Override
    protected LikerListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected LikerListView initBaseView() {
        return this;
    }

    /**
     * Both ids default to 0 when their setter is not called.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, LikerListFragment> {

        private long postId;
        private long eventId;

        public Builder postId(long postId) {
            this.postId = postId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Bundle addExtras(Bundle bundle) {
            // The ids are added before the base class's extras, and the same bundle is returned.
            bundle.putLong(ARG_POST_ID, postId);
            bundle.putLong(ARG_EVENT_ID, eventId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<LikerListFragment> initClass() {
            return LikerListFragment.class;
        }

        /**
         * Setting the fields here makes the ids available on the instance straight away, before
         * initExtras has run.
         */
        @Override
        public LikerListFragment build() {
            LikerListFragment fragment = super.build();
            fragment.postId = postId;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
