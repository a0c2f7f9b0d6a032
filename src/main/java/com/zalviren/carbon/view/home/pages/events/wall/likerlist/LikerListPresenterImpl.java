/*
 * Loads the likers of one post from the default Realm into the page, and refills them when an
 * UpdatePostItemEvent for the same post arrives through the event bus. executePostList-style setup
 * is needed first: executeLikerList records the postId that the event handler compares against,
 * and until it runs postId is 0.
 */
package com.zalviren.carbon.view.home.pages.events.wall.likerlist;

import com.google.common.eventbus.Subscribe;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.interactor.connection.ConnectionInteractor;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The users who like one post, as stored with it, following the post's changes.
 */
public class LikerListPresenterImpl extends BaseListFragmentPresenterImpl<User, LikerListView> implements LikerListPresenter {

    private final WallInteractor wallInteractor;
    private final ConnectionInteractor connectionInteractor;
    private long postId;

    public LikerListPresenterImpl(WallInteractor wallInteractor, ConnectionInteractor connectionInteractor) {
        this.wallInteractor = wallInteractor;
        this.connectionInteractor = connectionInteractor;
    }

    @Override
    public void executeLikerList(long postId) {
        this.postId = postId;
        // The Realm instance is opened for this call only and closed when the block ends. The list
        // handed to the view is a new ArrayList built inside the block.
        try (Realm realm = Realm.getDefaultInstance()) {
            Post post = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
            // A post missing from the store reaches the view as null, not as an empty list.
            view.fillItemList(post != null ? new ArrayList<>(post.getLikers()) : null);
        }
    }

    @Subscribe
    protected void handleUpdatePostItemEvent(UpdatePostItemEvent updatePostItemEvent) {
        // Removed events are skipped, so a deleted post leaves the last likers on screen. For
        // example, while post 7 is shown, an update for post 7 refills the list and one for post 8
        // is ignored.
        if (!updatePostItemEvent.isRemoved() && updatePostItemEvent.getObject().getId() == postId) {
            view.fillItemList(new ArrayList<>(updatePostItemEvent.getObject().getLikers()));
        }
    }
}
